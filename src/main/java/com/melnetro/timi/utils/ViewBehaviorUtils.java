/*
 * Attaches a CoordinatorLayout behavior to a view whose layout params are
 * CoordinatorLayout.LayoutParams; otherwise the cast throws.
 */
package com.melnetro.timi.utils;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewBehaviorUtils {

    public static void setBehavior(View view, CoordinatorLayout.Behavior behavior) {
        ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).setBehavior(behavior);
    }
}
