/*
 * Loads country regions and language names from JSON assets and provides locale helpers. Region
 * lists are parsed once into static caches (allRegions and hotRegions) behind synchronized
 * getters. The singleton builds a locale-to-region map on the calling thread, then starts a
 * background thread that fills both caches. The country file is chosen by the device language and
 * falls back to English. Hot regions are listed in a separate file but copied from the main map,
 * so they carry its localized names and flags. A user-picked region is kept in a static field.
 */
package com.melnetro.timi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Language;
import com.melnetro.timi.data.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import melnetro.basecode.ui.Logger;

/**
 * 地区管理类
 */
public class RegionManager {

    /**
     * Tag for the log lines written by findRegion.
     */
    private static final String TAG = "bc";

    /**
     * Replaces any existing instance. The constructor parses assets, so this reads files on the
     * caller's thread.
     */
    public static void init(Context context) {
        instance = new RegionManager(context);
    }

    /**
     * Falls back to the application context when init was never called.
     */
    public static RegionManager getInstance() {
        if (instance == null) {
            Context ctx = MyApp.getInstance().getApplicationContext();
            instance = new RegionManager(ctx);
        }
        return instance;
    }

    private static RegionManager instance;

    private Map<String, Region> regionMap;

    private RegionManager(Context context) {
        // Published before the constructor returns, so the background thread's buildHotRegions
        // finds this object through getInstance instead of building a second manager.
        instance = this;
        appContext = context;
        // Goes through getAllRegions, which fills the static allRegions cache on this thread, so
        // the background load finds it already parsed.
        regionMap = buildRegionMap(context);
        // Started only after regionMap is set, because building the hot regions reads that map
        // through getInstance.
        new Thread(() -> loadRegions(context)).start();
    }

    /**
     * Both getters are synchronized on the class, so a concurrent caller waits for the parse
     * instead of reading the same file a second time.
     */
    private static void loadRegions(Context context) {
        allRegions = getAllRegions(context);
        hotRegions = getHotRegions(context);
    }

    public Map<String, Region> getRegionMap() {
        if (regionMap == null) {
            regionMap = buildRegionMap(appContext);
        }
        return regionMap;
    }

    /**
     * Static, although each constructor sets it; the most recently built manager's context wins.
     */
    private static Context appContext;

    /**
     * Drops the singleton and both region caches, so the next access re-reads the assets and picks
     * the country file for the current language. selectedRegion and appContext are kept.
     */
    public static void clear() {
        instance = null;

        hotRegions = null;
        allRegions = null;
    }

