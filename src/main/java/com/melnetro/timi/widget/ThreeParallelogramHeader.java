/*
 * Plugs a ThreeParallelogramLoadView into SmartRefreshLayout as its refresh header. The layout
 * calls onStartAnimator when a refresh begins and onFinish when it ends, and the header forwards
 * each call to the load view's slide and animation methods.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.utils.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Refresh header showing the three-dot loader: it slides in and pulses while refreshing, and
 * parks above the header again when the refresh finishes.
 */
public class ThreeParallelogramHeader extends InternalAbstract implements RefreshHeader {

    private final ThreeParallelogramLoadView loadView;

    public ThreeParallelogramHeader(@NonNull Context context) {
        this(context, null);
    }

    public ThreeParallelogramHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // The header is at least 60 dp tall, converted to pixels, so the centred loader has room.
        setMinimumHeight(DensityUtils.dp2px(context, 60.0F));
        loadView = new ThreeParallelogramLoadView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadView, lp);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        loadView.slideIn();
        loadView.startAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadView.stopAnimation();
        loadView.moveOut();
        // SmartRefreshLayout reads this value as the delay in milliseconds before the header
        // closes, so 0 closes it at once.
        return 0;
    }
}
