/*
 * Sets light or dark status-bar icons on whichever activity hosts the given view, through the
 * inherited setLightStatusBar; a view without an activity is ignored.
 */
package com.melnetro.timi.utils;

import android.app.Activity;
import android.view.View;

import melnetro.basecode.ui.StatusBarUtils;

public class ActivityViewHelper extends StatusBarUtils {

    public static void applyToViewActivity(View view, boolean lightStatusBar) {
        //找到view所在的activity
        Activity activity = ActivityUtils.getActivity(view);
        if (activity == null)
            return;
        setLightStatusBar(activity, lightStatusBar);
    }
}
