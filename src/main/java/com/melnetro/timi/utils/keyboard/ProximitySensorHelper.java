/*
 * The helper only works between start and stop. start registers it as a global-layout listener on
 * the decor view's tree, and stop removes it. Between the two, each layout pass runs
 * onGlobalLayout, which tells the listener only when the measured height differs from the last one
 * it worked out.
 */
package com.melnetro.timi.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Watches the soft keyboard of an activity: on every layout it measures how much of the window
 * the keyboard covers and reports changes of that height (0 when closed) with the orientation.
 */
public class ProximitySensorHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private KeyboardHeightListener listener;
    /**
     * -1 is never a real height, so the first layout always reports, even a closed keyboard of 0.
     */
    private int lastHeight = -1;

    public ProximitySensorHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void start() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int navigationBar = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                // The stable bottom inset is taken as the navigation bar, so the bar below the
                // visible frame is not counted as keyboard. Before API 23 nothing is subtracted.
                navigationBar = insets.getStableInsetBottom();
            }
        }
        // Example: a root 2000 high, a visible bottom of 1200 and a bar of 100 give 700. A frame
        // reaching past the bar (2000 - 2000 - 100) would be negative, so it is clamped to 0.
        int height = Math.max(0, decorView.getRootView().getHeight() - visible.bottom - navigationBar);
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
