// Stand-in for the Tencent XG push SDK (not served). The receiver turns these broadcasts (what the XG
// service and the vendor receivers send; register it for both actions) into the callbacks:
//  - com.tencent.android.tpush.action.PUSH_MESSAGE, extras title, content, custom_content
//      -> onTextMessage
//  - com.tencent.android.tpush.action.FEEDBACK, int extra TPUSH.FEEDBACK saying which:
//      1 register   (TPUSH.ERRORCODE, token or other_push_token) -> onRegisterResult
//      2 unregister (TPUSH.ERRORCODE)                            -> onUnregisterResult
//      3 set tag    (TPUSH.ERRORCODE, tagName)                   -> onSetTagResult
//      4 notification acted on (action: 0 opened, 2 cleared; msgId, title, content, custom_content)
//                                                                -> onNotifactionClickedResult
//      5 notification shown (msgId, title, content, custom_content) -> onNotifactionShowedResult
//      6 delete tag (TPUSH.ERRORCODE, tagName)                   -> onDeleteTagResult
// A test delivers a push with context.sendBroadcast(new Intent(PUSH_MESSAGE).putExtra("content", json)
// .setPackage(context.getPackageName())).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = text(intent, "title");
        String content = text(intent, "content");
        String custom = text(intent, "custom_content");
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) return;
        int code = intent.getIntExtra("TPUSH.ERRORCODE", 0);
        long msgId = intent.getLongExtra("msgId", 0);
        switch (intent.getIntExtra("TPUSH.FEEDBACK", 0)) {
            case 1:
                String token = intent.hasExtra("token") ? text(intent, "token") : text(intent, "other_push_token");
                onRegisterResult(context, code, new XGPushRegisterResult(token));
                break;
            case 2:
                onUnregisterResult(context, code);
                break;
            case 3:
                onSetTagResult(context, code, text(intent, "tagName"));
                break;
            case 4:
                onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, custom,
                        intent.getIntExtra("action", 0)));
                break;
            case 5:
                onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, custom));
                break;
            case 6:
                onDeleteTagResult(context, code, text(intent, "tagName"));
                break;
        }
    }

    private static String text(Intent intent, String key) {
        Object value = intent.getExtras() != null ? intent.getExtras().get(key) : null;
        return value == null ? null : String.valueOf(value);
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
