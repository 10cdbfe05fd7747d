// Stand-in for the Xiaomi push SDK (not served): registration is recorded; the regId is derived from it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public final class MiPushClient {
    private static String appId;
    private static String regId;

    private MiPushClient() {
    }

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (!String.valueOf(appId).equals(MiPushClient.appId)) {
            MiPushClient.appId = appId;
            regId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + appId + "/" + appKey).getBytes()).toString();
        }
    }

    /** Null until registerPush was called. */
    public static synchronized String getRegId(Context context) {
        return regId;
    }
}
