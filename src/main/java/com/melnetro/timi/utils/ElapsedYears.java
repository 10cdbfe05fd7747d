/*
 * Turns a millisecond start timestamp into whole elapsed years as text, using fixed 365-day years
 * and integer division; the suffixed variant appends y and gives an empty string for null.
 */
package com.melnetro.timi.utils;

public class ElapsedYears {

    private static final long BASE_TIMESTAMP = 1471228928;

    /**
     * 根据出生时间戳算出经过的时间（多少年）
     *
     * @param startTime 开始时间
     */
    public static String yearsSince(Long startTime) {
        if (startTime == null) return null;
        long currentTime = System.currentTimeMillis();
        long maxTime = 365L*24*60*60*1000;
        return String.valueOf((currentTime - startTime)/(maxTime));
    }

    public static String yearsSinceWithSuffix(Long startTime) {
        String years = yearsSince(startTime);
        if (years != null) {
            return years + "y";
        }
        return "";
    }
}
