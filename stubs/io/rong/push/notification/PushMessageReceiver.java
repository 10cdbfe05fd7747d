// Stand-in for RongCloud push (needs RongCloud's cloud): the app's push receiver base. Hook (for tests and PushManager):
// a broadcast to the app's package with action
//   io.rong.push.intent.MESSAGE_ARRIVED  -> onNotificationMessageArrived(context, type, message)
//   io.rong.push.intent.MESSAGE_CLICKED  -> onNotificationMessageClicked(context, type, message)
//   io.rong.push.intent.THIRD_PARTY_PUSH_STATE -> onThirdPartyPushState(type, action, resultCode)
// and extras "pushType" (a PushType name, default RONG), "message" (the push JSON), "action" (String),
// "resultCode" (long). The app's subclass must be registered for these actions in the manifest.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.push.PushType;
import io.rong.push.core.PushUtils;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_RESULT_CODE = "resultCode";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        Log.i("RongPush", pushType + " " + action + " -> " + resultCode);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType pushType = type == null ? PushType.RONG : PushType.valueOf(type);
        PushNotificationMessage message = PushUtils.transformToPushMessage(intent.getStringExtra(EXTRA_MESSAGE));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(pushType, intent.getStringExtra(EXTRA_ACTION), intent.getLongExtra(EXTRA_RESULT_CODE, 0));
        }
    }
}
