/*
 * Card root that takes a gesture over from its children once the finger has moved at least the
 * touch slop, then reports each move to a SwipeTouchListener. swiping is reset on each down, set
 * when interception begins, and read on the lift.
 */
package com.melnetro.timi.widget.swipecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SwipeTouchLayout extends FrameLayout {

    private float downX;
    private float downY;
    private boolean swiping;

    SwipeTouchListener touchListener;

    public SwipeTouchLayout(@NonNull Context context) {
        super(context);
    }

    public SwipeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false leaves the down with the children, so taps on them still work
                // until a move passes the slop.
                swiping = false;

                downX = event.getX();
                downY = event.getY();

                if(touchListener != null){
                    touchListener.onTouchDown(event);
                }

                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_MOVE: {
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;

                // Straight-line distance: 6 px across and 8 px down is 10 px, which intercepts
                // when the slop is 10 or less. Once this returns true, later events go to
                // onTouchEvent.
                double distance = Math.sqrt(moveX * moveX + moveY * moveY);

                if (swiping || Math.abs(distance) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    swiping = true;
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:{
                if(touchListener != null){
                    touchListener.onTouchUp(event);
                }

                if (swiping) {
                    return true;
                } else {
                    return false;
                }
            }

            case MotionEvent.ACTION_MOVE:{
                if(touchListener != null){
                    // Every move that reaches here is forwarded. If no child took the down, moves
                    // arrive here directly without the slop check.
                    touchListener.onTouchMove(this, event);
                }
                return true;
            }
            default: {
                // The down goes to FrameLayout, which returns true when the view is clickable, as
                // CardLayoutManager sets it, so the gesture stays with this layout.
                return super.onTouchEvent(event);
            }
        }
    }

    public void setSwipeTouchListener(SwipeTouchListener touchListener){
        this.touchListener = touchListener;
    }

    public interface SwipeTouchListener{
        void onTouchDown(MotionEvent event);
        void onTouchMove(View v, MotionEvent event);
        void onTouchUp(MotionEvent event);
    }
}
