/*
 * Draws a centred row of page dots over the bottom of a horizontal RecyclerView, with a
 * highlighted dot that slides as the list scrolls. On each draw it takes the dot count from the
 * adapter, or from its IntValueProvider value when it implements one. It lays out the row and
 * paints all dots in the normal colour. It then finds the first visible item, maps its position
 * modulo the count to a dot, and uses the eased fraction that item has scrolled away to place the
 * selected dot. Right-to-left layouts mirror both the index and the direction, and the end dot
 * wraps to the other side during the second half of a swipe.
 */
package com.melnetro.timi.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.utils.DensityUtils;
import com.melnetro.timi.utils.RtlUtil;
import com.melnetro.timi.utils.ValueProviderContracts;

/**
 * Description: viewpager指示器
 */
public class IndicatorItemDecoration  extends RecyclerView.ItemDecoration{
    /**
     * 普通颜色
     */
    private int normalColor;
    /**
     * 选中的颜色
     */
    private int selectedColor;
    /**
     * 指示器小圆点半径，每个小圆点间的间隔，距底部的偏移
     */
    private int dotRadius, dotSpacing, bottomOffset;
    /**
     * Recomputed on every onDrawOver before drawSelectedDot reads it for the right-to-left wrap.
     */
    private float indicatorWidth;  //指示器的总宽度
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * Eases the scroll fraction, so that with the default factor 0.3 becomes 1-(1-0.3)^2 = 0.51.
     */
    private final Interpolator interpolator = new DecelerateInterpolator();

    public IndicatorItemDecoration(Context ctx, @ColorRes int normalColorResId,
                                   @ColorRes int selectedColorResId, float radiDp) {
        normalColor = androidx.core.content.ContextCompat.getColor(ctx, normalColorResId);
        selectedColor = androidx.core.content.ContextCompat.getColor(ctx, selectedColorResId);
        // The radius is kept in pixels, as returned by DensityUtils.dp2px for radiDp.
        dotRadius = DensityUtils.dp2px(ctx, radiDp);
        initPaint(ctx);
    }

