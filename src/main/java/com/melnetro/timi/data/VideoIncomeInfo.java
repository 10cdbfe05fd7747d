/*
 * One row of a video income list: the product count, an end time in milliseconds, and total and
 * gift amounts in both yuan and US dollars, all stored as floats.
 */
package com.melnetro.timi.data;

/**
 * 视频 收益列表
 */
public class VideoIncomeInfo
{

    /**
     * productNum : 8
     * endTime : 1520812131000
     * sumCny : 8
     * giftCny : 2
     * sumUsd : .9
     * giftUsd : .9
     */

    private int productNum;
    private long endTime;
    /**
     * Floats hold decimal amounts such as the .9 in the sample, but they carry binary rounding, so
     * they should be formatted for display and not compared for exact equality.
     */
    private float sumCny;
    private float giftCny;
    /**
     * The USD pair mirrors the CNY pair; nothing here converts between them, so each pair must be
     * filled on its own.
     */
    private float sumUsd;
    private float giftUsd;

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

    public float getSumCny()
    {
        return sumCny;
    }

    public void setSumCny(float sumCny)
    {
        this.sumCny = sumCny;
    }

    public float getSumUsd()
    {
        return sumUsd;
    }

    public void setSumUsd(float sumUsd)
    {
        this.sumUsd = sumUsd;
    }

    public float getGiftCny()
    {
        return giftCny;
    }

    public void setGiftCny(float giftCny)
    {
        this.giftCny = giftCny;
    }

    public float getGiftUsd()
    {
        return giftUsd;
    }

    public void setGiftUsd(float giftUsd)
    {
        this.giftUsd = giftUsd;
    }
}
