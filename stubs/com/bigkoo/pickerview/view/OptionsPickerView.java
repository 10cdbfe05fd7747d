// Stand-in for the options picker behind the obfuscated com.b.a.b (a fork of Android-PickerView; not served).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** A bottom dialog: cancel / title / submit above a wheel of the items. */
public class OptionsPickerView {
    private final Dialog dialog;
    private final NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, List<Integer> items, int selectedIndex,
                             String cancelText, int cancelColor, String submitText, int submitColor, String titleText,
                             int contentTextSize, boolean outSideCancelable, int[] padding) {
        // Shows a platform Dialog holding one NumberPicker, where Android-PickerView by default
        // adds its own wheel views to the activity's decor view rather than opening a dialog.
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding[0], padding[1], padding[2], padding[3]);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, cancelText, cancelColor);
        TextView title = button(context, titleText, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, submitText, submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Below API 29 the content text size is ignored here, because NumberPicker.setTextSize
        // exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (labels.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(selectedIndex);
        }
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            // The listener gets only the wheel's row index, where Android-PickerView's listener
            // receives three option indexes and the clicked view.
            if (listener != null && !items.isEmpty()) listener.onOptionsSelect(wheel.getValue());
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /**
     * Only show is offered; the library's picker also has dismiss and isShowing, which this stub
     * lacks.
     */
    public void show() {
        dialog.show();
    }
}
