/*
 * Maps logical start and end values onto physical left and right, following the layout direction
 * of the default locale.
 */
package com.melnetro.timi.utils;

import android.graphics.Rect;
import android.os.Build;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class RtlUtil {

    /**
     * A layout direction of 1 is right-to-left; below KitKat this method always reports
     * left-to-right.
     */
    public static boolean isRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * The relative variant lets the view place start and end drawables itself, without consulting
     * isRtl.
     */
    public static void setCompoundDrawables(TextView textView, int start, int top, int end, int bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setStartValue(Rect rect, int start) {
        setRectValues(rect, start, null);
    }

    public static void setEndValue(Rect rect, int end) {
        setRectValues(rect, null, end);
    }

    /**
     * A null value leaves that side unchanged. In a right-to-left locale, start sets right and end
     * sets left, so start 10 and end 90 give right 10 and left 90.
     */
    public static void setRectValues(Rect rect, Integer start, Integer end) {
        if (RtlUtil.isRtl()) {
            if (start != null) {
                rect.right = start;
            }
            if (end != null) {
                rect.left = end;
            }
        } else {
            if (start != null) {
                rect.left = start;
            }
            if (end != null) {
                rect.right = end;
            }
        }
    }
}
