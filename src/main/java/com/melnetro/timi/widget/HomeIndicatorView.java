/*
 * Draws a page indicator for a ViewPager2: a row of circular dots, with the selected page shown as
 * a wider rounded bar. bindViewPager sets the dot count and registers a page callback that
 * forwards each position to an optional listener and then repaints the selection. Size comes only
 * from the count and resource dimensions, ignoring the parent's measure specs. For zero or one
 * page the view collapses to zero size and draws nothing.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.melnetro.timi.R;

public class HomeIndicatorView extends View {

    private ViewPager2 viewPager;
    private PageChangeListener pageChangeListener;

    private Paint normalPaint;
    private Paint selectedPaint;

    private int dotSize;
    private int dotRadius;
    private int dotSpacing;
    private int selectedExtraWidth;

    private RectF selectedRect;

    private int count;
    private int currentSelected;

    public HomeIndicatorView(Context context) {
        this(context, null);
    }

    public HomeIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints(context);
    }

    private void initPaints(Context context) {
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(ContextCompat.getColor(context, R.color.home_item_banner_indicator_normal));
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.home_item_banner_indicator_selected));

        // The dot diameter. Spacing equals the diameter, and the radius is half of it by integer
        // division.
        dotSize = context.getResources().getDimensionPixelOffset(R.dimen.margin_small_l);
        dotRadius = dotSize / 2;
        dotSpacing = dotSize;
        // The full width of the selected bar, not an amount added to dotSize.
        selectedExtraWidth = context.getResources().getDimensionPixelOffset(R.dimen.margin_large);

        selectedRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateMeasuredSize();
    }

    private void updateMeasuredSize() {
        if(count == 0 || count == 1){
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else{
            // count - 1 for spacings.
            // selected dot is wider than normal dots, hence adding the extra width
            float widthSpec = dotSpacing * (count - 1)
                    + dotSize * (count - 1)
                    + selectedExtraWidth;

            // Example: count 3, 8 px dots and a 24 px bar give two gaps and two dots of 8 plus the
            // bar, so the view is 56 px wide and 8 px tall.
            setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) widthSpec, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(count == 0 || count == 1){
            return;
        }

        for(int i = 0; i < count; i ++){
            float startX = (dotSpacing + dotSize) * i;
            if(i > currentSelected){
                // Dots after the selected one shift right by the bar width minus one dot. In the
                // example with page 0 selected, dot 1 moves from 16 to 32 and dot 2 from 32 to 48.
                startX = startX - dotSize + selectedExtraWidth;
            }
            if(i == currentSelected){
                // The bar is as tall as a dot, and its corners use the dot radius, so its ends
                // look like half-dots.
                selectedRect.set(startX, 0, startX + selectedExtraWidth, dotSize);
                canvas.drawRoundRect(selectedRect, dotRadius, dotRadius, selectedPaint);
            } else{
                canvas.drawCircle(startX + dotRadius, dotRadius, dotRadius, normalPaint);
            }
        }
    }

    public void setCount(int count){
        this.count = count;
        // The size is updated directly so the view has it before the next layout pass, and
        // requestLayout lets the parent place it again.
        updateMeasuredSize();
        requestLayout();
        invalidate();
    }

    /**
     * Changes only which slot is drawn as the bar, so the size stays the same.
     */
    public void setCurrentSelected(int position){
        this.currentSelected = position;
        invalidate();
    }

    public void bindViewPager(ViewPager2 viewPager, int count){
        this.viewPager = viewPager;
        setCount(count);
        // The listener is told about the new page before the indicator repaints.
        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(pageChangeListener != null){
                    pageChangeListener.onPageChanged(position);
                }
                setCurrentSelected(position);
            }
        });
    }

    public void setPageChangeCallBack(PageChangeListener listener){
        this.pageChangeListener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface PageChangeListener{
        void onPageChanged(int i);
    }

}
