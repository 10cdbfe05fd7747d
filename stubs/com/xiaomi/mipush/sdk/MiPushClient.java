// Stand-in for the Xiaomi push SDK (not served): a registration is accepted; nothing is pushed through it here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
