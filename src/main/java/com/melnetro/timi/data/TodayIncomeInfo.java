/*
 * Holds today's income for private photos, moments and presents, each as a total and a convertible
 * part, with every amount kept as a decimal string.
 */
package com.melnetro.timi.data;

/**
 * 今日收入list
 */
public class TodayIncomeInfo
{
    /**
     * Leaves every field at its "0" initializer, so a value that is never filled reads as zero.
     */
    public TodayIncomeInfo()
    {
    }

    /**
     * Field initializers run before this body even though the fields are declared below it, so
     * each argument overwrites the "0" default. A null argument stores null.
     */
    public TodayIncomeInfo(String incomePrivatePhoto, String incomePrivatePhotoConvertible, String incomeMomentsCircle, String incomeMomentsCircleConvertible, String incomePresent, String incomePresentConvertible)
    {
        this.incomePrivatePhoto = incomePrivatePhoto;
        this.incomePrivatePhotoConvertible = incomePrivatePhotoConvertible;
        this.incomeMomentsCircle = incomeMomentsCircle;
        this.incomeMomentsCircleConvertible = incomeMomentsCircleConvertible;
        this.incomePresent = incomePresent;
        this.incomePresentConvertible = incomePresentConvertible;
    }

    /**
     * 今日私密照总收益
     */
    public String incomePrivatePhoto = "0";

    /**
     * 私密照可转换收益
     */
    public String incomePrivatePhotoConvertible = "0";

    /**
     * 今日动态总收益
     */
    public String incomeMomentsCircle = "0";

    /**
     * 动态可转换收益
     */
    public String incomeMomentsCircleConvertible = "0";

    /**
     * 今日礼物收益
     */
    public String incomePresent = "0";

    /**
     * 礼物可转换收益
     */
    public String incomePresentConvertible = "0";
}
