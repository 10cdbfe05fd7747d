package com.melnetro.timi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melnetro.timi.app.MyApp;

import java.util.Locale;

import melnetro.basecode.locale.LocaleManager;

/**
 * The app language, as LocaleManager keeps it in its preferences (the system one while none is
 * saved), and country/language codes.
 */
public class LocaleHelper extends LocaleManager {

    public static Locale getCurrentLocale(Context context) {
        return getSavedLocale(context);
    }

    public static boolean isChineseLanguageSelected() {
        return "zh".equals(getCurrentLocale(MyApp.getInstance()).getLanguage());
    }

    /**
     * The app language as a code of the language list, e.g. "zh-CN" or "en".
     */
    public static String getSavedLanguageTag() {
        Locale locale = getCurrentLocale(MyApp.getInstance());
        return normalizeLanguageCode(locale.getLanguage() + "-" + locale.getCountry());
    }

    /**
     * Keeps a code of the language list (e.g. "zh-CN") as the app language and makes it the
     * default locale; screens started from now on show it.
     */
    public static void saveLanguage(Context context, String code) {
        String[] parts = code.split("-");
        getPreferences(context).edit().putString(KEY_LANGUAGE, parts[0])
                .putString(KEY_COUNTRY, parts.length > 1 ? parts[1] : "").apply();
        Locale.setDefault(getSavedLocale(context));
    }

    public static boolean isChinaCountry(String country) {
        return "CN".equals(country);
    }

    /**
     * To the codes of the language list, as RegionManager.getLanguageCode makes them: Chinese of
     * CN, SG and MY (or with no country) is "zh-CN", other Chinese "zh-TW"; any other language
     * is its lower-case language code ("en_US" gives "en"). Null or empty stays as it is.
     */
    public static String normalizeLanguageCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        String[] parts = code.replace('_', '-').split("-");
        String language = parts[0].toLowerCase(Locale.ROOT);
        if (!"zh".equals(language)) {
            return language;
        }
        String country = parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : "";
        boolean simplified = country.isEmpty() || "CN".equals(country) || "SG".equals(country)
                || "MY".equals(country) || "HANS".equals(country);
        return simplified ? "zh-CN" : "zh-TW";
    }
}
