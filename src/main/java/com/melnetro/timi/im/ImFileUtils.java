package com.melnetro.timi.im;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Paths of the IM media kept on this device.
 */
public class ImFileUtils {

    /**
     * A file path or a file:// uri (not a web address).
     */
    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("/") || path.startsWith("file://"));
    }

    /**
     * The file behind a local path, for the image loader.
     */
    public static Object resolveLocalPath(String path) {
        if (path.startsWith("/")) {
            return new File(path);
        }
        return new File(Uri.parse(path).getPath());
    }
}
