/*
 * Switches a BaseQuickAdapter's empty view between loading, error, empty and blank placeholder
 * states. Each state view is created on first use and then reused, so background and empty-image
 * settings affect only views not yet built. A reload click on the error view switches back to
 * loading and then calls the caller's listener.
 */
package com.melnetro.timi.utils;

import android.content.Context;
import android.view.View;

import com.melnetro.timi.widget.EmptyContentView;
import com.melnetro.timi.widget.LoadDataErrorView;
import com.melnetro.timi.widget.LoadingDataView;

/**
 * 空数据时的显示
 */

public class StatusViewHelper {

    private com.chad.library.adapter.base.BaseQuickAdapter adapter;
    private Context context;

    private EmptyContentView emptyView;
    private LoadingDataView loadingView;
    private LoadDataErrorView errorView;
    private View placeholderView;

    private View.OnClickListener reloadListener;
    /**
     * -1 means unset and leaves each view with its own background or image.
     */
    private int backgroundRes = -1;
    private int emptyImageRes = -1;

    public StatusViewHelper(com.chad.library.adapter.base.BaseQuickAdapter adapter, Context ctx, View.OnClickListener listener) {
        this.adapter = adapter;
        this.context = ctx;
        this.reloadListener = listener;
    }

    public StatusViewHelper(com.chad.library.adapter.base.BaseQuickAdapter adapter, Context ctx) {
        this(adapter, ctx, null);
    }

    /**
     * Sets the loading view without notifying the adapter. The caller's next data update must
     * refresh the list.
     */
    public void showLoading() {
        this.showLoadingAndNotify(false);
    }

    /**
     * Pass true to force a redraw when nothing else will refresh the adapter, as on a reload
     * click.
     */
    public void showLoadingAndNotify(boolean notifyAdapter) {
        createLoadingView();
        adapter.setEmptyView(loadingView);
        if (notifyAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void createLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingDataView(context);
            // Applied only at creation, so setBackgroundRes must be called before the loading view
            // is first shown.
            if (backgroundRes != -1) {
                loadingView.setBackgroundResource(backgroundRes);
            }
        }
    }

    public void showLoadError() {
        if (errorView == null) {
            errorView = new LoadDataErrorView(context);
            if (backgroundRes != -1) {
                errorView.setBackgroundResource(backgroundRes);
            }
            // The reload hook is attached only if a listener exists when the error view is first
            // built. A listener set later through setReloadListener attaches it then.
            if (reloadListener != null) {
                errorView.setReloadListener(this::onErrorReloadClick);
            }
        }
        adapter.setEmptyView(errorView);
        adapter.notifyDataSetChanged();
    }

    private void onErrorReloadClick(View v) {
        if (reloadListener == null) return;
        // Loading is shown and notified before the caller's listener runs, so the loading view is
        // in place before the reload starts.
        showLoadingAndNotify(true);
        reloadListener.onClick(v);
    }

    public void showPlaceholder() {
        if (placeholderView == null) {
            placeholderView = new View(context);
        }
        // Unlike the other states, no notify is sent here, so the blank view appears on the
        // adapter's next refresh.
        adapter.setEmptyView(placeholderView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = new EmptyContentView(context);
            if (backgroundRes != -1) {
                emptyView.setBackgroundResource(backgroundRes);
            }
            // Like the background, the image applies only when the empty view is first created.
            if (emptyImageRes != -1) {
                emptyView.setImageRes(emptyImageRes);
            }
        }
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    public void setReloadListener(View.OnClickListener listener) {
        this.reloadListener = listener;
        // If the error view does not exist yet, showLoadError attaches the hook when it builds it,
        // provided a listener is set by then.
        if (this.errorView != null) {
            this.errorView.setReloadListener(this::onReloadClick);
        }
    }

    private void onReloadClick(View v) {
        // Same order as onErrorReloadClick: loading first, then the caller's listener.
        if (reloadListener == null) return;
        showLoadingAndNotify(true);
        reloadListener.onClick(v);
    }

    public void setEmptyImageRes(@androidx.annotation.DrawableRes int res) {
        this.emptyImageRes = res;
    }

    public void setBackgroundRes(@androidx.annotation.DrawableRes int res) {
        this.backgroundRes = res;
    }

}
