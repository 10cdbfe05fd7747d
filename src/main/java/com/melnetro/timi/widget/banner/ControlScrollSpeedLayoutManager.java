/*
 * Makes smooth scrolling of a linear list run at an adjustable speed. smoothScrollToPosition
 * builds a LinearSmoothScroller whose milliseconds per pixel equal scrollSpeed divided by screen
 * density. Every setter stores density times a factor, so density cancels out and the factor
 * becomes the milliseconds spent per pixel. The constructors start at 5 ms per pixel.
 */
package com.melnetro.timi.widget.banner;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ControlScrollSpeedLayoutManager extends LinearLayoutManager{
    /**
     * Holds density times milliseconds per pixel. Both constructors replace this initial value by
     * calling resetScrollSpeed.
     */
    private float scrollSpeed = 0.03f;
    private Context context;

    public ControlScrollSpeedLayoutManager(Context context) {
        super(context);
        this.context = context;
        resetScrollSpeed();
    }

    public ControlScrollSpeedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
        resetScrollSpeed();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ControlScrollSpeedLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Density cancels out here: at density 3 after resetScrollSpeed, 15 / 3 = 5 ms per
                // pixel, and a larger stored value means a slower scroll.
                return scrollSpeed / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 重置滑动速度
     */
    public void resetScrollSpeed() {
        // 5 ms per pixel, whatever the density.
        this.scrollSpeed = context.getResources().getDisplayMetrics().density * 5;
    }

    /**
     * 设置慢慢滑动速度
     */
    public void setSlowScrollSpeed() {
        // 0.03 ms per pixel once divided by density in calculateSpeedPerPixel.
        this.scrollSpeed = context.getResources().getDisplayMetrics().density * 0.03f;
    }

    /**
     * 设置滑动速度
     */
    public void setScrollSpeed(float speed) {
        // The speed argument is milliseconds per pixel, independent of density, and applies to the
        // next smoothScrollToPosition.
        this.scrollSpeed = context.getResources().getDisplayMetrics().density * speed;
    }
}
