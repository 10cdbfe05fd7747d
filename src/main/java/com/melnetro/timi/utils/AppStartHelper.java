package com.melnetro.timi.utils;

import android.os.SystemClock;

import melnetro.basecode.ui.Logger;

/**
 * Start bookkeeping: how long after the process started the home screen was created.
 */
public class AppStartHelper {
    private static final String TAG = "AppStartHelper";

    public static void onMainCreated() {
        long startMs = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        Logger.debug(TAG, "home created " + startMs + " ms after start");
    }
}
