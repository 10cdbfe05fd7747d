/*
 * Static helpers that show or hide the soft keyboard and test whether a touch lands outside a
 * view, so the keyboard can be dismissed when the user taps away from a focused EditText.
 */
package com.melnetro.timi.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        // The focused view supplies the window token; with nothing focused, nothing happens.
        View view = activity.getCurrentFocus();
        if (null != view) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Acts only on ACTION_DOWN, and returns true exactly when the focused view is an EditText that
     * the touch missed, after hiding the keyboard.
     */
    public static boolean hideKeyboardIfTouchOutside(MotionEvent ev, Activity activity) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = activity.getCurrentFocus();
            if (isTouchOnEditTextOutside(view, ev)) {
                KeyboardUtils.hideKeyboard(activity);
                return true;
            }
        }
        return false;
    }

    /**
     * 是否触摸在指定view区域之外
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        //判断触摸位置坐标是否在控件内
        if (view != null) {
            // A null view skips this block and yields false, the same as a touch inside.
            int[] leftTop = {0, 0};
            //获取view当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Compares the event's x and y with the view's window position using strict bounds,
            // e.g. a view at (0,100) sized 200x50 contains y from just above 100 to just below
            // 150, and a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置在view的区域内
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否触摸在指定EditText区域之外
     */
    public static boolean isTouchOnEditTextOutside(View view, MotionEvent event) {
        // The same test as isTouchOutside but only for an EditText; any other view, or null,
        // yields false, so the keyboard is left alone.
        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }


    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager or EditText is ignored; flag 0 asks for the keyboard without forcing it.
        if (imm != null && editText != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}
