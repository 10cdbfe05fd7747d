/*
 * Switches among a loading view, an error panel and an empty view from the weight_loading layout.
 * Each state method sets all three children. A reload click on the error panel first moves to the
 * loading state, then calls the caller's listener. hideAll also hides this container, and the
 * state methods do not make it visible again, so callers must restore the container after hideAll.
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

public class NormalLoadingView extends FrameLayout {
    private LoadingDataView loadingView;
    private LoadDataErrorView errorView;
    private EmptyContentView emptyView;

    public NormalLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public NormalLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weight_loading, this);

        loadingView = findViewById(R.id.normal_loading_view_loading);
        errorView = findViewById(R.id.normal_loading_view_error);
        emptyView = findViewById(R.id.normal_loading_view_empty);
    }

    public void showEmptyState() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void showErrorState() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void hideAll() {
        setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void setOnReloadListener(final View.OnClickListener listener) {
        // Each call creates a new wrapper that captures the given listener and replaces any
        // earlier wrapper on the error panel.
        errorView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadClicked(listener,v);
            }
        });
    }

    private void onReloadClicked(View.OnClickListener listener,View v) {
        // Loading is shown before the callback, so the callback can still switch to another state.
        // With a null listener, the view only shows loading.
        showLoadingState();
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
