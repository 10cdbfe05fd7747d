// Stand-in for SmartRefreshLayout 1.x (only 2.x, under another package, is served): pull-to-refresh / load-more layout.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one content view (its first child that is not the header or footer) between a header above and a footer below. Pulling
 * the content down past the header height (or autoRefresh) refreshes, pulling it up past the
 * footer height (or autoLoadMore, or scrolling a RecyclerView to its end) loads more; the
 * listener is called and the spinner stays open until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING = 3;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mFooterNoMoreData = false;
    protected float mDragRate = .5f;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterTriggerRate = 1f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int defaultHeight;
    private int state = IDLE;
    private int spinner;
    private float downY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private void setContent(View view) {
        content = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    } else if (dy != 0 && mEnableOverScrollBounce && state == IDLE && spinner == 0
                            && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                            && !recyclerView.canScrollVertically(dy)) {
                        // The bounce is always a quarter of 60 dp (15 dp), whatever the fling
                        // speed; SmartRefreshLayout scales its bounce with the fling's velocity.
                        bounce(dy > 0 ? -defaultHeight / 4 : defaultHeight / 4);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !isInternal(child)) {
            setContent(child);
        }
    }

    private boolean isInternal(View view) {
        return (header != null && header.getView() == view) || (footer != null && footer.getView() == view);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        addView(header.getView());
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        addView(footer.getView());
        footer.setNoMoreData(mFooterNoMoreData);
        // Load-more is switched on even if setEnableLoadMore(false) came first; SmartRefreshLayout
        // keeps a load-more choice the app made by hand when a footer is set.
        mEnableLoadMore = true;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** A fling that hits the content's end moves it a little past and back. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    /** Lets the content be dragged (without refreshing) even where refresh / load-more is off. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (footer != null) footer.setNoMoreData(noMoreData);
        return this;
    }

    public boolean autoRefresh() {
        if (state != IDLE || !mEnableRefresh) return false;
        handler.post(this::startRefresh);
        return true;
    }

    public boolean autoLoadMore() {
        if (state != IDLE || !mEnableLoadMore || mFooterNoMoreData) return false;
        handler.post(this::startLoadMore);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        // Closes as soon as the header's finish delay ends; SmartRefreshLayout's plain
        // finishRefresh() also waits until the spinner has been open for about 300 ms.
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) finish(header, success);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) finish(footer, success);
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        mFooterNoMoreData = true;
        if (footer != null) footer.setNoMoreData(true);
        return this;
    }

    private void startRefresh() {
        if (state == REFRESHING || state == LOADING || !mEnableRefresh) return;
        state = REFRESHING;
        int height = headerHeight();
        animateSpinner(height);
        if (header != null) header.onStartAnimator(this, height, maxDrag(height, mHeaderMaxDragRate));
        if (listener != null) listener.onRefresh(this);
    }

    private void startLoadMore() {
        if (state == REFRESHING || state == LOADING || !mEnableLoadMore || mFooterNoMoreData) return;
        state = LOADING;
        int height = footerHeight();
        animateSpinner(-height);
        if (footer != null) footer.onStartAnimator(this, height, maxDrag(height, mFooterMaxDragRate));
        if (listener != null) listener.onLoadMore(this);
    }

    private void finish(RefreshInternal internal, boolean success) {
        int delay = internal != null ? internal.onFinish(this, success) : 0;
        handler.postDelayed(() -> {
            state = IDLE;
            animateSpinner(0);
        }, Math.max(delay, 0));
    }

    /**
     * Without a header this falls back to 60 dp and nothing is drawn above the content;
     * SmartRefreshLayout puts in a default header of its own when none is set.
     */
    private int headerHeight() {
        return header != null && header.getView().getMeasuredHeight() > 0 ? header.getView().getMeasuredHeight() : defaultHeight;
    }

    private int footerHeight() {
        return footer != null && footer.getView().getMeasuredHeight() > 0 ? footer.getView().getMeasuredHeight() : defaultHeight;
    }

    private static int maxDrag(int height, float rate) {
        return (int) (height * rate);
    }

    private void moveSpinner(int value, boolean dragging) {
        spinner = value;
        if (value > 0 && header != null) {
            int height = headerHeight();
            header.onMoving(dragging, value * 1f / height, value, height, maxDrag(height, mHeaderMaxDragRate));
        } else if (value < 0 && footer != null) {
            int height = footerHeight();
            footer.onMoving(dragging, -value * 1f / height, -value, height, maxDrag(height, mFooterMaxDragRate));
        }
        requestLayout();
    }

    private void animateSpinner(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target).setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private void bounce(int offset) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(0, offset, 0).setDuration(300);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private boolean canPullDown() {
        return (mEnableRefresh || mEnableOverScrollDrag) && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return (mEnableLoadMore || mEnableOverScrollDrag) && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls begin only from intercepted touch moves; SmartRefreshLayout also takes pulls
        // handed over by nested scrolling, which this class does not take part in.
        if (state != IDLE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    state = PULLING;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (state == IDLE) {
            // the content did not take the touch: the pull starts here
            if (action == MotionEvent.ACTION_DOWN) downY = ev.getY();
            if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && !onInterceptTouchEvent(ev))) return true;
        }
        if (state != PULLING) return false;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The spinner follows the finger at mDragRate in a straight line and stops hard at
                // the max drag: with a 60 px header and rate 2.5, a 100 px pull gives 50 and a 400
                // px pull is cut from 200 to 150. SmartRefreshLayout instead damps the pull more
                // and more as it nears that limit.
                float dy = (ev.getY() - downY) * mDragRate;
                int limit = dy > 0 ? maxDrag(headerHeight(), mHeaderMaxDragRate) : maxDrag(footerHeight(), mFooterMaxDragRate);
                moveSpinner((int) Math.max(-limit, Math.min(limit, dy)), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state = IDLE;
                if (mEnableRefresh && spinner >= headerHeight() * mHeaderTriggerRate) {
                    if (header != null) header.onReleased(this, headerHeight(), maxDrag(headerHeight(), mHeaderMaxDragRate));
                    startRefresh();
                } else if (mEnableLoadMore && !mFooterNoMoreData && -spinner >= footerHeight() * mFooterTriggerRate) {
                    if (footer != null) footer.onReleased(this, footerHeight(), maxDrag(footerHeight(), mFooterMaxDragRate));
                    startLoadMore();
                } else {
                    animateSpinner(0);
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                LayoutParams lp = child.getLayoutParams();
                child.measure(innerWidth, lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + spinner;
        int contentHeight = content != null ? content.getMeasuredHeight() : 0;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + contentHeight);
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(left, top + contentHeight, left + v.getMeasuredWidth(), top + contentHeight + v.getMeasuredHeight());
        }
    }
}
