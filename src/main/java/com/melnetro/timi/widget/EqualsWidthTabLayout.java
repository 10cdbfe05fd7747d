/*
 * Makes every child of the tab layout the same width by remeasuring each one at the widest child's
 * measured width, after the normal tab layout measurement.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class EqualsWidthTabLayout  extends TabLayout {

    public EqualsWidthTabLayout(Context context) {
        super(context);
    }

    public EqualsWidthTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //找出最宽的子视图，所有子视图按该宽度重新测量
        int maxWidth = 0;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            if (maxWidth < getChildAt(i).getMeasuredWidth()) {
                maxWidth = getChildAt(i).getMeasuredWidth();
            }
        }
        // With EXACTLY, every child is forced to maxWidth. For example, children measured at 80
        // and 120 pixels both end up 120 wide, while height keeps the incoming spec.
        int width = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        for (int i = 0,  count= getChildCount(); i < count; i++) {
            getChildAt(i).measure(width, heightMeasureSpec);
        }
    }
}
