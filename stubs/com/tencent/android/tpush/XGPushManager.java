// Stand-in for the Tencent XG push SDK (not served): local notifications and the accounts bound to this device.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class XGPushManager {
    private static final String CHANNEL_ID = "xg_local";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Set<String> BOUND_ACCOUNTS = ConcurrentHashMap.newKeySet();
    private static XGCustomPushNotificationBuilder defaultBuilder = new XGCustomPushNotificationBuilder();

    private XGPushManager() {
    }

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Shows the message now with the default notification builder; returns the notification id. */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_HIGH));
        int id = NEXT_ID.getAndIncrement();
        manager.notify(id, defaultBuilder.build(context, CHANNEL_ID, message));
        return id;
    }

    /** Pushes addressed to this account reach this device. */
    public static void bindAccount(Context context, String account) {
        BOUND_ACCOUNTS.add(String.valueOf(account));
    }

    /** Stops pushes addressed to this account on this device. */
    public static void delAccount(Context context, String account) {
        BOUND_ACCOUNTS.remove(String.valueOf(account));
    }

    public static boolean isAccountBound(String account) {
        return BOUND_ACCOUNTS.contains(String.valueOf(account));
    }
}
