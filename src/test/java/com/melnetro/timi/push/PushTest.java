/*
 * Sends push broadcasts as the tpush, Huawei, Meizu and IM-push receivers would get them, and
 * checks where each ends up: an in-app banner, a system notification, an EventBus event or a
 * change to the cached user. Before each test the user is logged in, a settings screen is opened
 * as the screen that banners are searched on, and the test registers on the EventBus; after each
 * test it unregisters. Every broadcast is limited to the app's package and followed by an idle of
 * the main looper, so its handling is done before the checks.
 */
package com.melnetro.timi.push;

import static com.melnetro.timi.profile.ProfileTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetro.timi.AppTest;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.event.AvatarChangedEvent;
import com.melnetro.timi.event.NetworkEvent;
import com.melnetro.timi.im.push.NotificationHelper;
import com.melnetro.timi.im.push.PushHelper;
import com.melnetro.timi.ui.SplashActivity;
import com.melnetro.timi.ui.set.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Pushes of each kind reach the banner, the local notification or an event; a tapped
 * notification opens the app.
 */
public class PushTest extends AppTest {
    /**
     * Network and avatar events are kept in arrival order, so index 0 and 1 name the first and
     * second event of a test.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The window whose view tree banner() searches.
     */
    private Activity screen;

    @Subscribe
    public void on(NetworkEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(AvatarChangedEvent e) {
        events.add(e);
    }

    @Before
    public void onScreen() {
        login("100002");
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void off() {
        EventBus.getDefault().unregister(this);
    }

    private void send(Intent intent) {
        // Setting the package limits the broadcast to the app's own receivers; the idle then runs
        // them.
        MyApp.getInstance().sendBroadcast(intent.setPackage(MyApp.getInstance().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps the payload in the "content" extra of the tpush message action.
     */
    private void xg(String content) {
        send(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("content", content));
    }

    private boolean banner(String text) {
        return banner((ViewGroup) screen.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean banner(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())
                    || child instanceof ViewGroup && banner((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    private static List<Notification> notifications() {
        // Reads the notifications posted so far through the shadow NotificationManager.
        return shadowOf((NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void xgMessagesReachBannerNotificationOrEvent() {
        xg("{\"infoType\":10,\"content\":\"Your nickname was approved\"}");
        assertTrue(banner("Your nickname was approved"));

        // The outer content is a JSON string holding a second JSON object; its infoType 13 gives
        // the first event, a NetworkEvent.
        xg("{\"content\":\"{\\\"infoType\\\":13,\\\"content\\\":\\\"\\\"}\"}");
        assertTrue(events.get(0) instanceof NetworkEvent);

        // Type 102 shows a banner, posts an AvatarChangedEvent as the second event and raises the
        // only notification.
        xg("{\"infoType\":102,\"content\":\"Recharge received\"}");
        assertTrue(banner("Recharge received"));
        assertTrue(events.get(1) instanceof AvatarChangedEvent);
        assertEquals(1, notifications().size());
        assertEquals("Recharge received", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Type 16 with empty content sets the cached user's vip flag to 1.
        xg("{\"infoType\":16,\"content\":\"\"}");
        assertEquals(1, MyApp.getInstance().getUserInfo().getVip());
    }

    @Test
    public void vendorPushesAreBridged() {
        String push = "{\"infoType\":17,\"content\":\"Someone unlocked your photo\"}";
        // The Huawei receiver gets the payload as UTF-8 bytes under "msg_data".
        send(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", push.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner("Someone unlocked your photo"));

        send(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "message")
                .putExtra("message", "{\"infoType\":10,\"content\":\"Meizu says hi\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner("Meizu says hi"));

        // MANUFACTURER is changed by reflection before initPush, so the push setup runs as on a
        // Xiaomi device.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        PushHelper.initPush(MyApp.getInstance());

        // A clicked IM push of the XIAOMI type opens SplashActivity from the application context.
        send(new Intent("io.rong.push.intent.MESSAGE_CLICKED").putExtra("pushType", "XIAOMI").putExtra("message", "{}"));
        Intent opened = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tappedNotificationOpensTheLauncherFromAPush() {
        NotificationHelper.showSplashNotification("Timi", "You have a new message");
        // The notification's PendingIntent is opened through its shadow to read the Intent it
        // wraps.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The default of 0 makes a missing extra fail against the expected 1001.
        assertEquals(1001, tap.getIntExtra(SplashActivity.BUNDLE_FROM, 0));
        assertTrue(shadowOf(notifications().get(0).contentIntent).isImmutable());
    }

    @Test
    public void malformedAndUnknownPushes() {
        // An empty payload is sent first; the checks after it find no event from it.
        xg("");
        // A payload with no infoType still shows its content as a banner and posts no event.
        xg("{\"content\":\"plain words\"}");
        assertTrue(banner("plain words"));
        assertTrue(events.isEmpty());

        xg("{\"infoType\":999,\"content\":\"Unknown kind\"}");
        assertTrue(banner("Unknown kind"));
        assertTrue(events.isEmpty());
        // An unknown type shows a banner but posts no event and raises no notification.
        assertTrue(notifications().isEmpty());
    }
}
