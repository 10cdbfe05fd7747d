/*
 * A vertical LinearLayout whose first child is a header that collapses as the whole layout scrolls
 * up, before an inner scrollable container takes over. dispatchTouchEvent tracks drags and
 * velocity and moves this view through the clamped scrollBy and scrollTo, between minScrollY and
 * maxScrollY (header height minus topOffset). On release, a Scroller fling is advanced in
 * computeScroll. When an upward fling fully collapses the header, the remaining distance, time and
 * velocity are handed to the container held by ScrollableHelper. That container must be registered
 * through setCurrentScrollableContainer so the helper can report whether it is at its top.
 */
package com.melnetro.timi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.melnetro.timi.res.Styleable;

public class HeaderScrollView extends LinearLayout {

    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;

    private View headerView;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private ScrollableHelper scrollableContainerTracker;
    private int headerHeight;
    private int touchSlop;
    private int topOffset = 0;
    private int maxScrollY = 0;
    private int minScrollY = 0;
    /**
     * The last clamped y passed to scrollTo. The isScrolledTo checks compare against this value
     * rather than getScrollY().
     */
    private int currentScrollY;

    private boolean isVerticalDrag = false;
    private boolean disallowIntercept;
    /**
     * True when the current gesture began on the visible part of the header. It lets the header
     * scroll even when the inner container is not at its top.
     */
    private boolean childScrolledOut;

    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Set on ACTION_UP. A positive y velocity (finger moving down) gives DIRECTION_DOWN.
     */
    private int flingDirection;
    /**
     * The scroller's y from the previous frame. Downward flings apply only the per-frame
     * difference from it.
     */
    private int lastFlingY;

    private float downX;
    private float downY;
    private float lastY;
    private int sdkVersion;

