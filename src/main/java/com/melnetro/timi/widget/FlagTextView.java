/*
 * Adds a border layer to compound drawables. Each non-null drawable passed to the relative,
 * intrinsic-bounds setter is wrapped in a two-layer drawable that draws the original drawable with
 * a fixed border drawable on top.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melnetro.timi.R;

public class FlagTextView extends AppCompatTextView {

    public FlagTextView(Context context) {
        super(context);
    }

    public FlagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        // Null slots stay null, so empty positions get no border.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start == null ? null : createFlaggedDrawable(start),
                top == null ? null : createFlaggedDrawable(top),
                end == null ? null : createFlaggedDrawable(end),
                bottom == null ? null : createFlaggedDrawable(bottom));
    }

    /**
     * mutate() keeps later state changes on this layer from reaching other drawables that share
     * the same resource state. The border is layer 1, so it is drawn over the wrapped drawable.
     */
    private LayerDrawable createFlaggedDrawable(Drawable drawable) {
        LayerDrawable layerDrawable = null;
        if (drawable != null) {
            Drawable[] drawableArr = new Drawable[2];
            drawableArr[0] = DrawableCompat.wrap(drawable).mutate();
            drawableArr[1] = getResources().getDrawable(R.drawable.bg_flag_border);
            layerDrawable = new LayerDrawable(drawableArr);
        }
        return layerDrawable;
    }

}
