/*
 * Static helpers that open MainActivity; launchMain first calls ActivityUtils.finishAllActivities,
 * then starts the main screen from the given context.
 */
package com.melnetro.timi.ui;

import android.content.Context;
import android.content.Intent;

import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.utils.ActivityUtils;

public class MainNavigator {

    public static void launchMain(Context context) {
        ActivityUtils.finishAllActivities();
        startMainActivity(context);
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