    private ScrollListener scrollListener;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the styleable is read as the top offset, which stays 0 when the attribute is
        // absent.
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CTTourHeaderScrollView);
        topOffset = a.getDimensionPixelSize(0, topOffset);
        a.recycle();

        scroller = new Scroller(context);
        scrollableContainerTracker = new ScrollableHelper();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = getChildAt(0);
        if(headerView != null){
            if(!headerView.isClickable()){
                headerView.setClickable(true);
            }
        }
    }

    /**
     * Measures the header first to get maxScrollY, then measures itself taller than the given
     * height by that amount, so the content below still fills the viewport when fully scrolled.
     * Example: a 1000 px height, a 300 px header and a topOffset of 100 give maxScrollY 200 and an
     * exact 1200 px measure. At least one child is required.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        headerView = getChildAt(0);
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        headerHeight = headerView.getMeasuredHeight();
        maxScrollY = headerHeight - topOffset;
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, View.MeasureSpec.EXACTLY));
    }

    /**
     * Besides forwarding the request to the parent, the flag makes ACTION_MOVE skip this view's
     * own scrolling until the next ACTION_DOWN clears it.
     */
    public void disallowIntercept(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    /**
     * Scrolling is handled here rather than in intercept or touch handlers, so children still
     * receive every event. This returns true for all events except on the cancelled-up path. dx
     * and dy are distances from the down point.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        float dx = Math.abs(x - downX);
        float dy = Math.abs(y - downY);
        final boolean canScroll = dx > touchSlop || dy > touchSlop;
        addVelocityMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disallowIntercept = false;
                isVerticalDrag = false;
                downX = x;
                downY = y;
                lastY = y;
                // Decided once per gesture, using the scroll position at touch down.
                updateChildScrolledOut((int) y, headerHeight, getScrollY());
                // Stops any running fling so that a new touch catches the content where it is.
                scroller.abortAnimation();
                break;

            case MotionEvent.ACTION_MOVE:
                if(disallowIntercept){
                    break;
                }
                float deltaY = this.lastY - y;
                this.lastY = y;
                // Axis lock: whichever axis moved more, beyond the slop, wins. If neither exceeds
                // the slop, the previous decision stands.
                if (dx > touchSlop && dx > dy) {
                    isVerticalDrag = false;
                } else if (dy > touchSlop && dy > dx) {
                    isVerticalDrag = true;
                }
                if (isVerticalDrag) {
                    if(!isScrolledToMax() || scrollableContainerTracker.isScrolledToTop() || childScrolledOut){ // header not fully collapsed, or the inner container is at its top, or the touch started on the header
                        // A positive deltaY (finger moving up) scrolls the content up. Adding 0.5
                        // before the int cast rounds only positive values, e.g. 3.6 gives 4 and
                        // -3.6 gives -3.
                        scrollBy(0, (int) (deltaY + 0.5));
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isVerticalDrag) {
                    // calculate the velocity and run a fling animation
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float yVelocity = velocityTracker.getYVelocity();
                    flingDirection = yVelocity > 0 ? DIRECTION_DOWN : DIRECTION_UP;
                    // The velocity is negated because a downward finger movement must decrease
                    // scrollY. The bounds are effectively unlimited, so clamping happens in
                    // scrollTo and computeScroll.
                    scroller.fling(0, getScrollY(), 0, -(int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    lastFlingY = getScrollY();
                    invalidate();
                    if (canScroll && (childScrolledOut || !isScrolledToMax())) {
                        // deliver the up event to children as a cancel so they do not treat the drag as a click
                        final int action = event.getAction();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        boolean dispatchValue = super.dispatchTouchEvent(event);
                        event.setAction(action);
                        return dispatchValue;
                    }
                }
                // Releases the tracker at the end of each gesture. addVelocityMovement obtains a
                // new one on the next event.
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;

            default:
                break;
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Compares in content coordinates. Example: a 300 px header scrolled by 200 with a touch at y
     * 90 gives 290, which is no more than 300, so the touch is on the 100 px strip of header still
     * showing.
     */
    private void updateChildScrolledOut(final int y, final int headerHeight, final int selfScrollY) {
        childScrolledOut = y + selfScrollY <= headerHeight;
    }

    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Runs each frame during a fling. Upward, it follows the scroller's absolute y until the
     * header is collapsed, then hands the rest to the container and stops its own fling. Downward,
     * it moves only while the container is at its top or the gesture began on the header, applying
     * the change since lastFlingY so frames skipped earlier cause no jump. It stops once
     * minScrollY is reached.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int currY = scroller.getCurrY();
            if (flingDirection == DIRECTION_UP) {
                if (isScrolledToMax()) {
                    // The distance still left in this fling, which the container continues from
                    // here.
                    final int offset = scroller.getFinalY() - currY;
                    final int remaining = remainingDuration(scroller.getDuration(), scroller.timePassed());
                    scrollableContainerTracker.flingContent(computeFlingVelocity(offset, remaining), offset, remaining);
                    scroller.abortAnimation();
                    return;
                } else {
                    scrollTo(0, currY);
                    invalidate();
                }
            } else {
                if (scrollableContainerTracker.isScrolledToTop() || childScrolledOut) {
                    final int offset = currY - lastFlingY;
                    scrollTo(0, getScrollY() + offset);
                    if (currentScrollY <= minScrollY) { //scrolled to top
                        scroller.abortAnimation();
                        return;
                    }
                }
                invalidate();
            }
            lastFlingY = currY;
        }
    }

    private int remainingDuration(final int duration, final int passed) {
        return duration - passed;
    }

    @SuppressLint("NewApi")
    private int computeFlingVelocity(int offset, int remaining) {
        if (scroller == null) {
            return 0;
        }
        // Below API 14, this falls back to the average over the remaining distance and time. For
        // example, 600 px over 300 ms gives 2.
        if (sdkVersion >= 14) {
            return (int) (scroller.getCurrVelocity());
        } else {
            return offset / remaining; // approximation from remaining distance and time
        }
    }

    /**
     * Clamps the target so relative drags never pass the bounds. Example: scroll 180, y 50 and max
     * 200 clamp to 200, so super.scrollBy receives 20. The override of scrollTo is then reached as
     * well.
     */
    @Override
    public void scrollBy(int x, int y) {
        int scroll = getScrollY();
        int delta = scroll + y;
        if (delta >= maxScrollY) {
            delta = maxScrollY;
        } else if (delta <= minScrollY) {
            delta = minScrollY;
        }
        super.scrollBy(x, delta - scroll);
    }

    /**
     * Clamps, records currentScrollY and notifies the listener on every call, even when the
     * position is unchanged, before performing the scroll.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        currentScrollY = y;
        if(scrollListener != null){
            scrollListener.onScroll(currentScrollY, maxScrollY);
        }
        super.scrollTo(x, y);
    }

    public boolean isScrolledToMax() {
        return currentScrollY == maxScrollY;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    public boolean isScrolledToMin() {
        return currentScrollY == minScrollY;
    }

    /**
     * True only during a vertical drag, with the header fully expanded and the container at its
     * top.
     */
    public boolean isScrollingAtTop() {
        return isVerticalDrag && currentScrollY == minScrollY && scrollableContainerTracker.isScrolledToTop();
    }

    /**
     * Takes effect only at the next measure, because maxScrollY is derived in onMeasure. No layout
     * is requested here.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * isScrolledToTop and flingContent in the helper act on the container set most recently.
     */
    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer child) {
        scrollableContainerTracker.setCurrentScrollableContainer(child);
    }

    /**
     * Called from scrollTo with the clamped y and the current maximum.
     */
    public interface ScrollListener {
        void onScroll(int currY, int maxY);
    }
}
