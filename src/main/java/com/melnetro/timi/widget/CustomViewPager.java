/*
 * A ViewPager whose swiping can be turned off. While swipeEnabled is false, touch interception and
 * touch handling both return false, so the pager neither takes touches from its children nor pages
 * on a drag.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * A boxed Boolean, set true in both constructors and unboxed by both touch methods.
     */
    private Boolean swipeEnabled ;

    public CustomViewPager(Context context) {
        super(context);
        this.swipeEnabled = true;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }

    public void setSwipeEnabled(Boolean enable){
        this.swipeEnabled = enable;
    }

}
