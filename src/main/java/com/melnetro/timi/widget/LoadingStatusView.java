/*
 * Frame holding a loading view, an error panel and an empty view from the weight_loading_status
 * layout, and shows at most one of them. Each show method sets all three visibilities, so call
 * order does not matter. showContent hides all three and leaves the frame itself visible.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;

/**
 * 根据视图状态，显示加载中动画，错误提示，或空内容提示界面
 */
public class LoadingStatusView extends FrameLayout {
    private View loadingView;
    private LoadDataErrorView errorView;
    private View emptyView;

    public LoadingStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // can find the three children. Their ids must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.weight_loading_status, this);

        emptyView = findViewById(R.id.loading_empty);
        loadingView = findViewById(R.id.loading);
        errorView = findViewById(R.id.loading_data_error);
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        // Forwards the listener to the error panel, which calls it when its reload area is
        // clicked.
        errorView.setOnReloadListener(listener);
    }

    public void showLoading() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showError() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
