/*
 * Manages a crash log folder in the app cache: install can prune the folder and set a default
 * uncaught exception handler, and log file names combine a timestamp with the Rong user id or the
 * device brand and model.
 */
package com.melnetro.timi.utils.log;

import android.os.Build;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.CacheUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashLogger {

    /**
     * When false, install does nothing.
     */
    private static boolean enabled;
    private static final String LOG_DIR_NAME = "log";

    /**
     * Installs the global uncaught exception handler when enabled.
     */
    public static void install() {
        if (enabled) {
            cleanOldLogs();
            Thread
                    .setDefaultUncaughtExceptionHandler(new UncaughtHandler());
        }
    }

    /**
     * 清除以前产生的crash文件
     */
    public static void cleanOldLogs() {
        File file = new File(getLogDir());
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        String[] list = file.list();
        // Only when more than 100 entries exist are the files deleted and then the folder itself;
        // e.g. 101 files clears everything, while 100 keeps them all.
        if (list != null && list.length > 100) {
            for (File log : file.listFiles()) {
                log.delete();
            }
            file.delete();//文件过多时删除日志目录
        }
    }

    public static String createLogFileName() {
        // Created per call rather than shared, which matters because SimpleDateFormat is not
        // thread-safe.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault());
        String rongUserId = MyApp.getInstance().getRongUserId();
        // A null or empty user id falls back to brand_model, so logs written without a user id
        // still get a device suffix.
        if (rongUserId == null || rongUserId.isEmpty()) {
            rongUserId = Build.BRAND + "_" + Build.MODEL;
        }
        return dateFormat.format(new Date()) + "_" + rongUserId + ".txt";
    }

    public static String getLogDir() {
        return CacheUtils2.getCachePath(LOG_DIR_NAME);
    }

}
