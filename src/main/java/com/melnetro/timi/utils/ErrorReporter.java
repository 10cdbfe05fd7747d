package com.melnetro.timi.utils;

import android.util.Log;

import melnetro.basecode.ui.Logger;

/**
 * Reports handled errors to the log, tagged with the signed-in user.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void report(Throwable throwable) {
        Logger.e(TAG, "user " + userId + ": " + Log.getStackTraceString(throwable));
    }
}