    /**
     * Get locale country code
     */
    public static String getCountryCode() {
        // Prefers the default locale's country. When that is empty, it tries the first entry of
        // the system locale list (API 24 and later), then the system configuration locale. The
        // result can still be empty.
        Locale locale = Locale.getDefault();
        if (locale.getCountry().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
                if (localeList.size() > 0)
                    locale = localeList.get(0);
            }
            if (locale.getCountry().isEmpty()) {
                locale = Resources.getSystem().getConfiguration().locale;
            }
        }
        return locale.getCountry();
    }

    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        // handle special chinese locale code
        if ("zh".equals(locale.getLanguage())) {
            // Chinese is split by country: CN, SG and MY give zh-CN, and any other country,
            // including none, gives zh-TW.
            if ("CN".equals(locale.getCountry())
                    || "SG".equals(locale.getCountry())
                    || "MY".equals(locale.getCountry())) {
                return "zh-CN";
            } else {
                return "zh-TW";
            }
        } else if ("in".equals(locale.getLanguage())) {
            return "id";
        } else if ("nb".equals(locale.getLanguage())) {
            return "no";
        } else {
            return locale.getLanguage();
        }
    }


    public static String getDisplayLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getDisplayLanguage();
    }


    /**
     * Prints the default locale's display strings in several languages to standard output, then
     * prints the display country of each system asset locale.
     */
    public static void printLocaleInfo() {
        Locale locale = Locale.getDefault();
        printLog("DisplayCountry:" + locale.getDisplayCountry() + " by KOREAN:"
                + locale.getDisplayCountry(Locale.KOREAN));

        printLog("DisplayLanguage:" + locale.getDisplayLanguage() + " by ENGLISH:"
                + locale.getDisplayLanguage(Locale.ENGLISH));

        printLog("DisplayName:" + locale.getDisplayName() + " by JAPAN:"
                + locale.getDisplayName(Locale.JAPAN));

        printLog("DisplayVariant:" + locale.getDisplayVariant());
        String[] localesList = Resources.getSystem().getAssets().getLocales();
        for (int i = 0; i < localesList.length; i++) {
            Locale languageLocale = new Locale(localesList[i]);
            printLog(languageLocale.getDisplayCountry());
        }
    }

    private static void printLog(String content) {
        System.out.println(content);
    }

    /**
     * Uses the cached full list, so the asset is parsed only on first use. Returns null when no
     * locale matches.
     */
    public static Region getRegion(Context context, String locale) {
        List<Region> regions = getAllRegions(context);
        return findRegion(regions, locale);
    }

    private static final String FLAG_PREFIX = "flag_";

    /**
     * Keys regions by locale. A duplicate locale keeps the last entry, and a null locale becomes
     * the HashMap's null key.
     */
    public static Map<String, Region> buildRegionMap(Context context) {
        Map<String, Region> result = new HashMap<>();
        List<Region> regions = getAllRegions(context);
        if (regions != null) {
            for (Region region : regions) {
                result.put(region.getLocale(), region);
            }
        }
        return result;
    }

    private static ArrayList<Region> allRegions;
    private static ArrayList<Region> hotRegions;

    /**
     * The first parse is cached. A failed read yields an empty, non-null list, which is also
     * cached and not retried until clear.
     */
    public static synchronized ArrayList<Region> getAllRegions(Context context) {
        if (allRegions == null) {
            allRegions = parseRegions(context, getCountryFilePath(context));
        }
        return allRegions;
    }

    public static synchronized ArrayList<Region> getHotRegions(Context context) {
        if (hotRegions == null) {
            hotRegions = buildHotRegions(context);
        }
        return hotRegions;
    }

    /**
     * Reads the whole asset, joins its lines with no separator, and parses it with fastjson as an
     * array of objects holding locale, code and name.
     */
    private static ArrayList<Region> parseRegions(Context context, String fileName) {
        ArrayList<Region> list = new ArrayList<>();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName)));
            String str;
            StringBuilder jsonStr = new StringBuilder();
            while ((str = reader.readLine()) != null) {
                jsonStr.append(str);
            }
            reader.close();
            com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(jsonStr.toString());

            for (int i = 0; i < jsonArray.size(); i++) {
                com.alibaba.fastjson.JSONObject js = jsonArray.getJSONObject(i);
                String locale = js.getString("locale");
                int flagRes = 0;
                if (locale != null && !locale.isEmpty()) {
                    // Looks up the flag by name: locale "US" resolves mipmap flag_us.
                    // getIdentifier returns 0 when no such resource exists.
                    flagRes = context.getResources().getIdentifier(FLAG_PREFIX + locale.toLowerCase(),
                            "mipmap", context.getPackageName());
                }
                // A missing or empty locale, or a missing drawable, falls back to the generic
                // flag_error image.
                if (flagRes == 0) {
                    flagRes = R.mipmap.flag_error;
                }
                Region region = new Region();
                region.setLocale(locale);
                region.setCode(js.getIntValue("code"));
                region.setName(js.getString("name"));
                region.setFlag(flagRes);
                list.add(region);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps only locales that appear both in the hot file and in the localized map, in the hot
     * file's order. Each entry is a fresh copy, so changing a hot entry leaves the full list
     * untouched.
     */
    private static ArrayList<Region> buildHotRegions(Context context) {
        List<Region> hotCountries = parseRegions(context, getHotCountryPath());
        // Goes through getInstance, so building hot regions can create the singleton if none
        // exists yet.
        Map<String, Region> regionMap = getInstance().getRegionMap();
        ArrayList<Region> hotRegions = new ArrayList<>();
        for (int i = 0; i < hotCountries.size(); i++) {
            if (regionMap.containsKey(hotCountries.get(i).getLocale())) {
                Region regionTemp = regionMap.get(hotCountries.get(i).getLocale());
                Region region = new Region();
                region.setCode(regionTemp.getCode());
                region.setName(regionTemp.getName());
                region.setLocale(regionTemp.getLocale());
                region.setFlag(regionTemp.getFlag());
                hotRegions.add(region);
            }
        }
        return hotRegions;
    }

    /**
     * Linear scan with an exact, case-sensitive match that returns the first hit. Null input or no
     * match logs the reason and returns null.
     */
    public static Region findRegion(List<Region> regions, String locale) {
        if (regions == null) {
            Logger.e(TAG, "Regions is null in getRegion().");
            return null;
        }

        if (locale == null) {
            Logger.e(TAG, "Locale is null in getRegion().");
            return null;
        }

        for (int i = 0; i < regions.size(); i++) {
            if (locale.equals(regions.get(i).getLocale())) {
                return regions.get(i);
            }
        }

        Logger.e(TAG, "Not match locale:" + locale + " in getRegion().");
        return null;
    }

    public static List<Language> getLanguages(Context context) {
        return getLanguagesFiltered(context, false);
    }

    /**
     * Every call re-reads language_text.json. Filtered mode follows the order of the
     * local_language_code array and takes the first parsed language for each code; codes with no
     * match are dropped.
     */
    public static List<Language> getLanguagesFiltered(Context context, boolean filtered) {
        String fileName = "language_text.json";
        List<Language> originList = parseLanguages(context, fileName);
        if (filtered) {
            List<Language> filteredList = new ArrayList<>();
            String[] codes = context.getResources().getStringArray(R.array.local_language_code);
            for (String code : codes) {
                for (Language language : originList) {
                    if (TextUtils.equals(code, language.getCode())) {
                        filteredList.add(language);
                        break;
                    }
                }
            }
            return filteredList;
        } else {
            return originList;
        }
    }

    /**
     * Same parsing as parseRegions, but the entries hold language and name, and nothing is cached.
     */
    private static List<Language> parseLanguages(Context context, String fileName) {
        List<Language> list = new ArrayList<>();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName)));
            String str;
            StringBuilder jsonStr = new StringBuilder();
            while ((str = reader.readLine()) != null) {
                jsonStr.append(str);
            }
            reader.close();
            com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(jsonStr.toString());
            for (int i = 0; i < jsonArray.size(); i++) {
                com.alibaba.fastjson.JSONObject js = jsonArray.getJSONObject(i);
                String languageCode = js.getString("language");
                String name = js.getString("name");
                Language language = new Language(languageCode, name);
                list.add(language);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Re-parses the language file on each call. A null or empty code, or no match, gives null.
     */
    public static String getLanguageName(Context context, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return null;
        }
        for (Language language : getLanguages(context)) {
            if (languageCode.equals(language.getCode())) {
                return language.getName();
            }
        }
        return null;
    }

    /**
     * Checks that the file exists by opening and closing it. For example, language zh-TW tries
     * country/country_zh-TW.json; if that file is missing, country/country_en.json is used.
     */
    private static String getCountryFilePath(Context context) {
        String filePath;
        String locale = getLanguageCode();
        try {
            String fileName = "country_" + locale;
            context.getAssets().open("country/" + fileName + ".json").close();
            filePath = "country/" + fileName + ".json";
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        }
        return filePath == null ? "country/country_en.json" : filePath;
    }

    /**
     * Held statically, so clear leaves it alone and it lasts for the life of the process.
     */
    private static Region selectedRegion;

    public static void setSelectedRegion(Region region) {
        selectedRegion = region;
    }

    public static Region getSelectedRegion() {
        return selectedRegion;
    }

    private static String getHotCountryPath() {
        return "country/hot_country.json";
    }


    /**
     * A raw Comparator, so any element that is not a Region throws ClassCastException at the cast.
     */
    public static class RegionNameComparator implements Comparator {

        public int compareByName(Region region1, Region region2) {
            // Names are ordered by Chinese collation whatever the device locale is. A Collator is
            // fetched for every comparison.
            Collator cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(region1.getName(), region2.getName());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByName((Region) o1, (Region) o2);
        }
    }


}
