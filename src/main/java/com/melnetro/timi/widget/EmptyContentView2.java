/*
 * Shows a placeholder for empty screens by inflating a fixed transparent layout into this
 * constraint layout when it is constructed; it adds no other behaviour.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnetro.timi.R;

public class EmptyContentView2 extends ConstraintLayout {

    public EmptyContentView2(Context context) {
        this(context, null);
    }

    public EmptyContentView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyContentView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
    }

    /**
     * The inflated views become children of this layout, so it needs no root of its own.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empty_content_transparent, this, true);
    }

}
