/*
 * Image span that forces its drawable to an 11 dp square and draws it vertically centred on the
 * text. The bounds are set in both constructors and again before every draw, so any change made to
 * the drawable's bounds elsewhere is undone at the next draw.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.melnetro.timi.utils.DensityUtils;

public class ResizableImageSpan extends ImageSpan {
    private Context context;

    public ResizableImageSpan(Context context, Drawable d) {
        super(d);
        this.context = context;
        // Set at construction as well, because ImageSpan measures the span's width from the
        // drawable's bounds before any draw happens.
        getDrawable().setBounds(0, 0, DensityUtils.dp2pxSize(context, 11.0F), DensityUtils.dp2pxSize(context, 11.0F));
    }

    public ResizableImageSpan(Context context, Bitmap b) {
        super(b);
        this.context = context;
        getDrawable().setBounds(0, 0, DensityUtils.dp2pxSize(context, 11.0F), DensityUtils.dp2pxSize(context, 11.0F));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, DensityUtils.dp2pxSize(context, 11.0F), DensityUtils.dp2pxSize(context, 11.0F));

        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Centres the image on the midpoint between ascent and descent around baseline y. Half of
        // the 11 dp height is subtracted so the image's middle lands on that point.
        int offsetY = (y + y + metricsInt.descent + metricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, offsetY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
