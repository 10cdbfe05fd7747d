package com.melnetro.timi.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import melnetro.basecode.ui.Logger;

/**
 * NotificationPermissionUtils
 */
public class NotificationPermissionUtils {

    /**
     * Checks the app op only when the device requires it; otherwise allowed.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean canPostNotifications(Context context) {
        if (DeviceCompat.needsAppOpCheck()) {
            return checkAppOpAllowed(context);
        } else {
            return true;
        }
    }

    /**
     * Queries app op 10021 through reflection.
     *
     * @return whether the op is allowed; {@code true} if it cannot be checked.
     */
    public static boolean checkAppOpAllowed(Context context) {
        // AppOpsManager only exists from API 19, so older devices are treated as allowed.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }

        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOpNoThrow is looked up by reflection because it is not public API. Any failure
            // falls through to allowed.
            Method method = manager.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return ((int) method.invoke(manager, 10021, android.os.Process.myUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            Logger.debug("not support  "+ e);
        }

        // An op that cannot be checked counts as allowed, so a failed lookup never blocks
        // notifications.
        return true;
    }

}
