/*
 * Builds a Dialog whose window has no title and a transparent background, is placed by a Gravity
 * value and is sized to a fraction of the display width with wrap-content height. All settings go
 * through BottomDialogBuilder, and build() applies them and returns the dialog without showing it.
 */
package com.melnetro.timi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog that shows a given view at a window edge (the bottom by default), as wide as the given
 * share of the screen width.
 */
public class BottomDialog extends Dialog {

    /**
     * Private, so instances come only from the builder.
     */
    private BottomDialog(Context context) {
        super(context);
    }

    public static class BottomDialogBuilder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private int gravity = Gravity.BOTTOM;
        /**
         * 1.0 fills the display width; 0.8 on a 1080 px display gives 864 px.
         */
        private float widthRatio = 1.0F;

        public BottomDialogBuilder(Context context) {
            this.context = context;
        }

        public BottomDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public BottomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BottomDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public BottomDialogBuilder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public BottomDialog build() {
            BottomDialog dialog = new BottomDialog(context);
            // Must come before setContentView, because Android refuses window features requested
            // after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the content view's own shape show without
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                // The cast truncates. For example, 0.75 × 1080 gives 810 px, and 0.333 × 1080 =
                // 359.64 becomes 359.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
