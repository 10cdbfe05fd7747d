/*
 * Process-wide mutable settings with built-in defaults; ConfigLoader overwrites them from remote
 * JSON, and callers read the static fields directly or through ConfigAccessor.
 */
package com.melnetro.timi.config;

public class AppConfig {
    public static String onlyUseGooglePay = "1";

    public static Boolean enabled = false;

    //视频聊天的价格
    public static Integer videoPrice = 20;

    //视频聊天的价格(境外使用)
    public static Integer videoPriceOverseas = 30;

    public static float priceCny = 1.40f;

    public static float priceUsd = 0.20f;

    public static float payExchangeRate = 0.15f;
    public static String shareTitle = "每天可赚1794元，好东西分享";
    public static String shareContent = "空闲时间赚零花钱";
    public static String shareUrl = "http://203.0.113.1/test/share.html";

    /**
     * Taken from the timi.server system property when it is set, otherwise the literal default;
     * ConfigLoader may replace it later.
     */
    public static String systemAddress = System.getProperty("timi.server", "http://203.0.113.2:8080");

    public static String identContent;
    public static String identCountry;
    public static int identSex;
    public static String identForeign;
}
