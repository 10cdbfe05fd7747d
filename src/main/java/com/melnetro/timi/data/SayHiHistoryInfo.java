/*
 * Records a day's greeting quota: how many free and paid greetings remain and have been used, the
 * date in milliseconds, and whether a paid pack was bought. It is a mutable bean with a
 * no-argument constructor and plain getters and setters, so a JSON mapper or a caller can fill it
 * one field at a time.
 */
package com.melnetro.timi.data;

public class SayHiHistoryInfo
{

    /**
     * freeLastCount : 免费打招呼的剩余量
     * payLastCount : 付费打招呼的剩余量
     * date : 年月日毫秒数
     * hasPay : 是否买过通讯录智能打招呼的付费包
     */

    private int freeLastCount;
    private int payLastCount;
    private long date;

    /**
     * Used counts sit beside the remaining counts, and nothing here links the two, so a caller
     * must update both.
     */
    private int freeUsedCount;
    private int payUsedCount;

    private boolean hasPay;

    public SayHiHistoryInfo()
    {
    }

    /**
     * Starts a record for the given date with every count at zero and hasPay false, the Java
     * defaults.
     */
    public SayHiHistoryInfo(long date)
    {
        this.date = date;
    }

    public int getFreeLastCount()
    {
        return freeLastCount;
    }

    public void setFreeLastCount(int freeLastCount)
    {
        this.freeLastCount = freeLastCount;
    }

    public int getPayLastCount()
    {
        return payLastCount;
    }

    public void setPayLastCount(int payLastCount)
    {
        this.payLastCount = payLastCount;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public int getFreeUsedCount()
    {
        return freeUsedCount;
    }

    public void setFreeUsedCount(int freeUsedCount)
    {
        this.freeUsedCount = freeUsedCount;
    }

    public int getPayUsedCount()
    {
        return payUsedCount;
    }

    public void setPayUsedCount(int payUsedCount)
    {
        this.payUsedCount = payUsedCount;
    }

    public boolean isHasPay()
    {
        return hasPay;
    }

    public void setHasPay(boolean hasPay)
    {
        this.hasPay = hasPay;
    }
}
