package com.melnetro.timi.base;

/**
 * View side of the older BasePresenter screens.
 */
public interface BaseView {

    void showToast(String msg);

    void showDataError();

    void showLoading();

    void hideLoading();
}
