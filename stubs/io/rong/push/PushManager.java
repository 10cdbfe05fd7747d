// Stand-in for RongCloud push (needs RongCloud's cloud): keeps the vendor push tokens handed in and turns vendor
// pushes into the broadcasts PushMessageReceiver reads (see its header), sent to the app's own package.
package io.rong.push;

import android.content.Context;
import android.content.Intent;

import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.EnumMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Map<PushType, String> tokens = new EnumMap<>(PushType.class);

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void onReceiveToken(Context context, PushType type, String token) {
        tokens.put(type, token);
        context.sendBroadcast(intent(context, PushMessageReceiver.ACTION_THIRD_PARTY_PUSH_STATE, type)
                .putExtra(PushMessageReceiver.EXTRA_ACTION, "request_token").putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L));
    }

    public void onPushRawData(Context context, PushType type, String data) {
        onNotificationMessageArrived(context, type, PushUtils.transformToPushMessage(data));
    }

    public void onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message) {
        context.sendBroadcast(intent(context, PushMessageReceiver.ACTION_ARRIVED, type)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message == null ? null : message.toString()));
    }

    public void onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message) {
        context.sendBroadcast(intent(context, PushMessageReceiver.ACTION_CLICKED, type)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message == null ? null : message.toString()));
    }

    private static Intent intent(Context context, String action, PushType type) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, type.name());
    }
}
