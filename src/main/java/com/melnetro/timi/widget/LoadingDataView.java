/*
 * Loading placeholder that inflates the wight_data_loading_fly layout into itself and adds no
 * behaviour of its own.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;

public class LoadingDataView extends FrameLayout {
    public LoadingDataView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated content a child of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.wight_data_loading_fly, this, true);
    }
}
