/*
 * Counts order rejections per user in shared preferences and sends a deferred order status update
 * to the server. Counts live in one preferences file, under a key suffixed with the current user
 * id, so each user has a separate counter. Once a count reaches three, that increment and each
 * later one posts a SyncEvent. Callers set the pending flag, and sendPendingReject consumes it by
 * clearing it before sending status 1, so a second call sends nothing.
 */
package com.melnetro.timi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.event.SyncEvent;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.retrofit.ApiClient;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

public class OrderRejectCounter {

    public static boolean pending = false;

    private static final int REJECT_THRESHOLD = 3;
    private static final String ORDER_PROCESS_KEY = "sp_key_order_process";
    private static final String ORDER_PROCESS_REJECT_KEY = "sp_key_order_process_reject";

    private static SharedPreferences prefs;

    public static void sendPendingReject() {
        if (pending) {
            // Cleared before the request starts, so the flag is spent whether or not the call
            // succeeds.
            pending = false;
            ApiClient.getApi().setUserOrderStatus(MyApp.getInstance().getRongUserId(), 1).subscribeOn(Schedulers.io()).subscribe(new ApiObserver<Void>() {
                @Override
                public void onSuccess(Void t) {
                    super.onSuccess(t);
                }
            });
        }
    }

    public static void setPending(boolean pending) {
        OrderRejectCounter.pending = pending;
    }

    public static boolean isRejectThresholdReached() {
        initPrefs();
        String userKey = rejectKeyForUser();
        // A user with no stored count reads as 0, so a new user is below the threshold.
        return prefs.getInt(userKey, 0) >= REJECT_THRESHOLD;
    }

    public static void incrementRejectCount() {
        initPrefs();
        String userKey = rejectKeyForUser();
        int count = prefs.getInt(userKey, 0) + 1;
        prefs.edit().putInt(userKey, count).apply();
        // Uses >= so every increment at or past the threshold hands a new SyncEvent to
        // EventBus, not just the third.
        if (count >= REJECT_THRESHOLD) {
            EventBus.getDefault().post(new SyncEvent());
        }
    }

    public static void resetRejectCount() {
        initPrefs();
        String userKey = rejectKeyForUser();
        prefs.edit().putInt(userKey, 0).apply();
    }

    /**
     * Opens the preferences file on first use; every counter method calls this first because prefs
     * starts as null.
     */
    private static void initPrefs() {
        if (prefs == null) {
            prefs = MyApp.getInstance().getSharedPreferences(ORDER_PROCESS_KEY,
                    Context.MODE_PRIVATE);
        }
    }

    private static String rejectKeyForUser() {
        return userScopedKey(ORDER_PROCESS_REJECT_KEY);
    }

    /**
     * For example, a user id of 42 gives the key sp_key_order_process_reject_42.
     */
    private static String userScopedKey(String base) {
        return base + "_" + MyApp.getInstance().getRongUserId();
    }
}
