/*
 * Posts app notifications through one channel, all under the same tag and ID, so each new
 * notification replaces the one shown and cancelNotification removes it. showNotification builds
 * and posts the notification; the other show methods only choose which activity a tap opens.
 */
package com.melnetro.timi.im.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.ui.SplashActivity;
import com.melnetro.timi.ui.main.MainActivity;

import melnetro.basecode.ui.Logger;

public class NotificationHelper {

    private static final String TAG = "c";
    /**
     * The fixed ID together with TAG makes notifications replace each other instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "IM_PUSH_CHANNEL_ID";
    private static final String CHANNEL_NAME = "IM_PUSH_CHANNEL_NAME";

    private static int pendingCount;


    public static void resetCount() {
        pendingCount = 0;
    }


    public void cancelNotification() {
        NotificationManager mNotificationManager = (NotificationManager) MyApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知以 TAG 发出，取消时需带同一 TAG
        mNotificationManager.cancel(TAG, NOTIFICATION_ID);
    }

    private void showMainNotification(String title, String message) {
        MyApp app = MyApp.getInstance();
        Intent intent = new Intent(app, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed and that
        // instance receives the intent in onNewIntent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared with the splash intent, but the different target activity keeps
        // the two PendingIntents apart. FLAG_UPDATE_CURRENT refreshes the extras of a matching
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(title, message, contentIntent);
    }

    public static void showNotification(String title, String message, PendingIntent pendingIntent) {

        Context context = MyApp.getInstance();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setTicker(title + ":" + message)
                .setWhen(System.currentTimeMillis())
                .setDefaults(-1)
                .setSmallIcon(R.drawable.notification_icon_stroke);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a manager nothing can be posted, so the method only logs and returns.
        if (mNotificationManager == null) {
            Logger.e(TAG, "NotificationManager is null.");
            return;
        }

        // Channels exist from Android 8.0. Creating a channel with an existing ID does not add a
        // second one, so doing it on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = notificationBuilder.build();
        // Removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(TAG, NOTIFICATION_ID, notification);


    }

    public static void showSplashNotification(String title, String message) {
        MyApp app = MyApp.getInstance();
        Intent intent = new Intent(app, SplashActivity.class);
        intent.putExtra("bundle_from", 1001);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pt = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(title, message, pt);
    }
}
