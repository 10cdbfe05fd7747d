// Stand-in for the Meizu push SDK (not served). The receiver turns the broadcast
// com.meizu.flyme.push.intent.MESSAGE (register the receiver for it) into the callbacks, by its String
// extra "method":
//  - message: extra message                                   -> onMessage
//  - register: extras code ("200" = ok), message, pushId      -> onRegisterStatus, onRegister
//  - unregister: extras code, message                         -> onUnRegisterStatus, onUnRegister
//  - push_status / sub_tags / sub_alias: extras code, message -> onPushStatus / onSubTagsStatus / onSubAliasStatus
//  - notification_arrived / notification_clicked / notification_deleted: extras title, content,
//    selfDefineContentString                                  -> onNotificationArrived / Clicked / Deleted
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Turns one broadcast into callbacks by its method extra: register calls onRegisterStatus and then
 * onRegister with the same pushId, and unregister passes success to onUnRegister only when code
 * equals "200". A missing method extra becomes the string "null" through String.valueOf, so, like
 * an unknown method or another action, it calls nothing instead of throwing.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) return;
        String code = intent.getStringExtra("code");
        String message = intent.getStringExtra("message");
        MzPushMessage push = new MzPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content"),
                intent.getStringExtra("selfDefineContentString"));
        switch (String.valueOf(intent.getStringExtra("method"))) {
            case "message":
                onMessage(context, message);
                break;
            case "register":
                String pushId = intent.getStringExtra("pushId");
                onRegisterStatus(context, new RegisterStatus(code, message, pushId));
                onRegister(context, pushId);
                break;
            case "unregister":
                onUnRegisterStatus(context, new UnRegisterStatus(code, message));
                onUnRegister(context, BasicPushStatus.SUCCESS_CODE.equals(code));
                break;
            case "push_status":
                onPushStatus(context, new PushSwitchStatus(code, message));
                break;
            case "sub_tags":
                onSubTagsStatus(context, new SubTagsStatus(code, message));
                break;
            case "sub_alias":
                onSubAliasStatus(context, new SubAliasStatus(code, message));
                break;
            case "notification_arrived":
                onNotificationArrived(context, push);
                break;
            case "notification_clicked":
                onNotificationClicked(context, push);
                break;
            case "notification_deleted":
                onNotificationDeleted(context, push);
                break;
        }
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    @Deprecated
    public abstract void onRegister(Context context, String pushId);

    @Deprecated
    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onMessage(Context context, String message);

    // The notification hooks have nothing to do here: the notification itself is the service's.
    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
    }
}
