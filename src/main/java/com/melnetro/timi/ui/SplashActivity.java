/*
 * Entry screen that counts launches not opened from a notification, then either goes straight to
 * the main screen or shows the saved splash banner full screen. The banner has a skip label and
 * stays until its display time passes or the user taps. Every path ends in goMain, which cancels
 * the pending timer and starts the main screen only while the activity is not yet finishing. The
 * banner for a later launch is requested on every launch, whether or not one is shown now.
 */
package com.melnetro.timi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.timi.R;
import com.melnetro.timi.data.BannerInfo;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.utils.SplashBannerHelper;

/**
 * Launcher: counts the launch, shows the saved splash banner when it is due, asks the server for the
 * banner of the next launch, then goes on to the home screen. The cached session was restored by MyApp.
 */
public class SplashActivity extends Activity {
    /** Extra set by NotificationHelper (value 1001) when a notification opens the app. */
    public static final String BUNDLE_FROM = "bundle_from";
    /**
     * Display time used when the banner's showTime is not a whole number of seconds.
     */
    private static final long DEFAULT_SHOW_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so that goMain can remove the same instance that showBanner posted.
     */
    private final Runnable goMain = this::goMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches opened from a notification carry this extra and are not counted.
        if (!getIntent().hasExtra(BUNDLE_FROM)) {
            AppCountInfoManage.addSplashLaunchCount();
        }
        BannerInfo banner = SplashBannerHelper.shouldShowSplashBanner() ? SplashBannerHelper.getSavedBanner() : null;
        // Called before the early return, so the next banner is requested even when none is shown
        // now.
        SplashBannerHelper.fetchSplashBanner();
        if (banner == null) {
            goMain();
            return;
        }
        showBanner(banner);
    }

    private void showBanner(BannerInfo banner) {
        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(this).load(banner.imageUrl).into(image);
        image.setOnClickListener(v -> {
            AnalyticsEvents.clickSplashAd();
            Intent action = SplashBannerHelper.createActionIntent(this, banner);
            // goMain runs first, so the banner's own target is started after the main screen and
            // opens above it.
            goMain();
            if (action != null) {
                startActivity(action);
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(this);
        skip.setText(R.string.splash_skip);
        skip.setOnClickListener(v -> {
            AnalyticsEvents.clickSplashSkip();
            goMain();
        });
        root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        handler.postDelayed(goMain, showMillis(banner));
    }

    private static long showMillis(BannerInfo banner) {
        try {
            // showTime is in seconds, so "3" gives 3000 ms; a null or non-numeric value makes
            // parseLong throw, which falls back to 2000 ms.
            return Long.parseLong(banner.showTime) * 1000;
        } catch (NumberFormatException e) {
            return DEFAULT_SHOW_MILLIS;
        }
    }

    private void goMain() {
        handler.removeCallbacks(goMain);
        // Skip, a banner tap and the timer can all reach here. After the first call, finish has
        // marked the activity as finishing, so the main screen is started only once.
        if (!isFinishing()) {
            MainNavigator.launchMain(this);
            finish();
        }
    }
}
