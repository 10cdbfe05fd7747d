/*
 * Shows toast messages from anywhere through static state set up by init, which has to run before
 * any show call. All text messages reuse one Toast, so a new message replaces the text and
 * duration of the current one rather than queuing another; the no-network notice has its own Toast
 * with a custom layout.
 */
package melnetro.basecode.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import melnetro.basecode.R;

public class ToastUtils {

    private static final String TAG = "ToastUtils";

    /**
     * Held statically for the process lifetime; every public show method passes this context, not
     * one from the caller.
     */
    private static Context context;

    private static Toast toast;

    private static Toast noNetToast;

    private static int screenHeight;

    public static final void init(Context context) {
        ToastUtils.context = context;
        // Read once here and used as a vertical offset of one fifth of the screen height below
        // center, e.g. 384 px on a 1920 px tall display.
        screenHeight = ToastUtils.context.getResources().getDisplayMetrics().heightPixels;
    }

    private static void showToast(Context context, String strMsg, int showTime) {
        if (!ContextUtils.isValid(ToastUtils.context)) {
            return;
        }

        // A null message is logged and dropped instead of reaching Toast.makeText.
        if (strMsg == null) {
            Logger.error(TAG, "Message is null");
            return;
        }

        if (toast == null) {

            toast = Toast.makeText(context, strMsg, showTime);
            toast.setGravity(Gravity.CENTER, 0, screenHeight/5);
            toast.show();
        } else {
            toast.setText(strMsg);
            toast.setDuration(showTime);
            toast.show();
        }
    }

    /**
     * The string is resolved before the validity check in the other overload, so init must already
     * have set the context.
     */
    private static void showToast(Context context, int stringID, int showTime) {
        showToast(context, context.getString(stringID), showTime);
    }

    public static void showShort(String strMsg) {
        showToast(context, strMsg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int stringId) {
        showToast(context, stringId, Toast.LENGTH_SHORT);
    }

    public static void showLong(String strMsg) {
        showToast(context, strMsg, Toast.LENGTH_LONG);
    }

    public static void showLong(int stringId) {
        showToast(context, stringId, Toast.LENGTH_LONG);
    }

    public static void showNoNetToast() {
        if (noNetToast == null) {
            // Created once with empty text, since the inflated toast_no_net view replaces the
            // default content; later calls reshow the same instance.
            noNetToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            noNetToast.setGravity(Gravity.CENTER, 0, 0);
            View view = LayoutInflater.from(context).inflate(R.layout.toast_no_net, null);
            noNetToast.setView(view);
            noNetToast.show();
        } else {
            noNetToast.show();
        }

    }
}