    private void initPaint(Context ctx) {
        // The default spacing comes from passing the already converted dotRadius through dp2px
        // again. setDotSpacing replaces it with a pixel value.
        dotSpacing = DensityUtils.dp2px(ctx, dotRadius);  //小圆点之间的间隔
        // Leaves a gap of four radii between the dots and the parent's bottom edge.
        bottomOffset = dotRadius * 4;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Takes effect on the next draw, because the row width is recomputed in onDrawOver.
     */
    public void setDotSpacing(int dotSpacing) {
        this.dotSpacing = dotSpacing;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        // An adapter that provides an int value overrides the item count as the number of dots.
        if (adapter instanceof ValueProviderContracts.IntValueProvider) {
            count = ((ValueProviderContracts.IntValueProvider) adapter).getValue();
        }
        //指示器的个数
        int countIndicator = count;
        if (parent.getAdapter() instanceof ValueProviderContracts.IntValueProvider) {
            countIndicator = ((ValueProviderContracts.IntValueProvider) parent.getAdapter()).getValue();
        }
        //计算指示器的总宽度
        indicatorWidth = countIndicator * dotRadius * 2 + Math.max(0, countIndicator - 1) * dotSpacing;
        //指示器初始 x 坐标
        float pointsX = (parent.getWidth() - indicatorWidth) / 2;
        // pointsY is the top of the dots, one radius above bottomOffset: for height 400 and radius
        // 6 it is 400-30 = 370. The width just computed, for 5 dots with radius 6 and spacing 12,
        // is 60+48 = 108, so a 300-wide parent starts the row at x = 96.
        float pointsY = parent.getHeight() - (bottomOffset + dotRadius);
        //绘制指示器
        drawDots(canvas, pointsX, pointsY, countIndicator);
        // Assumes a LinearLayoutManager is attached.
        LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
        //获取第一个可见的item的position
        int first = llm.findFirstVisibleItemPosition();
        // With nothing visible, only the unselected dots are drawn.
        if (first == -1) {
            return;
        }

        View firstView = llm.findViewByPosition(first);
        //item的宽度
        int dx = firstView.getWidth();
        if (RtlUtil.isRtl()) {
            //item的左侧绝对位置
            int viewLeft = firstView.getLeft();
            // In right-to-left layouts the fraction comes from the item's left edge directly, not
            // negated.
            float rate = ((float) viewLeft / (float) dx);
            float offset = interpolator.getInterpolation(rate);
            // Mirrors the index: with 5 dots and first 12, 12 % 5 = 2 maps to 5-1-2 = 2, and first
            // 10 maps to dot 4.
            drawSelectedDot(canvas, pointsX, pointsY, (countIndicator - 1 - first % countIndicator), countIndicator, offset);
        } else {
            //item的左侧绝对位置
            int viewLeft = firstView.getLeft();
            // An item scrolled 30% off the left has left = -0.3*width, which gives a rate of 0.3.
            float rate = ((float) -viewLeft / (float) dx);
            float offset = interpolator.getInterpolation(rate);
            // Maps the adapter position onto a dot: with 5 dots, position 12 lights dot 2.
            drawSelectedDot(canvas, pointsX, pointsY, (first % countIndicator), countIndicator, offset);
        }
    }

    /**
     * Adds no spacing around items, so the dots are drawn on top of the item content.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    /**
     * 绘制固定的指示器
     *
     * @param c         画布
     * @param pointsX   小圆点起始的x坐标
     * @param pointsY   小圆点起始的y坐标
     * @param countIndicator 小圆点的数量
     */
    private void drawDots(Canvas c, float pointsX, float pointsY, int countIndicator) {
        /**
         * 循环绘制未选中的小圆点
         */
        paint.setColor(normalColor);
        // One step is a diameter plus the spacing. Each dot's circle is centred one radius in from
        // its step's left edge.
        float distance = dotRadius * 2 + dotSpacing;
        for (int i = 0; i < countIndicator; i++) {
            float cx = pointsX + dotRadius;
            float cy = pointsY + dotRadius;
            c.drawCircle(cx, cy, dotRadius, paint);  //固定小圆点的坐标
            pointsX = pointsX + distance;  //后面小圆点的起始坐标，所有小圆点均在水平方向
        }
    }

    /**
     * 绘制选中的圆点
     *
     * @param c               画布
     * @param pointsX         所有点的起始x坐标
     * @param pointsY         所有点的起始y坐标
     * @param position        选中的小圆点的位置
     * @param countIndicator  小圆点的数量
     * @param selectedPercent 滑动的偏移百分比
     */
    private void drawSelectedDot(Canvas c, float pointsX, float pointsY, int position, int countIndicator,
                                 float selectedPercent) {
        // 绘制选中的小圆点
        paint.setColor(selectedColor);
        // With radius 6 and spacing 12 a step is 24 px, so a fraction of 0.5 moves the dot 12 px.
        float distance = dotRadius * 2 + dotSpacing;
        float startX = pointsX + position * distance;  //当前选中的小圆点的起始坐标

        float offset = distance * selectedPercent;
        if (RtlUtil.isRtl()) {
            float dotRtlStartX;
            // The first dot in right-to-left order wraps around. In the first half of the swipe it
            // leaves leftwards at double speed. In the second half it comes back from the right
            // end, and at fraction 1 it reaches the last dot's left edge,
            // pointsX+indicatorWidth-2r.
            if (position == 0) {
                if (selectedPercent < 0.5f) {
                    float baseDotX = startX;
                    dotRtlStartX = baseDotX - selectedPercent * 2 * distance;
                } else {
                    dotRtlStartX = (pointsX + indicatorWidth) + (1 - selectedPercent) * 2 * distance - dotRadius * 2;
                }
            } else {
                dotRtlStartX = startX - offset;
            }
            c.drawCircle(dotRtlStartX + dotRadius, pointsY + dotRadius, dotRadius, paint);
        } else {
            float dotStartX;
            // The last dot wraps around. At fraction 0.25 and step 24 it moves 12 px right of its
            // place. At fraction 0.75 it reappears 12 px left of pointsX and reaches the first dot
            // at fraction 1.
            if (position == countIndicator - 1) {
                if (selectedPercent < 0.5f) {
                    dotStartX = startX + selectedPercent * 2 * distance;
                } else {
                    dotStartX = (pointsX)
                            - (1 - selectedPercent) * 2 * distance;
                }
            } else {
                // Any other dot moves toward the next dot by the eased fraction of one step.
                dotStartX = startX + offset;
            }
            c.drawCircle(dotStartX + dotRadius, pointsY + dotRadius, dotRadius, paint);
        }
    }

}
