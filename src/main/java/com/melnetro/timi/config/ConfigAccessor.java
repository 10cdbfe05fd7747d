/*
 * Read-only static views of AppConfig values, returning whatever ConfigLoader last stored or the
 * defaults.
 */
package com.melnetro.timi.config;

public class ConfigAccessor {

    /**
     * True only for exactly "1"; null or any other value gives false.
     */
    public static boolean isOnlyUseGooglePay() {
        return "1".equals(AppConfig.onlyUseGooglePay);
    }

    public static String getIdentCountry() {
        return AppConfig.identCountry;
    }

    public static int getIdentSex() {
        return AppConfig.identSex;
    }

    public static String getIdentContent() {
        return AppConfig.identContent;
    }

    public static String getIdentForeign() {
        return AppConfig.identForeign;
    }
}
