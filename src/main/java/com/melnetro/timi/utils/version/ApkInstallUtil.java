/*
 * Hands an APK on disk to the system package installer through a FileProvider content URI, and
 * reports whether an installer activity could be started.
 */
package com.melnetro.timi.utils.version;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstallUtil {
    private static final String AUTHORITY = "com.melnetro.timi.provider";

    /**
     * Opens the system installer on the package; false when the file is missing or nothing can
     * install it.
     */
    public static boolean installApk(Context context, String path) {
        File apk = new File(path);
        if (!apk.exists()) {
            return false;
        }
        // The authority must match the app's declared FileProvider, and getUriForFile throws for a
        // file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        // NEW_TASK lets a context that is not an activity start the installer, and the read grant
        // lets the installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
