/*
 * Holds one home banner setup: active window, targeting by system, gender, age and country, a day
 * limit, an on switch, rotation time and shared slot positions.
 */
package com.melnetro.timi.data;

/**
 * 首页banner的配置信息
 */
public class BannerConfigInfo {
    public String id;
    /**
     * Boxed Longs, so either bound can be null; check before unboxing or comparing with a
     * primitive.
     */
    public Long beginTime;
    public Long endTime;
    public Integer systemType;

    /**
     * 限制banner访问的时间(天)
     */
    public Integer bannerDayCount;

    public Integer bannerGender;
    public String bannerAge;
    public String bannerCountry;

    /**
     * 是否启用
     */
    public String bannerShow = "0";

    /**
     * 每次轮播的时间
     */
    public String bannerDuration = "2000";

    /**
     * Shared constant; its meaning as a limit value comes from the code that compares banner
     * fields with it.
     */
    public static final int BANNER_VALUE_NO_LIMIT = 10;

    /**
     * 首页的位置检索
     */
    public static int[] homeBannerIndex = {15, 51, 87};
}
