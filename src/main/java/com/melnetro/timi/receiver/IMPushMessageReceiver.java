/*
 * Handles Rong push notification callbacks: an arrival returns false and does nothing else, a
 * click opens the app and returns true, and third-party push state changes go to the base class
 * unchanged.
 */
package com.melnetro.timi.receiver;

import android.content.Context;

import com.melnetro.timi.utils.ActivityUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class IMPushMessageReceiver extends PushMessageReceiver
{

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage)
    {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message)
    {
        // Opens the app for every click, whatever the push type or message content.
        ActivityUtils.openApp(context);
        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode)
    {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }
}
