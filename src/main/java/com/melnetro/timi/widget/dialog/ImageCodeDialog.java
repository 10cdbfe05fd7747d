/*
 * Builds a captcha dialog in code: a bold title, a row with a single-line input beside a 100×40 dp
 * image, and a confirm label, all on a rounded white body. The dialog keeps references to the
 * image and the input, so setImage can replace the picture later, for example after the refresh
 * listener has fetched a new one. The builder's image is applied at the end of build, once both
 * views exist.
 */
package com.melnetro.timi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnetro.timi.R;
import com.melnetro.timi.utils.DensityUtils;

/**
 * Picture captcha: shows the image the server sent next to an input. A tap on the image asks for
 * a new one; confirm hands the typed code over and leaves closing the dialog to the caller.
 */
public class ImageCodeDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String code);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Both are assigned in build(), and setImage writes to both, so call setImage only on a built
     * dialog.
     */
    private ImageView imageView;
    private EditText codeInput;

    private ImageCodeDialog(Context context) {
        super(context);
    }

    /**
     * A new image makes the typed code stale, so the input is cleared. Null or empty bytes keep
     * the current image.
     */
    public void setImage(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // decodeByteArray returns null for bytes it cannot decode, which empties the image view;
        // the input is cleared either way.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView.setImageBitmap(bitmap);
        codeInput.setText("");
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private String title;
        /**
         * Applied at the end of build; null or empty leaves the image view blank until setImage
         * gets usable bytes.
         */
        private byte[] image;
        private OnConfirmListener confirmListener;
        private OnRefreshListener refreshListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImage(byte[] image) {
            this.image = image;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setOnRefreshListener(OnRefreshListener listener) {
            this.refreshListener = listener;
            return this;
        }

        public ImageCodeDialog build() {
            ImageCodeDialog dialog = new ImageCodeDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            // 20 dp in px; its half (10 dp) spaces the row, the confirm label and the body's
            // bottom edge.
            int padding = DensityUtils.dp2px(context, 20.0F);

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(padding, padding, padding, padding / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(DensityUtils.dp2px(context, 8.0F));
            body.setBackground(background);

            // Unlike in CommonDialog, the title view is added even when the title is null or
            // empty.
            TextView titleView = new TextView(context);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            body.addView(titleView);

            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding / 2, 0, padding / 2);
            dialog.codeInput = new EditText(context);
            dialog.codeInput.setSingleLine();
            dialog.codeInput.setHint(R.string.login_util_input_verify);
            // Zero width with weight 1 gives the input all the row width left over by the
            // fixed-size image.
            row.addView(dialog.codeInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            dialog.imageView = new ImageView(context);
            dialog.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap only notifies the listener; the new picture has to come back through setImage.
            dialog.imageView.setOnClickListener(v -> {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            });
            row.addView(dialog.imageView, new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(context, 100.0F), DensityUtils.dp2px(context, 40.0F)));
            body.addView(row);

            TextView confirmView = new TextView(context);
            confirmView.setTextSize(16);
            confirmView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            confirmView.setGravity(Gravity.CENTER);
            confirmView.setPadding(0, padding / 2, 0, padding / 2);
            confirmView.setText(R.string.confirm);
            confirmView.setOnClickListener(v -> {
                if (confirmListener != null) {
                    // The text is trimmed, so "  ab12 " arrives as "ab12", and an empty input
                    // still reaches the listener as "".
                    confirmListener.onConfirm(dialog.codeInput.getText().toString().trim());
                }
            });
            body.addView(confirmView);

            dialog.setContentView(body);
            // Runs after setContentView and after both views are assigned, because setImage writes
            // to imageView and codeInput.
            dialog.setImage(image);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width fixed at 80% of the display: 1080 px gives 864 px.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
