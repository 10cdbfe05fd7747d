// Stand-in for the Huawei HMS 2 push SDK (not served). The receiver turns these broadcasts (what the HMS
// service would send; register the receiver for them) into the callbacks:
//  - com.huawei.android.push.intent.REGISTRATION, String extra device_token -> onToken
//  - com.huawei.android.push.intent.RECEIVE, byte[] extra msg_data (UTF-8)  -> onPushMsg
//  - com.huawei.android.push.intent.CLICK, String extra pushMsg             -> onEvent(NOTIFICATION_OPENED)
//  - com.huawei.intent.action.PUSH_STATE, boolean extra push_state          -> onPushState
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";

    public enum Event {
        NOTIFICATION_OPENED
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case ACTION_TOKEN:
                onToken(context, extras.getString("device_token"), extras);
                break;
            case ACTION_MESSAGE:
                onPushMsg(context, extras.getByteArray("msg_data"), extras);
                break;
            case ACTION_CLICK:
                onEvent(context, Event.NOTIFICATION_OPENED, extras);
                break;
            case ACTION_STATE:
                onPushState(context, extras.getBoolean("push_state"));
                break;
        }
    }

    public abstract void onToken(Context context, String token, Bundle extras);

    /** Returns whether the app handled the message. */
    public abstract boolean onPushMsg(Context context, byte[] message, Bundle extras);

    /** Notification events; nothing more to do here. */
    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public abstract void onPushState(Context context, boolean pushState);
}
