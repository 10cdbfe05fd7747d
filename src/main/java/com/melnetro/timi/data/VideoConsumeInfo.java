/*
 * One row of a video spending list: the product count, an end time in milliseconds, the total and
 * gift prices as whole numbers, and a user id. It is read and written through getters and setters.
 */
package com.melnetro.timi.data;

/**
 * 视频 消费列表
 */
public class VideoConsumeInfo
{

    /**
     * productNum : 8
     * endTime : 1520812131000
     * totalPrice : 8
     * giftPrice : 2
     */

    private int productNum;
    /**
     * Time in milliseconds, in the same form as the sample above.
     */
    private long endTime;
    /**
     * Prices are ints, so they hold whole amounts only, unlike the float sums in the income list.
     */
    private int totalPrice;
    private int giftPrice;
    private String timiId;

    public int getProductNum()
    {
        return productNum;
    }

    public void setProductNum(int productNum)
    {
        this.productNum = productNum;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public int getTotalPrice()
    {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public int getGiftPrice()
    {
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice)
    {
        this.giftPrice = giftPrice;
    }

    public String getTimiId()
    {
        return timiId;
    }

    public void setTimiId(String timiId)
    {
        this.timiId = timiId;
    }
}
