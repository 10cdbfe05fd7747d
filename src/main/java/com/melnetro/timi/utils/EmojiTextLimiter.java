package com.melnetro.timi.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * Text limits that count characters by code point, so an emoji counts as one; and the money
 * format of the wallet figures.
 */
public class EmojiTextLimiter {
    private static final int DEFAULT_MAX_LENGTH = 20;

    public static boolean isOverLength(String text, int maxLength) {
        return text.codePointCount(0, text.length()) > maxLength;
    }

    /**
     * The first maxLength code points.
     */
    public static String truncate(String text, int maxLength) {
        if (!isOverLength(text, maxLength)) {
            return text;
        }
        return text.substring(0, text.offsetByCodePoints(0, maxLength));
    }

    /**
     * Two decimals, e.g. 3.5 gives "3.50".
     */
    public static String format(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    /**
     * Cuts the edit text back to its limit (20 by default) as it is typed.
     */
    public static class Watcher implements TextWatcher {
        private final EditText editText;
        private final int maxLength;

        public Watcher(EditText editText) {
            this(editText, DEFAULT_MAX_LENGTH);
        }

        public Watcher(EditText editText, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (isOverLength(text, maxLength)) {
                editText.setText(truncate(text, maxLength));
                editText.setSelection(editText.length());
            }
        }
    }

    public static class LimitWatcher extends Watcher {

        public LimitWatcher(EditText editText) {
            super(editText);
        }

        public LimitWatcher(EditText editText, int maxLength) {
            super(editText, maxLength);
        }
    }
}
