// Stand-in for the screenshot helper behind the obfuscated com.n.a (unknown library, not served):
// draws the activity's window content into a bitmap.
package com.nshot.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.nshot.screenshot.callback.ScreenShotCallback;

public final class ScreenShot {
    private ScreenShot() {
    }

    /** May be called from any thread; the callback runs on the main thread with the picture. */
    public static void take(Activity activity, ScreenShotCallback callback) {
        activity.runOnUiThread(() -> {
            View root = activity.getWindow().getDecorView();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = root.getWidth() > 0 ? root.getWidth() : metrics.widthPixels;
            int height = root.getHeight() > 0 ? root.getHeight() : metrics.heightPixels;
            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                callback.onScreenShot(bitmap);
            } catch (RuntimeException e) {
                callback.onScreenShotFailed(e);
            }
            callback.onScreenShotFinished();
        });
    }
}
