// Stand-in for the options picker behind the obfuscated com.b.a.b (a fork of Android-PickerView; not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/** Options are item values (e.g. 140..220 cm); the selection and the listener's argument are row indexes. */
public class OptionsPickerBuilder {
    final Context context;
    final OnOptionsSelectListener listener;
    String cancelText = "Cancel";
    String submitText = "OK";
    String titleText = "";
    int cancelColor = 0xff057dff;
    int submitColor = 0xff057dff;
    int contentTextSize = 18;
    boolean outSideCancelable = true;
    final int[] contentPadding = new int[4];
    int selectedIndex;
    List<Integer> items;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sp) {
        contentTextSize = sp;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /** Padding (px) around the picker, e.g. to keep it above the navigation bar. */
    public OptionsPickerBuilder setContentPadding(int left, int top, int right, int bottom) {
        contentPadding[0] = left;
        contentPadding[1] = top;
        contentPadding[2] = right;
        contentPadding[3] = bottom;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int index) {
        selectedIndex = index;
        return this;
    }

    /**
     * Takes one list of integers for a single wheel, where Android-PickerView's builder accepts
     * lists of any type and up to three linked wheels.
     */
    public OptionsPickerBuilder setPicker(List<Integer> items) {
        this.items = items;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, items, selectedIndex, cancelText, cancelColor,
                submitText, submitColor, titleText, contentTextSize, outSideCancelable, contentPadding);
    }
}
