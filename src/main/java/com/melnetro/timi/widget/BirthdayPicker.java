/*
 * The constructor builds the whole view in code and wraps it in a BottomDialog with a width ratio
 * of 1. Callers may preset the date, the bottom padding and the listener, then call show. Cancel
 * only dismisses the dialog; confirm reads the picker, calls the listener if one is set, then
 * dismisses.
 */
package com.melnetro.timi.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnetro.timi.R;
import com.melnetro.timi.utils.DensityUtils;
import com.melnetro.timi.widget.dialog.BottomDialog;

import java.util.Calendar;

/**
 * Birthday chooser at the bottom of the screen: a date picker up to today under a cancel / confirm
 * bar. Confirm reports the chosen day at 00:00 local time in milliseconds.
 */
public class BirthdayPicker {

    public interface OnDateSelectedListener {
        void onDateSelected(long date);
    }

    private final LinearLayout rootView;
    private final DatePicker datePicker;
    private final BottomDialog dialog;
    private OnDateSelectedListener listener;

    public BirthdayPicker(Activity activity) {
        // 15 dp converted to pixels, used as padding on all four sides of both bar labels.
        int padding = DensityUtils.dp2px(activity, 15.0F);
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancelView = new TextView(activity);
        cancelView.setText(R.string.cancel);
        cancelView.setTextColor(ContextCompat.getColor(activity, R.color.text_mid));
        cancelView.setPadding(padding, padding, padding, padding);
        // Each label gets width 0 and weight 1, so each takes half the bar. The END gravity of
        // confirm puts its text at the right edge.
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirmView = new TextView(activity);
        confirmView.setText(R.string.confirm);
        confirmView.setTextColor(ContextCompat.getColor(activity, R.color.theme));
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setGravity(Gravity.END);
        bar.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rootView.addView(bar);

        datePicker = new DatePicker(activity);
        // The maximum is set once, at construction, so a picker kept past midnight still stops at
        // the day it was built.
        datePicker.setMaxDate(System.currentTimeMillis());
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        rootView.addView(datePicker, pickerParams);

        dialog = new BottomDialog.BottomDialogBuilder(activity).setContentView(rootView).setCancelable(true)
                .setGravity(Gravity.BOTTOM).setWidthRatio(1.0F).build();
        cancelView.setOnClickListener(v -> dialog.dismiss());
        confirmView.setOnClickListener(v -> onConfirm());
    }

    /**
     * Shows the local-time day that contains the instant, so a midnight value from onConfirm shows
     * the same day again.
     */
    public void setSelected(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Keeps the picker clear of a navigation bar of this height.
     */
    public void setBottomInset(int bottomInset) {
        // Replaces all the padding, so the left, top and right padding of the root become 0.
        rootView.setPadding(0, 0, 0, bottomInset);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    private void onConfirm() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond, so 1990-05-03 gives that day's
        // local midnight. The picker's month is zero-based like Calendar's, so it passes straight
        // through.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) {
            listener.onDateSelected(calendar.getTimeInMillis());
        }
        dialog.dismiss();
    }
}
