/*
 * Draws a vertical column of dots whose diameter equals the view's width, with one diameter of gap
 * between dots. The unselected dots are one Path, rebuilt when the size changes. The selected dot
 * is drawn over them at selectedIndex, shifted by a fractional offset of one step. Height comes
 * from the count and is set in onMeasure, and setCount asks for a new layout. bindViewPager only
 * reacts to page selection, which resets the offset to 0. Nothing is drawn for zero or one dot.
 */
package com.melnetro.timi.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.melnetro.timi.R;

/**
 * Description: 垂直方向的指示器
 */
public class VerticalIndicatorView extends View {
    //未选中的指示器颜色值
    private int normalColor;
    //选中的指示器颜色值
    private int selectedColor;
    //画笔
    private Paint paint;
    //选中的item的位置
    private int selectedIndex;
    //item的数量
    private int count;
    /**
     * Taken from the measure spec size whatever its mode. Half of it is the dot radius.
     */
    private int width;
    //半径
    private int radius;
    //View中心点的X坐标
    private int centerX;
    //绘制指示器的Path
    private Path path;
    //当前位置的偏移量
    private float offset = 0;

    public VerticalIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        //未选中的颜色
        normalColor = androidx.core.content.ContextCompat.getColor(context, R.color.personal_info_2_indicator_normal);
        //选中的颜色
        selectedColor = androidx.core.content.ContextCompat.getColor(context, R.color.personal_info_2_indicator_selected);
        //画笔对象
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        radius = width / 2;
        // Equals the radius, and also serves as the y of the first dot's centre.
        centerX = this.radius;
        // Replaces the height measured by super with one based on the dot count.
        updateHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //如果尺寸大小发生变化就重新绘制路径
        path = new Path();
        path.moveTo(0, 0);
        for (int i = 0; i < count; i++) {
            // Centres lie at y = r + 4r*i: with width 20, r is 10 and the centres are at 10, 50
            // and 90.
            path.addCircle(radius, centerX + radius * 2 * 2 * i, radius, Path.Direction.CCW);
        }
    }

    public void setCount(int count) {
        // An unchanged count skips the relayout.
        if (this.count == count) {
            return;
        }
        this.count = count;
        updateHeight();
        requestLayout();
    }

    public void setCountAndIndex(int count, int index) {
        // The index is stored before setCount so that the next layout and draw use it.
        this.selectedIndex = index;
        setCount(count);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        offset = 0;
        invalidate();
    }

    private void updateHeight() {
        // count diameters plus count-1 gaps of one diameter each: 3 dots with r 10 give 60 + 40 =
        // 100 px.
        setMeasuredDimension(width, radius * 2 * count + radius * 2 * (count - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0 || count == 1) {
            return;
        }
        //绘制未选中的状态
        paint.setColor(normalColor);
        canvas.drawPath(path, paint);
        //绘制选中的指示器
        paint.setColor(selectedColor);
        // The offset is a fraction of one 4r step: index 1, offset 0.5 and r 10 put the centre at
        // 10 + 40 + 20 = 70.
        canvas.drawCircle(radius, centerX + radius * 2 * 2 * selectedIndex + offset * (radius * 2 * 2), radius, paint);
    }

    public int getMeasureHeight() {
        // Uses the same formula as updateHeight.
        return radius * 2 * count + radius * 2 * (count - 1);
    }


    /**
     * offset is the fraction of the way toward the next dot, and is not reset here.
     */
    public void setScrollPosition(int index, float offset) {
        this.offset = offset;
        this.selectedIndex = index;
        invalidate();
    }

    public void bindViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Jumps straight to the page, because setSelectedIndex clears the offset.
                setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
