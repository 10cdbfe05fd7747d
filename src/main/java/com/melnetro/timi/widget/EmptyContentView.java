/*
 * Shows a placeholder for empty screens by inflating a fixed layout into this frame and letting
 * callers swap the image it displays.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;

public class EmptyContentView extends FrameLayout {

    private ImageView imageView;

    public EmptyContentView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
    }

    /**
     * The layout is attached directly to this view, and its image view is then cached; setImageRes
     * depends on this having run in the constructor.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empty_content, this, true);
        imageView = findViewById(R.id.iv_layout_empty_content);
    }

    /**
     * Replaces the drawable of the cached image view.
     */
    public void setImageRes(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

}
