/*
 * Image span loaded from a drawable resource that caches the drawable through a weak reference,
 * reloading it via getDrawable once it has been collected. getSize reports the drawable's bounds
 * width and copies the paint's font metrics, so the line keeps the text's height. draw positions
 * the image relative to the line bottom.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class WeakDrawableImageSpan extends ImageSpan {
    private WeakReference<Drawable> drawableRef;

    public WeakDrawableImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = loadDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the width is wanted; otherwise the text metrics are copied, so the
        // image does not enlarge the line.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The right edge of the bounds, which equals the width when the bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = loadDrawable();
        canvas.save();
        // Aligns the drawable's bottom with the line bottom, then shifts it by half of the
        // intrinsic height minus the text height (descent - ascent). For example, bottom 100,
        // height 40, ascent -30 and descent 10 give 100 - 40 + 0 = 60.
        int transY = bottom - drawable.getBounds().bottom +(drawable.getIntrinsicHeight() - paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent)/2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable loadDrawable() {
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = drawableRef.get();
        }
        // Null both on first use and after collection; each reload replaces the reference.
        if (null == drawable) {
            drawable = getDrawable();
            drawableRef = new WeakReference<Drawable>(drawable);
        }
        return drawable;
    }
}
