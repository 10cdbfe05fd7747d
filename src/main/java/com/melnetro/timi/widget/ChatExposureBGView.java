/*
 * Draws a full ring stroked with a sweep gradient of four resource colors, sized from the measured
 * width. onMeasure records that size and its center. onSizeChanged then builds the arc bounds and
 * rebuilds the gradient around the real center, and onDraw strokes a 360-degree arc inside those
 * bounds.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;

/**
 * 聊天曝光图标背后的渐变圆环
 */

public class ChatExposureBGView extends View {

    private Paint paint;
    private RectF arcRect;
    /**
     * Taken only from the width spec, so the ring assumes a square view and the height is not
     * used.
     */
    private int viewSize;
    private int strokeWidth;
    private int center;
    private int[] colors;


    public ChatExposureBGView(@NonNull Context context) {
        this(context, null);
    }

    public ChatExposureBGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatExposureBGView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewSize = MeasureSpec.getSize(widthMeasureSpec);
        center = viewSize / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rect is inset by half the stroke so the stroke, which is centered on the arc path,
        // stays inside the view. For example, size 100 with stroke 6 gives a rect from 3 to 97.
        int offset = strokeWidth / 2;
        arcRect = new RectF(offset, offset, viewSize - offset, viewSize - offset);
        // The shader is recreated here because the one made in initPaint was centered at 0,0
        // before measurement.
        paint.setShader(new SweepGradient(center, center, colors, null));
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.margin_mini_l);
        paint.setStrokeWidth(strokeWidth);
        colors = new int[]{
                ContextCompat.getColor(MyApp.getInstance(), R.color.chat_exposure_icon_border_0),
                ContextCompat.getColor(MyApp.getInstance(), R.color.chat_exposure_icon_border_1),
                ContextCompat.getColor(MyApp.getInstance(), R.color.chat_exposure_icon_border_2),
                ContextCompat.getColor(MyApp.getInstance(), R.color.chat_exposure_icon_border_3)};
        // At construction time center is still 0, so this gradient is centered on the top-left
        // corner until onSizeChanged replaces it.
        paint.setShader(new SweepGradient(center, center, colors, null));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // arcRect is created in onSizeChanged, which runs before the first draw once the view has
        // a size.
        canvas.drawArc(arcRect, 0, 360, false, paint);
    }

}
