/*
 * A horizontally scrolling tab strip drawn entirely on a canvas, with a rounded indicator under
 * the selected title, kept in step with a ViewPager. setupWithViewPager registers a page-change
 * listener, a tab-selected listener and an adapter-change listener, and populateTabs pulls titles
 * from the adapter, measuring each at normal and at selected text size. onDraw lays titles out
 * left to right and records each tab's indicator start and end x; the indicator, the press
 * highlight, hit testing and scrollToTab read these, so they are filled only after a first draw.
 * The indicator's motion comes from pageOffset while the pager is dragged, or from the Scroller's
 * elapsed time after a tap.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.timi.res.Styleable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomerTabLayout extends View {

    /**
     * 指示器宽度相对选中标题宽度的比例
     */
    @TabScaleRange
    private float indicatorScale = 0.8f;

    /**
     * 滚动到选中tab时，其指示器停留在可见宽度的该比例处
     */
    private final static float WIDTH_RATIO = 3f / 7f;
    /**
     * 每个tab指示器的起始x坐标
     */
    private List<Integer> tabStartX;
    /**
     * 每个tab尾部x坐标（含右侧padding）
     */
    private List<Float> tabEndX;
    /**
     * 中央指示器进度,0-1
     */
    private float pageOffset;
    /**
     * view宽度
     */
    private int viewWidth;

    /**
     * 将要到达的tab index,-1表示该属性不起作用
     */
    private int targetIndex = -1;
    /**
     * 当前click的index
     */
    private int pressedIndex = -1;

    /**
     * X of the last handled touch, used to compute the delta of each move.
     */
    private float lastTouchX;
    /**
     * Distance from the visible left edge at which scrollToTab places the target's indicator
     * start: 3/7 of the visible width, capped at the screen width; a 700 px view gives 300.
     */
    private float centerOffset;
    private int touchSlop;
    private float cornerRadius = 0;
    private List<String> tabTitles;
    private Paint.FontMetrics fontMetrics;
    /**
     * Font height from top to bottom at normal size, used for the wrap-content height and for
     * vertical centring.
     */
    private float textHeight;
    private float textBaseline;
    private int screenWidth;
    /**
     * Set once horizontal movement passes touchSlop; a gesture that ends as a drag selects no tab.
     */
    private boolean dragging;
    /**
     * Drives the strip's scroll position in computeScroll and, through its elapsed time, the
     * indicator's progress after selectTab.
     */
    private Scroller scroller;
    /**
     * True after selectTab and false while a pager drag drives pageOffset; drawIndicator uses it
     * to choose its progress source.
     */
    private boolean smoothScrolling;
    private DataSetObserver dataSetObserver;
    private RectF indicatorRect;
    /**
     * Kept free of duplicates by addOnTabSelectedListener.
     */
    private final ArrayList<TabLayout.OnTabSelectedListener> tabSelectedListeners = new ArrayList<>();

    public CustomerTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, Styleable.CustomerTabLayout, 0, 0);
        // Styleable values are read by index. The selected colour falls back to the indicator
        // colour and the selected size to the normal size, so an unstyled strip draws every title
        // at one size. indicatorScale defaults here to 0.4, which replaces the field initializer.
        textColor = a.getColor(0, Color.BLACK);
        indicatorColor = a.getColor(1, Color.BLUE);
        selectedTextColor = a.getColor(2, indicatorColor);
        tabPaddingLeft = a.getDimensionPixelOffset(7, 0);
        tabPaddingRight = a.getDimensionPixelOffset(8, 0);
        tabSpacing = a.getDimensionPixelOffset(9, 0);
        tabPaddingTop = a.getDimensionPixelOffset(6, 0);
        normalTextSize = a.getDimensionPixelSize(10, 35);
        selectedTextSize = a.getDimensionPixelSize(11, normalTextSize);
        indicatorScale = a.getFloat(5, 0.4f);
        cornerRadius = a.getDimensionPixelOffset(3, 0);
        indicatorHeight = a.getDimensionPixelOffset(4, 20);
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(indicatorColor);
        textPaint.setTextSize(normalTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        tabTitles = new ArrayList<>();
        normalWidths = new ArrayList<>();
        selectedWidths = new ArrayList<>();
        tabStartX = new ArrayList<>();
        tabEndX = new ArrayList<>();
        // The metrics are taken at normal size in bold, so textHeight does not follow
        // selectedTextSize.
        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        indicatorRect = new RectF();
    }

    /**
     * Copies the titles and measures each one twice, at normal and at selected size, leaving the
     * paint at normal size for the later draws. It does not relayout; populateTabs follows it with
     * measureTabs and requestLayout.
     */
    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles.clear();
        this.normalWidths.clear();
        this.selectedWidths.clear();
        textPaint.setTextSize(normalTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < tabTitles.size(); i++) {
            String title = tabTitles.get(i);
            this.tabTitles.add(title);
            float width = textPaint.measureText(title);
            this.normalWidths.add(width);
        }
        textPaint.setTextSize(selectedTextSize);
        for (int i = 0; i < tabTitles.size(); i++) {
            this.selectedWidths.add(textPaint.measureText(this.tabTitles.get(i)));
        }
        textPaint.setTextSize(normalTextSize);
    }


    /**
     * 关联ViewPager
     *
     * @param viewPager        放入的ViewPager对象
     * @param autoRefreshTitle 是否在数据发生变化时，更新标题
     */
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefreshTitle) {
        // The listeners are detached from any previously bound pager first, so the strip follows
        // only one pager at a time.
        if (this.viewPager != null) {
            if (pageListener != null) {
                this.viewPager.removeOnPageChangeListener(pageListener);
            }
            if (adapterListener != null) {
                this.viewPager.removeOnAdapterChangeListener(adapterListener);
            }
        }

        if (viewPagerTabListener != null) {
            // If we've already been setup with a ViewPager, remove us from it
            removeOnTabSelectedListener(viewPagerTabListener);
            viewPagerTabListener = null;
        }

        if (viewPager != null) {
            this.viewPager = viewPager;
            // Add our custom OnPageChangeListener to the ViewPager
            if (pageListener == null) {
                // The page listener is created once and reused across pagers; reset returns its
                // scroll state to idle.
                pageListener = new TabPageChangeListener(this);
            }
            pageListener.reset();
            viewPager.addOnPageChangeListener(pageListener);

            // Register a tab selected listener bound to the ViewPager
            viewPagerTabListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
            addOnTabSelectedListener(viewPagerTabListener);

            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                // Now we'll populate ourselves from the pager adapter, adding an observer if
                // autoRefresh is enabled
                setPagerAdapter(adapter, autoRefreshTitle);
            }
            // Add a listener so that we're notified of any adapter changes
            if (adapterListener == null) {
                adapterListener = new AdapterChangeListener();
            }
            // The auto-refresh choice is stored, so a later adapter swap on the pager registers a
            // data observer only when it was asked for.
            adapterListener.setAutoRefresh(autoRefreshTitle);
            viewPager.addOnAdapterChangeListener(adapterListener);

            // selectTab does nothing when the page already equals selectedIndex, which a non-empty
            // adapter has just set to the pager's page.
            selectTab(viewPager.getCurrentItem());//初始就选中ViewPage 对应位置的title
        } else {
            // We've been given a null ViewPager so we need to clear out the internal state,
            // listeners and observers
            this.viewPager = null;
            // With a null pager the adapter and its observer are dropped. The titles already shown
            // stay, because populateTabs changes nothing without an adapter.
            setPagerAdapter(null, false);
        }
    }

    /**
     * 文本指示器的高度
     */
    private int indicatorHeight;

    /**
     * tab标题文本颜色
     */
    private int textColor;
    /**
     * 中央指示器颜色
     */
    private int indicatorColor;
    /**
     * 选中的tab标题文本颜色
     */
    private int selectedTextColor;
    /**
     * tab左侧padding
     */
    private int tabPaddingLeft;
    /**
     * tab右侧padding
     */
    private int tabPaddingRight;
    /**
     * 底部和标题间间隔
     */
    private int tabSpacing;
    /**
     * tab顶部padding
     */
    private int tabPaddingTop;

    /**
     * 未选中的字体大小
     */
    private int normalTextSize;
    /**
     * 选中的字体大小
     */
    private int selectedTextSize;

    /**
     * view的高度
     */
    private int viewHeight;
    /**
     * 所有tab的总宽度
     */
    private int tabsWidth;
    /**
     * 每个tab标题在未选中字体下的宽度
     */
    private List<Float> normalWidths;
    /**
     * 每个tab标题在选中字体下的宽度
     */
    private List<Float> selectedWidths;
    /**
     * 画笔
     */
    private Paint textPaint;
    /**
     * 当前选中的tab位置
     */
    private int selectedIndex;
    private ViewPager viewPager;

    private PagerAdapter pagerAdapter;
    private TabPageChangeListener pageListener;
    private AdapterChangeListener adapterListener;
    private TabLayout.OnTabSelectedListener viewPagerTabListener;

    void setPagerAdapter(@Nullable final PagerAdapter adapter, final boolean addObserver) {
        // The observer is removed from the old adapter before the swap, so that adapter's changes
        // no longer repopulate these tabs. A new one is made for the next adapter that takes one.
        if (pagerAdapter != null && dataSetObserver != null) {
            // If we already have a PagerAdapter, unregister our observer
            pagerAdapter.unregisterDataSetObserver(dataSetObserver);
            dataSetObserver = null;
        }

        pagerAdapter = adapter;

        // Without an observer, later dataset changes on the adapter leave the titles as they are.
        if (addObserver && adapter != null) {
            // Register our observer on the new adapter
            if (dataSetObserver == null) {
                dataSetObserver = new AdapterDataObserver();
            }
            adapter.registerDataSetObserver(dataSetObserver);
        }

        // Finally make sure we reflect the new adapter
        populateTabs();
    }

    /**
     * Each page title must be non-null because it is converted with toString. Every repopulation
     * selects the pager's current page. With no pager or zero pages, the previous titles stay.
     */
    void populateTabs() {
        if (pagerAdapter != null) {
            int adapterCount = pagerAdapter.getCount();
            if (viewPager != null && adapterCount > 0) {
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < adapterCount; i++) {
                    titles.add(pagerAdapter.getPageTitle(i).toString());
                }
                // The selection jumps to the pager's page directly, without animation, before the
                // titles are remeasured.
                selectedIndex = viewPager.getCurrentItem();
                setTabTitles(titles);
                measureTabs();
                final int curWidth = getMeasuredWidth();
                // A strip that was measured wider than its tabs is narrowed at once; requestLayout
                // then measures it again through onMeasure.
                if (tabsWidth < curWidth) {
                    setMeasuredDimension(tabsWidth, getMeasuredHeight());
                }
                requestLayout();
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With wrap-content or unspecified height, the view is exactly as tall as the text plus
        // the top padding and the spacing.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            newHeight = (int) (textHeight + tabSpacing + tabPaddingTop);
        }
        // With no titles, tabsWidth takes the offered width, so an empty strip fills whatever it
        // is given.
        if (tabTitles.size() == 0) {
            tabsWidth = newWidth;
        } else {
            measureTabs();
        }
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            newWidth = tabsWidth;
        }
        setMeasuredDimension(newWidth, newHeight);
    }

    private void measureTabs() {
        // Total width is the padding of every tab plus getMaxWidth; three tabs with 10 px left and
        // 10 px right padding add 60 px before the text widths.
        int width = tabTitles.size() * (tabPaddingLeft + tabPaddingRight);
        // calculate all tab width according selected text size
        selectedWidths.clear();
        normalWidths.clear();
        selectedWidths.clear();
        textPaint.setTextSize(normalTextSize);
        for (int i = 0; i < tabTitles.size(); i++) {
            String title = tabTitles.get(i);
            float fontWidth = textPaint.measureText(title);
            normalWidths.add(fontWidth);
        }
        textPaint.setTextSize(selectedTextSize);
        for (int i = 0; i < tabTitles.size(); i++) {
            selectedWidths.add(textPaint.measureText(tabTitles.get(i)));
        }
        textPaint.setTextSize(normalTextSize);
        tabsWidth = (int) ((float) width + getMaxWidth());
    }


    /**
     * Reserves the selected-size width for the title that is widest at selected size and counts
     * every other title at normal size. With selected widths 50, 80, 60 and normal widths 40, 64,
     * 48, index 1 wins and the result is 80 + 40 + 48 = 168. The strict comparison keeps the
     * earlier index on ties.
     */
    public int getMaxWidth() {
        float lastWidth = 0;
        int index = 0;
        for (int i = 0; i < tabTitles.size(); i++) {
            if (lastWidth < selectedWidths.get(i)) {
                lastWidth = selectedWidths.get(i);
                index = i;
            }
        }
        // 排除其中最大的一个，其他的按照非选中项计算
        lastWidth = (int) lastWidth;
        for (int i = 0; i < tabTitles.size(); i++) {
            if (i != index) {
                lastWidth += normalWidths.get(i);
            }
        }
        return (int) lastWidth;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Centres the text box vertically; height 100, text height 40 and top -30 give 50 - 20 +
        // 30 = 60. viewHeight / 2 is integer division.
        textBaseline = viewHeight / 2 - textHeight / 2 - fontMetrics.top;
        // tab indicator will move at center point
        centerOffset = (viewWidth > screenWidth ? screenWidth : viewWidth) * WIDTH_RATIO;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawTabTitles must run first, because it refills tabStartX and tabEndX, which
        // drawIndicator and drawHighlight then index.
        if (tabTitles.size() == 0) {
            return;
        }
        drawTabTitles(canvas);
        drawIndicator(canvas);
        drawHighlight(canvas);
    }

    /**
     * Each title is drawn at a running offset. The offset then advances by both paddings plus this
     * title's width, using the selected width for the selected tab.
     */
    private void drawTabTitles(Canvas canvas) {
        int offset = tabPaddingLeft;
        tabStartX.clear();
        tabEndX.clear();
        for (int i = 0, size = tabTitles.size(); i < size; i++) {
            textPaint.setColor(i == selectedIndex ? selectedTextColor : textColor);
            float width = i == selectedIndex ? selectedWidths.get(i) : normalWidths.get(i);
            // Centres an indicator of width times indicatorScale under the title; offset 10, width
            // 100 and scale 0.4 give a start of 10 + 50 * 0.6 = 40 and an indicator from 40 to 80.
            tabStartX.add((int) ((offset + (width / 2f) * (1f - indicatorScale))));
            tabEndX.add((float) (offset + width + tabPaddingRight));
            textPaint.setTextSize(i == selectedIndex ? selectedTextSize : normalTextSize);
            canvas.drawText(tabTitles.get(i), offset, textBaseline, textPaint);
            int dis = (int) (offset + (tabPaddingLeft + tabPaddingRight + width));
            offset = dis;
        }
    }


    private void drawIndicator(Canvas canvas) {
        textPaint.setColor(indicatorColor);
        // With no valid target, or a target equal to the selection, a static indicator sits under
        // the selected tab.
        if (targetIndex == selectedIndex || targetIndex >= tabTitles.size() || targetIndex < 0) {
            indicatorRect.set(tabStartX.get(selectedIndex), viewHeight - indicatorHeight,
                    tabStartX.get(selectedIndex) + selectedWidths.get(selectedIndex) * indicatorScale,
                    viewHeight);
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, textPaint);
        } else {
            float offset;
            // determine indicator progress
            if (smoothScrolling) {
                offset = scroller.timePassed() / 1f / scroller.getDuration();
            } else {
                offset = pageOffset;
            }
            // if scroll completed
            if (smoothScrolling && offset >= 1f) {
                selectedIndex = targetIndex;
                targetIndex = -1;
                invalidate();
                return;
            }
            //the animation start and end x of center indicator
            float startWidth = selectedWidths.get(selectedIndex);
            float endWidth = selectedWidths.get(targetIndex);
            final float start1X = tabStartX.get(selectedIndex);
            final float end1X = start1X + (startWidth * indicatorScale);
            final float start2X = tabStartX.get(targetIndex);
            final float end2X = start2X + (endWidth * indicatorScale);
            // calculate left,right x coordinate of rect
            float left;
            float right;
            // Both edges move linearly from the selected tab to the target by the progress in
            // 0..1; start1X 40, start2X 200 and progress 0.25 give a left edge of 80.
            if (selectedIndex > targetIndex) {
                left = start1X - (start1X - start2X) * offset;
                right = end1X - (end1X - end2X) * offset;
            } else {
                left = start1X + (start2X - start1X) * offset;
                right = end1X + (end2X - end1X) * offset;
            }
            indicatorRect.set(left, viewHeight - indicatorHeight, right,
                    viewHeight);
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, textPaint);
        }
    }


    /**
     * Fills the pressed tab's slot, from the previous tab's end (or 0 for the first tab) to its
     * own end, across the full height with a translucent colour.
     */
    private void drawHighlight(Canvas canvas) {
        if (pressedIndex == -1) {
            return;
        }
        final float right = tabEndX.get(pressedIndex);
        final float left = pressedIndex == 0 ? 0 : tabEndX.get(pressedIndex - 1);
        textPaint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRect(left, 0, right, viewHeight, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tabTitles.size() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
                lastTouchX = event.getX();
                dragging = false;
                pressedIndex = getTabIndexAt(event);
                invalidate();
                break;
            // CANCEL shares the UP path: the highlight is cleared, a gesture that became a drag
            // stops here, and otherwise the tab under the finger is selected.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressedIndex = -1;
                if (dragging) {
                    dragging = false;
                    invalidate();
                    return false;
                }
                int index = getTabIndexAt(event);
                if (index != -1) {
                    selectTab(index);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored when all tabs fit in the view.
                if (tabsWidth < viewWidth) {
                    break;
                }
                float dx = event.getX() - lastTouchX;
                if (!dragging) {
                    // The first move past touchSlop starts the drag with the slop taken off, so
                    // the strip does not jump: dx 30 with slop 8 scrolls 22.
                    if (Math.abs(dx) > touchSlop) {
                        dragging = true;
                        if (dx < 0) {
                            dx += touchSlop;
                        } else {
                            dx -= touchSlop;
                        }
                    } else {
                        break;
                    }
                }
                // Scrolling is clamped to the range 0 to tabsWidth - viewWidth.
                if (getScrollX() - dx <= 0) {
                    scrollBy(-getScrollX(), 0);
                } else if (getScrollX() - dx >= tabsWidth - viewWidth) {
                    scrollBy(tabsWidth - viewWidth - getScrollX(), 0);
                } else {
                    scrollBy((int) -dx, 0);
                }
                lastTouchX = event.getX();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Converts the touch x to content x by adding scrollX and returns the first tab whose end lies
     * beyond it. It returns -1 past the last tab, or when nothing has been drawn yet.
     */
    private int getTabIndexAt(MotionEvent event) {
        float x = event.getX();
        final int tabCount = tabEndX.size();
        for (int i = 0; i < tabCount; i++) {
            float endX = tabEndX.get(i);
            if (getScrollX() + x < endX) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts an animated change: the target is stored, the pager moves to that page and the strip
     * scrolls. drawIndicator swaps selectedIndex once the Scroller's time runs out. A bound pager
     * is required.
     */
    public void selectTab(int targetIndex) {
        if (selectedIndex == targetIndex) {
            return;
        }
        smoothScrolling = true;
        this.targetIndex = targetIndex;
        viewPager.setCurrentItem(this.targetIndex);
        scrollToTab(this.targetIndex);
    }

    /**
     * Sets the selection immediately, with no animation, no pager change and no redraw request.
     */
    public void setCurrentSelected(int targetIndex) {
        this.selectedIndex = targetIndex;
    }

    /**
     * Aims to put the target's indicator start centerOffset px from the visible left edge, clamped
     * to the scroll range, over 160 ms. With centerOffset 300, the target at 900 and scrollX 0,
     * scrollDx is -600, so the strip scrolls right by 600 if that stays within tabsWidth -
     * viewWidth.
     */
    private void scrollToTab(int targetIndex) {
        if (tabStartX.size() == 0) {
            return;
        }
        // scroll to position that indicator center
        float targetCenter = tabStartX.get(targetIndex);
        final float currentScroll = getScrollX();
        final float scrollDx = centerOffset - (targetCenter - currentScroll);
        final float destScrollX = currentScroll - scrollDx;
        if (destScrollX < 0) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 160);
        } else if (destScrollX > tabsWidth - viewWidth) {
            scroller.startScroll(getScrollX(), 0, Math.max(0, tabsWidth - viewWidth) - getScrollX(), 0, 160);
        } else {
            scroller.startScroll(getScrollX(), 0, (int) -(scrollDx), 0, 160);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the Scroller is active it applies the new position and asks
        // for another frame, which also advances the indicator animation.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public void removeOnTabSelectedListener(@NonNull TabLayout.OnTabSelectedListener listener) {
        tabSelectedListeners.remove(listener);
    }

    public void addOnTabSelectedListener(@NonNull TabLayout.OnTabSelectedListener listener) {
        if (!tabSelectedListeners.contains(listener)) {
            tabSelectedListeners.add(listener);
        }
    }


    /**
     * Repopulates the titles on any change or invalidation of the registered adapter's data.
     */
    private class AdapterDataObserver extends DataSetObserver {
        AdapterDataObserver() {
        }

        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    }

    /**
     * Maps the pager's drag progress onto the indicator. Normally the target is the page to the
     * right and the progress is the raw offset. When the selection lies right of position, the
     * drag moves left, so the target is position and the progress is 1 - offset: selected 2,
     * position 1 and offset 0.3 give target 1 and progress 0.7. Arriving at the target makes it
     * the selection.
     */
    private void onPageScrolledOffset(int position, float positionOffset) {
        if (targetIndex == position && (selectedIndex < position || (selectedIndex > position && positionOffset == 0f))) {
            selectedIndex = targetIndex;
            targetIndex = -1;
            invalidate();
            return;
        }
        if (selectedIndex > position) {
            targetIndex = position;
            pageOffset = 1f - positionOffset;
        } else {
            targetIndex = position + 1;
            pageOffset = positionOffset;
        }
        smoothScrolling = false;
        invalidate();

    }

    public int getTabCount() {
        return tabTitles.size();
    }

    /**
     * A source-only marker limiting indicatorScale to 0.1 through 1.0 for lint checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @FloatRange(from = 0.1f, to = 1.0)
    public @interface TabScaleRange {
    }

    private int getSelectedTabPosition() {
        return selectedIndex;
    }

    private class AdapterChangeListener implements ViewPager.OnAdapterChangeListener {
        private boolean autoRefresh;

        AdapterChangeListener() {
        }

        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            // Changes from any pager other than the bound one are ignored; the new adapter is
            // bound with the stored auto-refresh choice.
            if (CustomerTabLayout.this.viewPager == viewPager) {
                setPagerAdapter(newAdapter, autoRefresh);
            }
        }

        void setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
        }
    }

    /**
     * Holds the strip weakly, so the pager's listener list does not keep it alive. Scroll progress
     * is forwarded only while the user is dragging the pager.
     */
    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<CustomerTabLayout> layoutRef;
        private int previousState;
        private int scrollState;
        private boolean pageDragging;

        public TabPageChangeListener(CustomerTabLayout tabLayout) {
            layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            previousState = this.scrollState;
            this.scrollState = state;
            // pageDragging stays true through settling until the pager is idle, so the fling after
            // a drag still moves the indicator.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                pageDragging = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                pageDragging = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final CustomerTabLayout tabLayout = layoutRef.get();
            if (tabLayout != null && pageDragging) {
                tabLayout.onPageScrolledOffset(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            final CustomerTabLayout tabLayout = layoutRef.get();
            // Forwards only pages that differ from the current selection and lie within the tab
            // count.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.getTabCount()) {
                tabLayout.selectTab(position);
            }
        }

        void reset() {
            scrollState = ViewPager.SCROLL_STATE_IDLE;
            previousState = ViewPager.SCROLL_STATE_IDLE;
        }
    }
}
