/*
 * Tracks from activity lifecycle callbacks whether any of the app's activities is in the
 * foreground, once register has hooked the single instance into the Application. A resume marks it
 * foreground at once. A pause marks it background only if no activity resumes within 500 ms, so
 * moving between activities does not flip the state.
 */
package com.melnetro.timi.im.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created when the class loads. The no-argument Handler binds to that thread's Looper, so that
     * thread must have one.
     */
    private static ForegroundTracker instance = new ForegroundTracker();
    private final int delayMillis = 500; // Waiting 500ms
    private static String TAG = ForegroundTracker.class.getSimpleName();
    private boolean foreground = false;
    private boolean paused = true;
    private Handler handler;
    private Runnable backgroundCheck;

    private ForegroundTracker() {
        handler = new Handler();
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        foreground = true;
        // Cancels a pending background check. A pause followed by a resume within 500 ms, such as
        // moving from one activity to the next, leaves foreground true.
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only the latest pause keeps a live check. When the check runs, foreground drops to false
        // only if no resume came after that pause.
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
        }
        handler.postDelayed(backgroundCheck = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, delayMillis);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * False until the first resume after register.
     */
    public boolean isForeground() {
        return foreground;
    }
}
