/*
 * Converts dp and sp values to pixels using the display metrics of the context's resources.
 */
package com.melnetro.timi.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Truncates instead of rounding: at density 2.625, 1 dp is 2.625 px, so this gives 2 while
     * dp2px gives 3.
     */
    public static int dp2pxSize(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
