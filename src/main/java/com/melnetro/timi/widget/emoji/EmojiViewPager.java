/*
 * A ViewPager that leaves measuring to its parent class; relayout lets callers ask for a new
 * measure and layout pass.
 */
package com.melnetro.timi.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class EmojiViewPager extends ViewPager {

    public EmojiViewPager(@NonNull Context context) {
        super(context);
    }

    public EmojiViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void relayout() {
        requestLayout();
    }
}
