/*
 * Builds readable strings from Build fields: manufacturer with model, release with API level, and
 * the display ID, prefixed with "MIUI" on MIUI.
 */
package com.melnetro.timi.utils;

import android.os.Build;

/**
 * The device facts sent with chat error reports.
 */
public class DeviceUtils {

    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getRom() {
        return RomUtils.isMiui() ? "MIUI " + Build.DISPLAY : Build.DISPLAY;
    }
}
