package com.melnetro.timi.utils;

import android.text.TextUtils;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.BannerInfo;
import com.melnetro.timi.data.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which splash banners this device and user may see: inside the banner's time window, for
 * Android (systemType 1, 0 = every system), and for the signed-in user's sex (0 / 1; other values
 * = both), age ("min~max") and country ("~" or empty = all, "NOCN" = all but China, else a comma
 * list). Without a signed-in user only time and system are checked.
 */
public class BannerFilter {

    public static boolean isValid(BannerInfo banner) {
        long now = System.currentTimeMillis();
        if ((banner.beginTime != null && now < banner.beginTime) || (banner.endTime != null && now > banner.endTime)) {
            return false;
        }
        if (banner.systemType != 0 && banner.systemType != 1) {
            return false;
        }
        UserInfo user = MyApp.getInstance().getUserInfo();
        if (user == null) {
            return true;
        }
        if ((banner.sex == 0 || banner.sex == 1) && user.getSex() != null && banner.sex != user.getSex()) {
            return false;
        }
        return isAgeInRange(banner.ageRange, user.getBirthday()) && isCountryIncluded(banner.countrys, user.getCountry());
    }

    public static List<BannerInfo> filter(List<BannerInfo> banners) {
        List<BannerInfo> result = new ArrayList<>();
        for (BannerInfo banner : banners) {
            if (isValid(banner)) {
                result.add(banner);
            }
        }
        return result;
    }

    private static boolean isAgeInRange(String range, Long birthday) {
        if (TextUtils.isEmpty(range) || birthday == null || !range.contains("~")) {
            return true;
        }
        String[] bounds = range.split("~", -1);
        long age = Long.parseLong(ElapsedYears.yearsSince(birthday));
        try {
            return (bounds[0].isEmpty() || age >= Long.parseLong(bounds[0].trim()))
                    && (bounds[1].isEmpty() || age <= Long.parseLong(bounds[1].trim()));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static boolean isCountryIncluded(String countrys, String country) {
        if (TextUtils.isEmpty(countrys) || "~".equals(countrys)) {
            return true;
        }
        if (BannerInfo.COUNTRY_NO_CN.equals(countrys)) {
            return !"CN".equals(country);
        }
        return Arrays.asList(countrys.split(",")).contains(country);
    }
}
