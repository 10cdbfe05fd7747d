/*
 * Helpers for the system bars: measuring the navigation bar height, switching a window to sticky
 * immersive full screen, and reading the force_fsg_nav_bar global setting when RomUtils.isMiui()
 * holds. A true result from that setting check makes the height helper report 0.
 */
package com.melnetro.timi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;

public class SystemUiUtils {

    /**
     * 获取屏幕底部导航栏的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // The height is the decor view height minus the display size, which leaves out the bar:
        // 2340 minus 2210 gives 130. It is 0 when hasForcedNavigationBar holds, when any step
        // throws, or when the difference is negative.
        int result = 0;
        try {
            if (hasForcedNavigationBar(activity)) {
                return 0;
            }
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            Display display = window.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int heightDifference = decorView.getHeight() - point.y;
            result = heightDifference;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    public static void setImmersiveMode(View decorView) {
        // New flags are ORed into the current ones, so visibility flags that were already set stay
        // set; the sticky flag is added only from API 19, where it exists.
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= 19) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(flags);
    }

    /**
     * True only when RomUtils.isMiui() holds and the global setting force_fsg_nav_bar is nonzero;
     * a missing setting reads as 0.
     */
    public static boolean hasForcedNavigationBar(Context context) {
        return RomUtils.isMiui() &&
                Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }
}
