package com.melnetro.timi.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.base.BasePresenter;

/**
 * Presenter fragment that can defer its first work until the page is shown: {@link #onFirstVisible()}
 * runs once, on the first resume when {@link #isLazyLoad()} (a pager shows only its current page
 * resumed), otherwise as soon as the view exists.
 */
public abstract class LazyPresenterFragment<P extends BasePresenter> extends BasePresenterFragment<P> {

    private boolean firstVisibleDone;

    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Called once, the first time the page is visible.
     */
    public void onFirstVisible() {
        firstVisibleDone = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyLoad()) {
            onFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstVisibleDone) {
            onFirstVisible();
        }
    }
}
