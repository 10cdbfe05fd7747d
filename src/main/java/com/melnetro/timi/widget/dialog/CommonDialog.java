/*
 * Assembles a centred alert dialog entirely in code. AlertDialogBuilder collects texts, an
 * optional view and listeners. build() stacks title, message, custom view and a button row in a
 * vertical body inside a rounded white frame. The frame is stored in the dialog's contentLayout,
 * so setContentBackground can restyle it after build. show() is build() followed by Dialog.show().
 */
package com.melnetro.timi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.melnetro.timi.R;
import com.melnetro.timi.utils.DensityUtils;

/**
 * Centred dialog with an optional title, message or custom view, up to two buttons and an
 * optional close icon. The buttons do not close the dialog by themselves: each listener receives
 * the dialog and decides.
 */
public class CommonDialog extends Dialog {

    /**
     * Receives the dialog rather than the clicked view, so the handler can dismiss it or keep it
     * open.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Assigned only in build(), and setContentBackground relies on it, so restyle only a built
     * dialog.
     */
    private FrameLayout contentLayout;

    private CommonDialog(Context context) {
        super(context);
    }

    public void setContentBackground(@DrawableRes int drawableRes) {
        contentLayout.setBackgroundResource(drawableRes);
    }

    public static class AlertDialogBuilder {
        private final Context context;
        private String title;
        private String message;
        private View view;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnClickListener closeListener;
        /**
         * Passed to Dialog.setCancelable; false stops the back key from cancelling the dialog.
         */
        private boolean cancelable = true;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * An empty text shows the default confirm label.
         */
        public AlertDialogBuilder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * An empty text shows the default cancel label.
         */
        public AlertDialogBuilder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Sets only the listener, so the confirm button shows the default label unless
         * setPositiveButton supplied a text.
         */
        public AlertDialogBuilder setPositiveListener(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Shows a close icon in the top corner that calls this listener.
         */
        public AlertDialogBuilder setOnCloseListener(OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            // 20 dp in px. Its half (10 dp) spaces the message, the button row and the body's
            // bottom edge.
            int padding = DensityUtils.dp2px(context, 20.0F);

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(padding, padding, padding, padding / 2);
            // A null or empty title or message adds no view, so a dialog can consist of only a
            // custom view and buttons.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = newText(17, Color.BLACK);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setText(title);
                body.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = newText(15, Color.DKGRAY);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(0, padding / 2, 0, padding / 2);
                messageView.setText(message);
                body.addView(messageView);
            }
            if (view != null) {
                body.addView(view);
            }
            // The button row exists only when at least one listener is set; a button text without
            // a listener shows no button.
            if (positiveListener != null || negativeListener != null) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setPadding(0, padding / 2, 0, 0);
                // The negative button is added first, so it sits before the positive one, at the
                // start of the row.
                if (negativeListener != null) {
                    addButton(dialog, buttons, negativeText, R.string.cancel, Color.GRAY, negativeListener);
                }
                if (positiveListener != null) {
                    addButton(dialog, buttons, positiveText, R.string.confirm,
                            ContextCompat.getColor(context, R.color.colorAccent), positiveListener);
                }
                body.addView(buttons);
            }

            // The frame is a FrameLayout, so the close icon can be layered over the top-end corner
            // of the body.
            dialog.contentLayout = new FrameLayout(context);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(DensityUtils.dp2px(context, 8.0F));
            dialog.contentLayout.setBackground(background);
            dialog.contentLayout.addView(body);
            if (closeListener != null) {
                ImageView closeView = new ImageView(context);
                closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                // The lambda captures the dialog being built, so the listener gets the same
                // instance that build returns.
                closeView.setOnClickListener(v -> closeListener.onClick(dialog));
                dialog.contentLayout.addView(closeView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            // The frame, not the body, becomes the content, so setContentBackground changes the
            // visible card.
            dialog.setContentView(dialog.contentLayout);

            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets only the rounded frame show. The width is fixed at 80%
                // of the display: 1080 px gives 864 px.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * Convenience for build() then show(); the returned dialog is already visible.
         */
        public CommonDialog show() {
            CommonDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private TextView newText(int sizeSp, int color) {
            TextView textView = new TextView(context);
            textView.setTextSize(sizeSp);
            textView.setTextColor(color);
            return textView;
        }

        private void addButton(Dialog dialog, LinearLayout buttons, String text, int defaultText, int color,
                               OnClickListener listener) {
            // Each button gets zero width and weight 1, so a single button spans the row and two
            // buttons split it equally.
            TextView button = newText(16, color);
            button.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(context, 10.0F);
            button.setPadding(0, padding, 0, padding);
            // Falls back to the defaultText string resource when the given text is null or empty.
            button.setText(TextUtils.isEmpty(text) ? context.getString(defaultText) : text);
            // The click hands over the dialog captured from build; no dismiss happens here.
            button.setOnClickListener(v -> listener.onClick(dialog));
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
