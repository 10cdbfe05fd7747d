/*
 * A ViewPager that pages vertically. A page transformer cancels the normal horizontal slide and
 * moves pages along Y instead. Touch events are remapped from vertical to horizontal before the
 * base pager handles them, then mapped back.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(@NonNull Context context) {
        super(context);
        setupPageTransformer();
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupPageTransformer();
    }

    private void setupPageTransformer() {
        setPageTransformer(true, new VerticalPageTransformer());
    }


    class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Cancels the normal horizontal shift and moves the page one height per unit of
            // position, so position 1 sits one page below.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());
        }
    }

    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Scales each coordinate into the other axis; e.g. in a 400 by 800 view a touch at (100,
        // 400) becomes (200, 200).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(ev));
        // swapAxes edits the event in place, so a second call maps it back to its original
        // coordinates for later handlers.
        ev = swapAxes(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touched = super.onTouchEvent(swapAxes(ev));
        // The same in-place swap back as in onInterceptTouchEvent.
        ev = swapAxes(ev);
        return touched;
    }
}
