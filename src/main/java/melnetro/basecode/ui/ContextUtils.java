package melnetro.basecode.ui;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

    /**
     * A context can still show UI: it exists and, for an activity, is neither finishing nor
     * destroyed.
     */
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
