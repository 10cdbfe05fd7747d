package com.melnetro.timi.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 星座工具类
 */
public class ConstellationUtils {
    private static String[] NAMES;

    /**
     * First day of each sign, indexed by zero-based Calendar month. Earlier days belong to the
     * previous entry.
     */
    public final static int[] CUTOFF_DAYS = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

    /**
     * Determines the constellation name from a date.
     *
     * @param dateTime an instance of Calendar
     * @return String the constellation name
     */
    public static String getConstellation(Calendar dateTime) {
        if (NAMES == null) {
            NAMES = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        }
        int month = dateTime.get(Calendar.MONTH);
        // For example, March 10 gives month 2; 10 < 21, so index 1. January before the 20th gives
        // -1, which wraps to 11.
        if (dateTime.get(Calendar.DAY_OF_MONTH) < CUTOFF_DAYS[month]) {
            month--;
        }
        if (month >= 0) {
            return NAMES[month];
        } else {
            return NAMES[11];
        }
    }

    public static String getConstellationFromMillis(Long timeInMillis){
        if (timeInMillis==null||timeInMillis==0){
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timeInMillis));
        return getConstellation(c);
    }


    /**
     * 清空星座名称
     */
    public static void clearCache() {
        // getConstellation fills NAMES again on its next call.
        NAMES = null;
    }


}
