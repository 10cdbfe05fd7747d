package com.melnetro.timi.utils;

public class DeviceCompat {

    /**
     * MIUI gates the app behind its own app op (10021), which has to be read separately.
     */
    public static boolean needsAppOpCheck() {
        return RomUtils.isMiui();
    }
}
