package com.melnetro.timi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that truncates its own text with an end ellipsis to fit maxLines times the view width.
 * It skips truncation when maxLines is above MAX_ELLIPSIZE_LINES.
 */
public class EllipsizedTextView extends AppCompatTextView {

    private static final int MAX_ELLIPSIZE_LINES = 100;

    private int maxLines;

    private CharSequence fullText;

    public EllipsizedTextView(Context context){
        this(context, null, 0);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // cache the max lines at init time so that in case someone sets the max lines to a VERY large value
        // (greater than MAX_ELLIPSIZE_LINES) we know to use multiline mode vs ellipsize mode
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines}, defStyle, 0);
        // If the maxLines attribute is absent, this defaults to 1, so the text is ellipsized to a
        // single line's width.
        maxLines = a.getInteger(0, 1);
        a.recycle();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        fullText = text;
        CharSequence newText = text;
        // Width is 0 before the first layout, so text passes through untouched until onSizeChanged
        // applies it again. Example: maxLines 3 on a 200 px view allows 600 px of text before the
        // ellipsis.
        if(getWidth() != 0 && maxLines <= MAX_ELLIPSIZE_LINES){
            newText = TextUtils.ellipsize(text, getPaint(), maxLines * getWidth(), TextUtils.TruncateAt.END, false, null);
        }
        super.setText(newText, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text is re-applied only when the width is positive and actually changed. A height-only
        // change keeps the current truncation.
        if(w > 0 && oldw != w){
            setText(fullText != null ? fullText : getText()); // this will call through to our setText(CharSequence, BufferType) override where we'll pick up
            // the new width and adjust the ellipsize accordingly
        }
    }

    @Override
    public void setMaxLines(int maxLines){ // we override this method only to cache the last set maxLines so that we know when it's larger than MAX_ELLIPSIZE_LINES
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

}
