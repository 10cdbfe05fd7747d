package com.melnetro.timi.utils.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.timi.utils.ChannelInfoManager;

public class AppChannelUtils {
    private static final String PREFS_NAME = "app_channel";
    private static final String KEY_ACTIVE_CHANNEL = "active_channel";

    /**
     * The channel the app was first started with on this device (kept from the first call).
     */
    public static String getActiveChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String channel = prefs.getString(KEY_ACTIVE_CHANNEL, null);
        if (channel == null) {
            channel = ChannelInfoManager.getBuriedPointChannel();
            prefs.edit().putString(KEY_ACTIVE_CHANNEL, channel).apply();
        }
        return channel;
    }
}
