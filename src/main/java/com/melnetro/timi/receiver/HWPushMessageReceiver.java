/*
 * Receives Huawei push callbacks and relays them to the Rong push manager and to in-app
 * broadcasts. A new token is forwarded to the manager as a HUAWEI token. A pass-through message is
 * decoded as UTF-8, forwarded as raw data and rebroadcast with the PUSH_MESSAGE action. A
 * notification event's pushMsg extra is parsed for message ids and rebroadcast with the FEEDBACK
 * action. Each broadcast is limited to the app's own package, and exceptions in either handler are
 * caught and dropped.
 */
package com.melnetro.timi.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.PushManager;
import io.rong.push.PushType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 华为推送 消息接收类
 */
public class HWPushMessageReceiver extends PushReceiver
{

    @Override
    public void onToken(Context context, String token, Bundle bundle)
    {
        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] message, Bundle bundle)
    {
        // Stays false, so the method reports false whether or not the broadcast was sent.
        boolean isHandled = false;
        String content = "";
        try
        {
            // A null message or a decoding failure throws here and is caught below, so neither the
            // manager nor the broadcast receives it.
            content = new String(message, "UTF-8");
            PushManager.getInstance().onPushRawData(context, PushType.HUAWEI, content);
            Log.i("PUSH.CHANNEL", "PUSH message content :" + content);
            Intent serviceIntent = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE");
            serviceIntent.putExtra("PUSH.CHANNEL", 4);
            serviceIntent.putExtra("content", content);
            serviceIntent.putExtra("custom_content", "");
            serviceIntent.putExtra("type", 1);
            serviceIntent.setPackage(context.getPackageName());
            context.sendBroadcast(serviceIntent);
        } catch (Exception e)
        {

        }
        return isHandled;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras)
    {
        try
        {
            // If extras is null this throws, and the catch skips both the broadcast and
            // super.onEvent.
            String content = extras.getString("pushMsg");
            Log.i("PUSH.CHANNEL", "onEvent content : " + content);
            Intent intent = new Intent("com.tencent.android.tpush.action.FEEDBACK");
            intent.putExtra("TPUSH.FEEDBACK", 4);
            intent.putExtra("PUSH.CHANNEL", 4);
            intent.putExtra("custom_content", content);
            intent.putExtra("action", 0);
            intent.putExtra("type", 2);
            if (content != null && !TextUtils.isEmpty(content))
            {
                // The content must be a JSON array of objects; a non-array string, a non-object
                // element or a non-numeric id throws and drops the whole event.
                JSONArray rules = new JSONArray(content);
                if (rules.length() > 0)
                {
                    // Later elements overwrite the same extras, so the last element carrying an id
                    // wins; for example, [{msgId:5},{msgId:7}] sends msgId 7.
                    for (int i = 0; i < rules.length(); i++)
                    {
                        JSONObject obj = (JSONObject) rules.opt(i);
                        if (!obj.isNull("msgId"))
                        {
                            Long msgId = Long.valueOf(obj.getString("msgId"));
                            intent.putExtra("msgId", msgId);
                        }
                        if (!obj.isNull("busiMsgId"))
                        {
                            Long busiMsgId = Long.valueOf(obj
                                    .getString("busiMsgId"));
                            intent.putExtra("busiMsgId", busiMsgId);
                        }
                    }
                }
            }
            // Seconds since the epoch, from dividing the millisecond clock by 1000.
            intent.putExtra("timestamps", System.currentTimeMillis() / 1000);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            // Runs only after the broadcast succeeds, because any earlier exception jumps straight
            // to the catch.
            super.onEvent(context, event, extras);
        } catch (Throwable e)
        {

        }
    }

    @Override
    public void onPushState(Context context, boolean pushState)
    {
    }
}
