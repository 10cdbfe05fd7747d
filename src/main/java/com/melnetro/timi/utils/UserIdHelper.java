package com.melnetro.timi.utils;

import com.melnetro.timi.app.MyApp;
import com.tencent.android.tpush.XGPushManager;

/**
 * Binds the signed-in user to the push account (unbound on logout with XGPushManager.delAccount).
 */
public class UserIdHelper {

    public static void bindUserId(String userId) {
        XGPushManager.bindAccount(MyApp.getInstance(), userId);
    }
}
