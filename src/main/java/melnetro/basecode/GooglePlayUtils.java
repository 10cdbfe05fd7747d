package melnetro.basecode;

import android.app.Activity;

/**
 * Google Play services are not part of this build (no Play services library is linked), so they
 * are never available and the Google Play payment stays off.
 */
public class GooglePlayUtils {

    public static boolean isAvailable(Activity activity) {
        return false;
    }
}
