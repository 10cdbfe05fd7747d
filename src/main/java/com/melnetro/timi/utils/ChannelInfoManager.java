/*
 * Reads the channel metadata that Walle embeds in the installed package, then answers market
 * questions from its extra-info map. initChannelInfo must run before any getter, because every
 * getter reads the shared static channelInfo. isMainland and isGooglePlayChannel both compare the
 * MARKET entry against fixed values.
 */
package com.melnetro.timi.utils;

import android.text.TextUtils;

import com.melnetro.timi.app.MyApp;

/**
 * 渠道信息管理类
 */

public class ChannelInfoManager {

    private static final String CODE_ID = "YOUR_CODE_ID";
    private static final String MARKET_OVERSEAS = "OVERSEAS_GOOGLE";
    private static final String MARKET_MAINLAND = "MAINLAND";

    private static com.meituan.android.walle.ChannelInfo channelInfo;
    private static String cachedFlagKey;

    public static void initChannelInfo(){
        // Reads through the application instance, so MyApp must already exist when this runs.
        channelInfo = com.meituan.android.walle.WalleChannelReader.getChannelInfo(MyApp.getInstance());
    }

    public static String getBuriedPointChannel(){
        String defaultChannel = "";
        if (!TextUtils.isEmpty(defaultChannel)){
            return defaultChannel;
        }
        return (String) channelInfo .getExtraInfo().get("BURIED_POINT_CHANNEL");
    }
    public static String getMarket(){
        String defaultChannel = "";
        if (!TextUtils.isEmpty(defaultChannel)){
            return defaultChannel;
        }
        return (String) channelInfo .getExtraInfo().get("MARKET");
    }

    public static boolean isMainland(){
       // Needs a MARKET entry, because a null market makes equals throw here. isGooglePlayChannel
       // instead calls equals on the constant and simply returns false.
       return getMarket().equals(MARKET_MAINLAND);
    }

    public static boolean isFlagEnabled() {
        return TextUtils.equals((CharSequence) channelInfo.getExtraInfo().get(""),"1");
    }

    public static boolean isGooglePlayChannel() {
        return MARKET_OVERSEAS.equals(getMarket());
    }
}
