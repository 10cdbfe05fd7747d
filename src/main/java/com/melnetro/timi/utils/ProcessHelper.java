/*
 * Reads ActivityManager's list of running processes to name the current process, to tell whether
 * this app's package is in the foreground, and to check whether the current process is the one
 * named after the package. Each lookup finds the current process by comparing each entry's pid
 * with android.os.Process.myPid().
 */
package com.melnetro.timi.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

import melnetro.basecode.ui.Logger;

public class ProcessHelper {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A null list from the system gives null, the same result as when no entry has this pid.
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * 判断App是否在前台运行
     *
     * @return true 不在前台运行
     */
    public static boolean isAppInForeground(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On API 21 and above the process list is scanned; older versions ask for the single top
        // task instead.
        if (sdkVersion > 20) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                // A missing process list is reported as not in the foreground (true).
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; only such processes are
                // searched for a package equal to this app's package name.
                if (appProcess.importance == 100) {
                    String[] packages = appProcess.pkgList;
                    for (String temp : packages) {
                        if (temp.equals(context.getPackageName())) {
                            Logger.log("SystemUtils", "the process is in foreground:" + temp);
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            // Takes the first of at most one running task; the package of its top activity decides
            // the result.
            ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
            return !componentInfo.getPackageName().equals(context.getPackageName());
        }
    }

    /**
     * 判断这个进程是否属于主进程
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        // Stays empty when no process matches this pid, so the final comparison then returns
        // false.
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without a manager or a process list, the process is assumed to be the main one.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }

        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }

        // The main process carries exactly the package name, so a process whose name adds a suffix
        // to the package name gives false.
        return context.getApplicationContext().getPackageName().equals(processName);
    }
}
