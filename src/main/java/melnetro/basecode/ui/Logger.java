/*
 * Static wrappers over android.util.Log: log and info write at INFO, d and debug at DEBUG, e and
 * error at ERROR. Each passes the message through String.valueOf, so a null message is logged as
 * "null" instead of reaching Log as null.
 */
package melnetro.basecode.ui;

import android.util.Log;

/**
 * The app's log: every form writes to logcat, under the given tag or "Timi".
 */
public class Logger {

    /**
     * Tag used by the one-argument forms.
     */
    private static final String DEFAULT_TAG = "Timi";

    public static void log(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
