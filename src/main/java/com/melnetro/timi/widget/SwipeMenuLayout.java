/*
 * The row moves its own horizontal scroll between 0 (closed) and menuWidth (open) and never moves
 * its children. onInterceptTouchEvent takes the gesture from the children once a horizontal drag
 * starts, and onTouchEvent then follows the finger. Both share the down position, the drag flag
 * and startDragIfMoved. smoothTo is the only place the open state changes.
 */
package com.melnetro.timi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row whose first child is the content and whose other children form a menu laid out after it.
 * A horizontal drag reveals the menu; on release it settles open when more than half is shown.
 * While open, a tap on the content closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface OnStateChangeListener {
        void onStateChanged(boolean isOpen);
    }

    private final int touchSlop;
    /**
     * The summed width of the visible menu children, recomputed on each measure; it is the largest
     * scroll position.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean open;
    private ValueAnimator animator;
    private OnStateChangeListener listener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // The content alone sets the row's size. If the content is GONE, width and height
                // stay 0 and the menu items are measured 0 high.
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                // Menu items take the content's height and their own width.
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        child.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit edge to edge from x 0. With content 1080 wide and two items 200 wide,
            // the menu spans 1080 to 1480, and a scroll of menuWidth 400 brings it fully into
            // view.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new press stops a running settle animation, so the finger takes over from the
                // current scroll.
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row only closes the menu.
                if (open && !dragging && ev.getX() < getWidth() - getScrollX()) {
                    smoothTo(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                if (dragging) {
                    // Moving the finger left makes lastX the larger value, which raises the scroll
                    // and reveals more menu. The result is clamped to 0 through menuWidth.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The row opens only past half: with menuWidth 400, a release at 201 opens it
                    // and a release at 200 closes it.
                    smoothTo(getScrollX() > menuWidth / 2);
                } else if (open) {
                    smoothTo(false);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfMoved(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // A drag needs more than touchSlop of horizontal travel, and more horizontal than
        // vertical, so a parent list still gets vertical scrolls.
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // lastX is reset here so the slop distance already travelled does not jump the scroll
            // on the first step.
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void smoothTo(boolean toOpen) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), toOpen ? menuWidth : 0);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        animator.start();
        // The listener hears only real changes; settling back into the current state reports
        // nothing.
        if (open != toOpen) {
            open = toOpen;
            if (listener != null) {
                listener.onStateChanged(toOpen);
            }
        }
    }
}
