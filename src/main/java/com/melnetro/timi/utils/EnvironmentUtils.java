/*
 * Maps the market string from ChannelInfoManager.getMarket() to one of four environment codes and
 * answers yes/no questions about it. Every query calls getMarket() again, so each answer follows
 * the market's current value.
 */
package com.melnetro.timi.utils;

public class EnvironmentUtils {
    public static final int ENV_MAINLAND = 0;
    public static final int ENV_OVERSEAS_ALIBABA = 1;
    public static final int ENV_OVERSEAS_GOOGLE = 2;
    public static final int ENV_MAINLAND_TEST = 3;

    public static int getEnvironmentType() {

        String market = ChannelInfoManager.getMarket();
        switch (market) {
            case MAINLAND_KEY:
                return ENV_MAINLAND;
            case OVERSEAS_GOOGLE_KEY:
                return ENV_OVERSEAS_GOOGLE;
            case OVERSEAS_ALIBABA_KEY:
                return ENV_OVERSEAS_ALIBABA;
            case MAINLAND_TEST_KEY:
                return ENV_MAINLAND_TEST;
            // Any unrecognised market falls back to the mainland code, so isDomesticEnv() is also
            // true for it.
            default:
                return ENV_MAINLAND;
        }
    }

    /**
     * Domestic covers both the mainland and the mainland test markets; only the test market also
     * makes isTestEnv() true.
     */
    public static boolean isDomesticEnv() {
        return getEnvironmentType() == ENV_MAINLAND || getEnvironmentType() == ENV_MAINLAND_TEST;
    }

    public static boolean isTestEnv() {
        return getEnvironmentType() == ENV_MAINLAND_TEST;
    }

    public static boolean isAlibabaEnv() {
        return getEnvironmentType() == ENV_OVERSEAS_ALIBABA;
    }

    private static final String MAINLAND_KEY = "MAINLAND";//国内
    private static final String MAINLAND_TEST_KEY = "MAINLAND_TEST";//国内 测试
    private static final String OVERSEAS_ALIBABA_KEY = "OVERSEAS_ALIBABA";
    private static final String OVERSEAS_GOOGLE_KEY = "OVERSEAS_GOOGLE";
}
