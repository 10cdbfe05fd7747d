/*
 * Picks a vendor push service from the device manufacturer. On Xiaomi it registers MiPush, but
 * only from the app's main process; on Huawei in the domestic environment it requests an HMS token
 * and logs the result code. initHms initializes the HMS agent under that same Huawei and domestic
 * check, and other devices get neither.
 */
package com.melnetro.timi.im.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.melnetro.timi.utils.EnvironmentUtils;

import io.rong.push.platform.hms.HMSAgent;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;

import java.util.List;
import java.util.Locale;

import melnetro.basecode.ui.Logger;

public class PushHelper {

    private static final String TAG = "PushHelper";

    public static void initPush(Context context) {

        // Locale.ENGLISH keeps lower-casing independent of the device language; a Turkish locale
        // would turn "I" into a dotless i and break the contains checks.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        if (manufacturer.contains("xiaomi") && isMainProcess(context)) {
            //初始化 push
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (manufacturer.contains("huawei") && EnvironmentUtils.isDomesticEnv()) {
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rcode) {
                    Logger.log(TAG, "Get token end code = " + rcode);
                }
            });
        }
    }

    public static void initHms(Application application) {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        if (manufacturer.contains("huawei") && EnvironmentUtils.isDomesticEnv()) {
            HMSAgent.init(application);
        }
    }

    private static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the process is assumed to be the main one, so push
        // registration is not skipped.
        if (manager == null)
            return true;
        List<ActivityManager.RunningAppProcessInfo> appRunningProcesses = manager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appRunningProcess : appRunningProcesses) {
            // The main process is named after the package, and the app's other processes carry a
            // suffixed name, so both the pid and the name must match.
            if (appRunningProcess.pid == myPid && mainProcessName.equals(appRunningProcess.processName)) {
                return true;
            }
        }
        return false;
    }
}
