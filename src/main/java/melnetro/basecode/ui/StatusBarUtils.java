/*
 * Sets status bar color and icon contrast on Android windows. setStatusBarColor asks for dark
 * icons when the chosen color is bright, delegating to enableLightStatusBar, which sets the
 * standard light-status-bar flag and then tries Meizu and MIUI vendor hooks through reflection,
 * stopping at the first that succeeds. The vendor helpers report success as a boolean and swallow
 * every exception, so where the hidden fields or methods are absent they just return false.
 * blendColors is a standalone ARGB mixing helper.
 */
package melnetro.basecode.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import melnetro.basecode.R;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, @ColorRes int statusColor) {
        // Resources.getColor(int) resolves the resource without a theme; the result is a packed
        // ARGB int.
        int color = activity.getResources().getColor(statusColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
            // Luminance above 0.5, for example 1.0 for white, means light icons would be hard to
            // read, so dark icons are requested.
            if (ColorUtils.calculateLuminance(color) > 0.5d) {
                // enableLightStatusBar does nothing below API 23, so on API 21 and 22 the bright
                // color is swapped for the status_bar_android_21_22 resource instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    window.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_android_21_22));
                }
                enableLightStatusBar(activity);
            }
        }
    }

    public static void setLightStatusBar(Activity activity, boolean isLightStatusBar) {
        Window window = activity.getWindow();
        if (window == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces all system UI visibility flags: LAYOUT_FULLSCREEN is always set, plus
            // LIGHT_STATUS_BAR when light or LAYOUT_STABLE otherwise.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            (isLightStatusBar ?
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :     // dark icons
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        } else {
            return;
        }

        // Because of the early return, vendor hooks run only from API 23; MIUI is tried only when
        // the Meizu call returns false.
        if (setMeizuDarkIcons(window, isLightStatusBar)) {
            return;
        }

        setMiuiDarkIcons(window, isLightStatusBar);
    }

    public static void enableLightStatusBar(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overwrites every other visibility flag, unlike setLightStatusBar, so layout flags
            // set earlier are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);     // dark icons
        } else {
            return;
        }

        if (setMeizuDarkIcons(activity.getWindow(), true)) {
            return;
        }

        setMiuiDarkIcons(activity.getWindow(), true);
    }

    public static void resetStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Restores a white bar; dark icons are requested only from API 23.
            activity.getWindow().setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuDarkIcons(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name as hidden additions; if either is absent,
                // getDeclaredField throws and result stays false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence null as the receiver; it is then set or
                // cleared in the meizuFlags value of the attributes copy.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed flags take effect only once the attributes are written back to the
                // window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置MIUI状态栏图标为深色
     *
     * @param window
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkIcons(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Looked up by name; where the class, field or setExtraFlags method does not
                // exist, the exception is swallowed and false is returned.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The flag is passed as both arguments to turn it on, and 0 followed by the flag
                // to turn it off.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * This method blends two colors according to given ratio.
     *
     * @param color1   Color 1
     * @param color2   Color 2
     * @param fraction Blend ratio where 1.0 = use color1 only, and 0.0 = use color2 only.
     * @return Blended color
     */
    public static int blendColors(int color1, int color2, float fraction) {
        // Each 8-bit channel is mixed separately and truncated toward zero; masking with 0xff
        // after each shift keeps one channel even when the sign bit is set. Example: 0xFF000000
        // and 0xFFFFFFFF at 0.5 give blue 0*0.5+255*0.5=127.5, stored as 127, and alpha 255, so
        // the result is 0xFF7F7F7F.
        float inverse = 1.0f - fraction;
        float b = (float) (color1 & 0xff) * fraction + (float) (color2 & 0xff) * inverse;
        float g = (float) (color1 >> 8 & 0xff) * fraction + (float) (color2 >> 8 & 0xff) * inverse;
        float r = (float) (color1 >> 16 & 0xff) * fraction + (float) (color2 >> 16 & 0xff) * inverse;
        float a = (float) (color1 >> 24 & 0xff) * fraction + (float) (color2 >> 24 & 0xff) * inverse;

        // Reassembles the channels as alpha, red, green, blue, shifting left eight bits between
        // each, with color1 reused as the accumulator.
        color1 = (int) a & 0xff;
        color1 <<= 8;
        color1 |= (int) r & 0xff;
        color1 <<= 8;
        color1 |= (int) g & 0xff;
        color1 <<= 8;
        color1 |= (int) b & 0xff;
        return color1;
    }
}
