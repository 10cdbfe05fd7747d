// Stand-in for the screenshot helper behind the obfuscated com.n.a.b (unknown library, not served).
package com.nshot.screenshot.callback;

import android.graphics.Bitmap;

public interface ScreenShotCallback {
    void onScreenShot(Bitmap bitmap);

    void onScreenShotFailed(Throwable e);

    /** After the picture or the failure. */
    void onScreenShotFinished();
}
