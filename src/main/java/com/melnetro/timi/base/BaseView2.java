package com.melnetro.timi.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * View side of BasePresenter2: a Mosby view that can show and hide a loading indicator and tell
 * that a request failed.
 */
public interface BaseView2 extends MvpView {

    void showLoading();

    void hideLoading();

    void showFailure();
}
