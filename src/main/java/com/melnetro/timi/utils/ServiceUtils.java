package com.melnetro.timi.utils;

public class ServiceUtils {

    /**
     * Azure serves where Google does not: in the domestic environment.
     */
    public static boolean isAzureAvailable() {
        return EnvironmentUtils.isDomesticEnv();
    }
}
