package com.melnetro.timi.utils;

import android.os.Build;

public class RomUtils {

    /**
     * Xiaomi's MIUI, known by the maker.
     */
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
