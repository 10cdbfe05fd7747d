/*
 * Draws a closed ring around the view's bounds, coloured by a sweep gradient through nine colour
 * resources. onSizeChanged builds the stroke width, the inset arc bounds and the gradient from the
 * new size. onDraw only draws the arc, so it relies on onSizeChanged having run first.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;

/**
 * 绘制头像外围一圈渐变色圆弧的自定义view
 */
public class InviteAvatarBorderView extends View {

    private Paint arcPaint;
    private RectF arcBounds; // 圆弧的外接矩形
    private float strokeWidth; // 画笔宽度
    private int viewWidth; // 控件宽度

    /**
     * Half the view width. It is used for both gradient centre coordinates.
     */
    private int centerX; // 中心坐标

    public InviteAvatarBorderView(Context context) {
        this(context, null);
    }

    public InviteAvatarBorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 初始化圆弧paint，抗锯齿
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        // 设置画笔线冒样式：圆角
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 设置画笔样式：空心
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        centerX = w / 2;

        // 设置画笔线宽
        strokeWidth = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_mini_s);
        // The stroke width is read from the application's resources rather than from the view's
        // own context.
        arcPaint.setStrokeWidth(strokeWidth);

        // 初始化外接矩形，用于后续绘制圆弧。考虑画笔的宽度，所以除去线宽的一半。
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);

        // 设置颜色渐变画笔
        int[] colors = new int[]{
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_0),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_1),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_2),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_3),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_4),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_5),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_6),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_7),
                ContextCompat.getColor(MyApp.getInstance(), R.color.invite_avatar_8),
        };
        // With null positions, the nine colours are spread evenly around the circle, starting from
        // angle 0 on the right.
        setProgressColors(colors);
    }

    /**
     * 设置颜色渐变画笔
     *
     * @param colors 渐变色数组
     */
    private void setProgressColors(int[] colors) {
        // Uses half the width for both coordinates, so the sweep centre is the ring centre when
        // the view is square.
        Shader shader = new SweepGradient(centerX, centerX, colors, null);
        arcPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sweeps 360 degrees from angle 0 with useCenter false, giving a closed ring. Example:
        // stroke 6 on a 100px view is centred on 3..97, so it stays inside the view.
        canvas.drawArc(arcBounds, 0, 360, false, arcPaint);
    }

}
