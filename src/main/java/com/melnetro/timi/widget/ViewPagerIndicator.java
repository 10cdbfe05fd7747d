/*
 * Horizontal row of title TextViews with a gradient bar drawn along its bottom edge, which slides
 * under the titles as a ViewPager scrolls. setTitles builds the tabs and their click handlers.
 * setupWithViewPager routes page events to move the bar and recolour the selected title. onLayout
 * measures the bar's resting x under tab 0 and tab 1. The bar is drawn at indicatorStartX plus
 * scrollOffset, and only the move from tab 0 to tab 1 is interpolated. setTitles must have added
 * at least two titles before the first layout, since onLayout reads tabs 0 and 1.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.melnetro.timi.res.Styleable;
import com.melnetro.timi.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义水平线性布局
 * 内部加载TextView作为标题
 * 标记当前选中项，监听ViewPager的滑动事件，动态的移动指示器的位置
 */

public class ViewPagerIndicator extends LinearLayout {
    /**
     * Fallback when the styleable attribute is missing, zero or negative.
     */
    private static final int DEFAULT_VISIBLE_COUNT = 4; //指示器中显示的个数

    /**
     * 标题列表
     */
    private List<String> titles;

    /**
     * 绘制指示器所需要的变量
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar shape in local coordinates, spanning x 0 to indicatorWidth and y -indicatorHeight to 0.
     * After onDraw translates to the view's bottom, the bar sits just above that edge.
     */
    private RectF indicatorRect;
    private LinearGradient indicatorGradient;

    private int indicatorWidth;    //指示器的宽度
    private int indicatorHeight;    //指示器的高度
    /**
     * First set from the width in onSizeChanged, then replaced on every layout by the centre of
     * tab 0 minus half the bar width.
     */
    private int indicatorStartX;    //默认情况下，指示器的起始位置是在第一个标签的中间
    /**
     * Pixels added to indicatorStartX: 0 while on tab 0, and nextIndicatorX - indicatorStartX once
     * on tab 1.
     */
    private int scrollOffset;        //ViewPager滚动过程中指示器移动的间距
    private int visibleCount;    //指示器在屏幕中一次显示的个数
    private List<View> tabViews; //指示器的标题
    /**
     * Bar x when centred under tab 1, computed in onLayout.
     */
    private int nextIndicatorX;

    private ViewPager viewPager;

    /**
     * Optional. In onPageScrolled it is called after the bar moves; in onPageSelected it is called
     * before the title is recoloured.
     */
    private PageChangeListener pageChangeListener;

    /**
     * 设置ViewPager改变监听器
     */
    public void setPageOnChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinearLayout skips onDraw by default; without this call the bar would never be drawn.
        setWillNotDraw(false);
        // This solid colour is overridden by the gradient shader set in onSizeChanged.
        paint.setColor(Color.parseColor("#A144FB"));
        paint.setStyle(Paint.Style.FILL);

