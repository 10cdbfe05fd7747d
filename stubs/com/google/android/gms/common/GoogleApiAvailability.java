// Stand-in for Google Play services (the served play-services-auth checks for the signed Play services
// package, which no host here has). Play services count as missing unless a test says otherwise with
// GoogleApiAvailability.answerAvailability(ConnectionResult.SUCCESS); nothing here is user-resolvable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile int status = ConnectionResult.SERVICE_MISSING;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Test hook: the status isGooglePlayServicesAvailable answers. */
    public static void answerAvailability(int connectionResult) {
        status = connectionResult;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    /** No Play Store here to install or update Play services. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
