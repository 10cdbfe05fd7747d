/*
 * Reads a TextView's text as a String, giving an empty string when the view has none.
 */
package com.melnetro.timi.utils;

import android.widget.TextView;

public class TextUtil {

    /**
     * The view's text; "" for none.
     */
    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }
}
