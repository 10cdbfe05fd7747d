/*
 * Bridges the vendor push SDK's callbacks to two consumers: registration tokens and notification
 * arrival and click events go to PushManager as PushType.MEIZU, and registration, arrival, click,
 * delete and pass-through message events are each re-broadcast as an Intent limited to the app's
 * own package. The feedback broadcasts share one layout: TPUSH.FEEDBACK encodes the event (1
 * register, 5 arrived, 4 clicked or deleted), PUSH.CHANNEL is 5 on every intent, and msgId and
 * busiMsgId are taken from the custom-content JSON. Each broadcast is built inside a try that
 * swallows any Throwable, so a failure quietly drops that broadcast and whatever follows it in the
 * block.
 */
package com.melnetro.timi.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONObject;

import melnetro.basecode.ui.Logger;

public class MZPushMessageReceiver extends MzPushMessageReceiver {
    private static final String TAG = "MZPushMessageReceiver";

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Forwarded before the try, so PushManager still gets the token if building or sending the
        // broadcast below throws.
        PushManager.getInstance().onReceiveToken(context, PushType.MEIZU, registerStatus.getPushId());
        try {
            Log.i(TAG, "onRegisterStatus " + registerStatus + " " + context.getPackageName());
            Log.i(TAG, "onRegister pushID " + registerStatus.getPushId());
            Intent mIntent = new Intent("com.tencent.android.tpush.action.FEEDBACK");
            // The registration status code travels as the error code and the push id as
            // other_push_token, so a listener gets both in a single feedback broadcast of type 1.
            mIntent.putExtra("TPUSH.ERRORCODE", Integer.valueOf(registerStatus.code));
            mIntent.putExtra("other_push_token", registerStatus.getPushId());
            mIntent.putExtra("TPUSH.FEEDBACK", 1);
            mIntent.putExtra("PUSH.CHANNEL", 5);
            // setPackage restricts delivery to receivers inside this app; without it the broadcast
            // would be implicit and reachable by any app that registers this action.
            mIntent.setPackage(context.getPackageName());
            context.sendBroadcast(mIntent);
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Switch, tag, alias and unregister results, and the deprecated register callbacks below, are
     * accepted and ignored.
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    @Deprecated
    public void onRegister(Context context, String registerId) {

    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        Logger.e(TAG, "onNotificationArrived");
        // The custom JSON payload is converted to PushManager's message type and reported outside
        // the try, so the arrival is recorded even if the broadcast fails.
        PushNotificationMessage pushNotificationMessage = PushUtils.transformToPushMessage(mzPushMessage.getSelfDefineContentString());
        PushManager.getInstance().onNotificationMessageArrived(context, PushType.MEIZU, pushNotificationMessage);
        try {
            Intent mIntent = new Intent("com.tencent.android.tpush.action.FEEDBACK");
            mIntent.putExtra("TPUSH.FEEDBACK", 5);
            mIntent.putExtra("PUSH.CHANNEL", 5);
            mIntent.putExtra("content", mzPushMessage.getContent());
            mIntent.putExtra("title", mzPushMessage.getTitle());
            String customContent = mzPushMessage.getSelfDefineContentString();
            mIntent.putExtra("custom_content", customContent);
            mIntent.putExtra("type", 2);
            // Only a non-empty custom payload is parsed. A missing or JSON-null key leaves that
            // extra unset, and a string or number value is converted, e.g. msgId "42" becomes the
            // long 42. Invalid JSON or a non-numeric id throws, and the catch then drops the
            // broadcast.
            if (customContent != null && !TextUtils.isEmpty(customContent)) {
                JSONObject mJsonObj = new JSONObject(customContent);
                if (!mJsonObj.isNull("msgId")) {
                    mIntent.putExtra("msgId", Long.valueOf(mJsonObj.getString("msgId")));
                }
                if (!mJsonObj.isNull("busiMsgId")) {
                    mIntent.putExtra("busiMsgId", Long.valueOf(mJsonObj.getString("busiMsgId")));
                }
            }
            mIntent.setPackage(context.getPackageName());
            context.sendBroadcast(mIntent);
            // The base class handler runs only after the broadcast is sent, so a payload that
            // fails to parse above also skips it.
            super.onNotificationArrived(context, mzPushMessage);
        } catch (Throwable localThrowable) {
        }
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        PushNotificationMessage pushNotificationMessage = PushUtils.transformToPushMessage(mzPushMessage.getSelfDefineContentString());
        PushManager.getInstance().onNotificationMessageClicked(context, PushType.MEIZU, pushNotificationMessage);
        try {
            // Unlike the arrival path, the base class click handling runs first, so it still
            // happens when parsing the payload below throws.
            super.onNotificationClicked(context, mzPushMessage);
            Intent mIntent = new Intent("com.tencent.android.tpush.action.FEEDBACK");
            mIntent.putExtra("TPUSH.FEEDBACK", 4);
            mIntent.putExtra("PUSH.CHANNEL", 5);
            mIntent.putExtra("content", mzPushMessage.getContent());
            mIntent.putExtra("title", mzPushMessage.getTitle());
            String customContent = mzPushMessage.getSelfDefineContentString();
            mIntent.putExtra("custom_content", customContent);
            // Action 0 marks a click. The deleted path sends the same feedback code 4 with action
            // 2, so listeners must read action to tell the two apart.
            mIntent.putExtra("action", 0);
            // Whole seconds by integer division, e.g. 1234567 ms becomes 1234.
            mIntent.putExtra("timestamps", (System.currentTimeMillis() / 1000));
            mIntent.putExtra("type", 2);
            if (customContent != null && !TextUtils.isEmpty(customContent)) {
                JSONObject mJsonObj = new JSONObject(customContent);
                if (!mJsonObj.isNull("msgId")) {
                    mIntent.putExtra("msgId", Long.valueOf(mJsonObj.getString("msgId")));
                }
                if (!mJsonObj.isNull("busiMsgId")) {
                    mIntent.putExtra("busiMsgId", Long.valueOf(mJsonObj.getString("busiMsgId")));
                }
            }
            mIntent.setPackage(context.getPackageName());
            context.sendBroadcast(mIntent);
        } catch (Throwable localThrowable) {
        }
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        // Deletions are only broadcast; nothing is reported to PushManager here.
        try {
            super.onNotificationDeleted(context, mzPushMessage);
            Intent mIntent = new Intent("com.tencent.android.tpush.action.FEEDBACK");
            mIntent.putExtra("TPUSH.FEEDBACK", 4);
            mIntent.putExtra("PUSH.CHANNEL", 5);
            mIntent.putExtra("content", mzPushMessage.getContent());
            mIntent.putExtra("title", mzPushMessage.getTitle());
            String customContent = mzPushMessage.getSelfDefineContentString();
            mIntent.putExtra("custom_content", customContent);
            mIntent.putExtra("action", 2);
            mIntent.putExtra("timestamps", (System.currentTimeMillis() / 1000));
            mIntent.putExtra("type", 2);
            if (customContent != null && !TextUtils.isEmpty(customContent)) {
                JSONObject mJsonObj = new JSONObject(customContent);
                if (!mJsonObj.isNull("msgId")) {
                    mIntent.putExtra("msgId", Long.valueOf(mJsonObj.getString("msgId")));
                }
                if (!mJsonObj.isNull("busiMsgId")) {
                    mIntent.putExtra("busiMsgId", Long.valueOf(mJsonObj.getString("busiMsgId")));
                }
            }
            mIntent.setPackage(context.getPackageName());
            context.sendBroadcast(mIntent);
        } catch (Throwable localThrowable) {
        }
    }

    @Override
    public void onMessage(Context context, String content) {
        try {
            Log.i(TAG, "onMessage " + content);
            // Pass-through messages use the PUSH_MESSAGE action instead of FEEDBACK, with type 1
            // and an empty custom_content, while notification events carry type 2 and the real
            // payload.
            Intent mIntent = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE");
            mIntent.putExtra("PUSH.CHANNEL", 5);
            mIntent.putExtra("content", content);
            mIntent.putExtra("custom_content", "");
            mIntent.putExtra("type", 1);
            mIntent.setPackage(context.getPackageName());
            context.sendBroadcast(mIntent);
        } catch (Throwable localThrowable) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Only logs and delegates: the base class dispatches to the callbacks above, and the
            // catch stops anything it throws from escaping onReceive.
            Log.i(TAG, "onReceive : Intent Package" + intent.getPackage() + "///" + intent.describeContents());
            super.onReceive(context, intent);
        } catch (Throwable localThrowable) {
        }
    }
}