        //获取自定义属性，可设置一页可显示的标签项，默认为4个
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.ViewPagerIndicator);
        visibleCount = typedArray.getInt(0, DEFAULT_VISIBLE_COUNT);
        // A non-positive count falls back to 4, which also keeps the division in onSizeChanged off
        // zero.
        if(visibleCount <= 0){
            visibleCount = DEFAULT_VISIBLE_COUNT;
        }
        typedArray.recycle();
        titles = new ArrayList<>();
    }

    /**
     * 与ViewPager关联
     * 标记当前选中项，监听ViewPager的滑动事件，动态的移动指示器的位置
     */
    public void setupWithViewPager(ViewPager viewPager, int currentItem) {
        // Tab click handlers read this field at click time. Every call adds a new listener, so
        // calling twice delivers each page event twice.
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //更新指示器的位置
                updateScrollOffset(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
                //实现TextView改变颜色效果
                setHighLightText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Setting the item and highlighting it directly covers a pager already on currentItem,
        // which may deliver no onPageSelected.
        viewPager.setCurrentItem(currentItem);
        setHighLightText(currentItem);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar is a fixed 17 × 5 dp whatever w and h are. The gradient runs in the same local
        // space as indicatorRect, so it moves with the bar. The start x set from equal slots, e.g.
        // 1080 / 4 / 2 = 135 minus half the bar, holds only until onLayout.
        indicatorWidth = DensityUtils.dp2px(getContext(), 17.0F);
        indicatorHeight = DensityUtils.dp2px(getContext(), 5.0F);
        indicatorRect = new RectF(0, -indicatorHeight, indicatorWidth, 0);
        indicatorGradient = new LinearGradient(0, 0, indicatorWidth, -indicatorHeight,
                Color.parseColor("#A144FB"), Color.parseColor("#6830F8"), Shader.TileMode.CLAMP);
        paint.setShader(indicatorGradient);

        //指示器的默认起始位置
        indicatorStartX = w / visibleCount / 2 - indicatorWidth / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab 0 spanning 0–120 px with a 51 px bar gives 60 - 25 = 35.
        indicatorStartX = (tabViews.get(0).getLeft() + tabViews.get(0).getRight()) / 2 - indicatorWidth / 2;
        // Same centring under tab 1; for example, a tab at 156–296 px gives 226 - 25 = 201.
        nextIndicatorX = (tabViews.get(1).getLeft() + tabViews.get(1).getRight()) / 2 - indicatorWidth / 2;
        //标签改变之后，执行重绘的方法
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Moves to the bar's current x and to the bottom edge; the rect's negative top then places
        // the bar inside the view.
        canvas.translate(indicatorStartX + scrollOffset, getHeight());
        canvas.drawRoundRect(indicatorRect, indicatorHeight * 2, indicatorHeight * 2, paint);
        canvas.restore();
    }

    /**
     * 更新指示器的位置
     *
     * @param position       标签页的位置(下标)
     * @param positionOffset 在滚动过程中的百分比
     */
    public void updateScrollOffset(int position, float positionOffset) {
        // Only the move between tab 0 and tab 1 is interpolated; resting on tab 1 puts the
        // indicator under it, and past tab 1 the last offset is kept.
        if (position > 1 || position == 1 && positionOffset > 0) {
            return;
        }

        // Linear in position plus offset: halfway from tab 0 (0, 0.5) with start 35 and next 201
        // gives (201 - 35) × 0.5 = 83.
        scrollOffset = (int) ((nextIndicatorX - indicatorStartX) * (position + positionOffset));
        //重绘该自定义View
        invalidate();
    }

    /**
     * 动态创建标签
     */
    public void setTitles(List<String> titles) {
        // tabViews holds the new views in title order. Child index matches title index only if the
        // layout had no other children, and setHighLightText and bindTabClicks rely on that.
        tabViews = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            View view = createTitleView(titles.get(i), i);
            addView(view);
            tabViews.add(view);
        }
        // Bound after every tab has been added, so each child gets a handler.
        bindTabClicks();
    }

    /**
     * 创建标签
     */
    private View createTitleView(String title, int index) {
        TextView tv = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(index != 0){
            // Every tab except the first gets a 36 dp gap before it.
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 36.0F);
        }
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.LTGRAY);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return tv;
    }

    /**
     * 重置颜色
     */
    public void resetTextColors() {
        // Recolours every TextView child, not only the views in tabViews.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * 高亮指定位置的标题
     */
    public void setHighLightText(int position) {
        // Resetting all titles first leaves at most one highlighted. A position with no TextView
        // child, including one out of range, leaves every title grey.
        resetTextColors();
        View view = getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 绑定当前ViewPagerIndicator的点击事件
     */
    public void bindTabClicks() {
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into a final local for the anonymous listener, so each tab switches the pager
            // to its own child index.
            final int finalI = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(finalI);
                }
            });
        }
    }

    /**
     * 实现自定义接口，监听ViewPager的滑动
     */
    public interface PageChangeListener {
        /**
         * 在ViewPager滑动的时候执行
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * 当ViewPager的页码改变的时候，执行监听
         */
        void onPageSelected(int position);

        /**
         * ViewPager的状态改变的时候，执行监听
         */
        void onPageScrollStateChanged(int state);
    }

}
