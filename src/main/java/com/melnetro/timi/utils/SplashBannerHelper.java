/*
 * Keeps one splash banner in SharedPreferences and limits how often it is shown per calendar day.
 * fetchSplashBanner pulls banners from the API, filters them with BannerFilter and stores the
 * first as JSON, preloading its image, unless it has the same id as the stored one; an empty
 * result clears the store. shouldShowSplashBanner reads the stored banner back and updates a show
 * count and last-show timestamp in the same preferences file. createActionIntent turns a banner's
 * action into an intent for tapping it.
 */
package com.melnetro.timi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.BannerInfo;
import com.melnetro.timi.data.SplashBannerWrapInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.web.WebActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SplashBannerHelper {

    private static final String PREFS_NAME = "splash_banner";
    private static final String KEY_CONFIG = "banner_config";
    private static final String KEY_INFO = "banner_info";
    private static final String KEY_LAST_SHOW_DATE = "banner_last_show_date";
    private static final String KEY_LAST_SHOW_COUNT = "banner_last_show_last_count";
    /**
     * Opened lazily by getPrefs and shared by every method here.
     */
    private static SharedPreferences prefs;

    public static boolean shouldShowSplashBanner() {
        BannerInfo banner = getSavedBanner();
        try {
            //判断数据
            if (banner != null && BannerFilter.isValid(banner)) {
                // frequency is the most showings allowed per day; a banner without it, or without
                // both begin and end times, is never shown.
                if (banner.frequency <= 0 || banner.beginTime == null || banner.endTime == null) {
                    return false;
                }
                int configShowCount = banner.frequency;
                int currentShowCount = getLastShowCount();
                long lastShowDate = getLastShowDate();
                long current = System.currentTimeMillis();
                // A count of 0 means no showing has been recorded yet, so this one becomes the
                // first.
                if (currentShowCount == 0) {
                    saveLastShowDate(current);
                    saveLastShowCount(1);
                    return true;
                } else {
                    // Example with frequency 3: calls at counts 1 and 2 earlier today raise the
                    // count to 3 and return true; a fourth call the same day finds 3 < 3 false and
                    // falls through to false.
                    if (isSameDay(new Date(current), new Date(lastShowDate))) {
                        if (currentShowCount < configShowCount) {
                            ++currentShowCount;
                            saveLastShowCount(currentShowCount);
                            saveLastShowDate(System.currentTimeMillis());
                            return true;
                        }
                    } else {
                        // On a new day the count restarts at 1, which includes the current
                        // showing.
                        currentShowCount = 1;
                        saveLastShowCount(currentShowCount);
                        saveLastShowDate(System.currentTimeMillis());
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception inside the check removes the banner config, info and last-show date;
            // the show count key is not among them.
            clearBannerPrefs();
            return false;
        }
        return false;
    }

    private static void clearBannerPrefs(){
        // KEY_LAST_SHOW_COUNT is not removed here, so a newly saved banner carries on with the
        // existing count.
        getPrefs().edit().remove(KEY_CONFIG).remove(KEY_INFO).remove(KEY_LAST_SHOW_DATE).apply();
    }

    public static void preloadBannerImage(BannerInfo data) {
        ImageLoader.with(MyApp.getInstance()).load(data.imageUrl).preload();
    }

    public static void saveBanner(BannerInfo data) {
        // Starts the image download when the banner is saved, ahead of any splash showing.
        preloadBannerImage(data);
        getPrefs().edit().putString(KEY_INFO, MyApp.getInstance().getGson().toJson(data)).apply();
    }

    public static BannerInfo getSavedBanner() {
        // With nothing stored, Gson gets an empty string and returns null, which callers treat as
        // no banner.
        return MyApp.getInstance().getGson().fromJson(getPrefs().getString(KEY_INFO, ""), BannerInfo.class);
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = MyApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getLastShowCount() {
        return getPrefs().getInt(KEY_LAST_SHOW_COUNT, 0);
    }

    public static void saveLastShowCount(int totalShowCount) {
        getPrefs().edit().putInt(KEY_LAST_SHOW_COUNT, totalShowCount).apply();
    }

    private static void saveLastShowDate(long time) {
        getPrefs().edit().putLong(KEY_LAST_SHOW_DATE, time).apply();
    }

    private static long getLastShowDate() {
        return getPrefs().getLong(KEY_LAST_SHOW_DATE, 0L);
    }

    @SuppressLint("CheckResult")
    public static void fetchSplashBanner() {
        // Only onSuccess is overridden; errors are left to ApiObserver's own handling.
        ApiClient.getApi().querySplashBanners().compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<SplashBannerWrapInfo>() {
                    @Override
                    public void onSuccess(SplashBannerWrapInfo t) {
                        super.onSuccess(t);
                        if (t != null) {
                            // A missing or empty list, or nothing left after BannerFilter.filter,
                            // clears the stored banner.
                            if (t.banners == null || t.banners.size() == 0) {
                                resetBanner();
                                return;
                            }
                            List<BannerInfo> localBannerList = BannerFilter.filter(t.banners);
                            if (localBannerList == null || localBannerList.size() == 0) {
                                resetBanner();
                                return;
                            }
                            BannerInfo nets = localBannerList.get(0);
                            BannerInfo file = getSavedBanner();
                            if (file != null) {
                                // 去重复
                                if (nets.id == file.id) {
                                    return;
                                }
                            }
                            resetBanner();
                            saveBanner(nets);
                        }
                    }
                });
    }

    private static void resetBanner() {
        clearBannerPrefs();
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDay(Date date1, Date date2) {
        // If either date is null the result is false.
        if (date1 != null && date2 != null) {
            Calendar cal1 = Calendar.getInstance();
            // Compares year, month and day of month in the default time zone; for example, 23:59
            // and 00:01 on the next day count as different days.
            cal1.setTime(date2);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date1);
            return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        } else {
            return false;
        }
    }

    public static Intent createActionIntent(Context context, BannerInfo banner) {
        boolean isLogin = UserSessionHelper.loadUserFromCache();
        // A banner without an action URL never gets an intent.
        if (TextUtils.isEmpty(banner.actionUrl)) {
            return null;
        }
        Intent intent=null;
        // Type 1 opens actionUrl in WebActivity with the banner title; any type other than 1 or 2
        // gives null.
        if (banner.actionType == 1) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("bundle_url", banner.actionUrl);
            intent.putExtra("bundle_title", banner.title);
        }else if(banner.actionType==2){
            // Type 2 gives null for a user who is not logged in.
            if (!isLogin) return null;
        }else {
            return null;
        }
        return intent;
    }
}
