/*
 * Draws a filled circle and, over it, a round-capped stroke arc that grows clockwise from the top
 * as setProgress is given a 0 to 1 fraction. onMeasure derives the centre, radius and stroke width
 * from the measured size and clears the cached arc rectangle. onDraw then rebuilds that rectangle
 * on the next draw, so each size change gets a fresh one.
 */
package com.melnetro.timi.widget.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;

/**
 * Draws a Circle and a progress bar.
 */

public class VoiceRecordView extends View {
    /**
     * Fill paint for the background circle; progressPaint strokes the arc.
     */
    private Paint bgPaint;
    private Paint progressPaint;
    private float strokeWidth;
    private float progress;
    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private RectF arcBounds;
    private int spareWidth;
    private int spareHeight;
    private int radius;

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.chat_voice_input_bg));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(getResources().getColor(R.color.chat_voice_input_progress));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the measure specs the parent passed in.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The radius is half the smaller side. A 200 by 300 view gives centre (100, 150), radius
        // 100 and stroke width 11.
        radius = centerX > centerY ? centerY : centerX;
        strokeWidth = radius * 0.11f;
        progressPaint.setStrokeWidth(strokeWidth);
        // Cleared so onDraw builds it again from the new size.
        arcBounds = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, bgPaint);
        if (arcBounds == null) {
            float inset = strokeWidth / 2;
            // Spans the whole view minus half a stroke on each side, keeping the stroke inside the
            // bounds. A 200 by 300 view with stroke 11 gives 5.5, 5.5, 194.5, 294.5, so on a
            // non-square view the arc is an oval.
            arcBounds = new RectF(0 + inset, 0 + inset, centerX * 2 - inset, centerY * 2 - inset);
        }
        // The sweep starts at 12 o'clock (−90°) and runs clockwise. progress is a 0 to 1 fraction,
        // so 0.25 sweeps 90°.
        canvas.drawArc(arcBounds, -90, progress * 360f, false, progressPaint);
    }

    public void setProgress(float progress) {
        // Stored without clamping; invalidate() schedules a redraw with the new sweep.
        this.progress = progress;
        invalidate();
    }
}
