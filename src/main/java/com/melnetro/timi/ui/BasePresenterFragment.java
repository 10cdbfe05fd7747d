/*
 * Fragment base that creates its presenter in onCreate through the subclass's createPresenter and
 * calls destroy on it in onDestroy. The view callbacks show short toasts or pass loading calls on
 * to the base fragment.
 */
package com.melnetro.timi.ui;

import android.os.Bundle;

import com.melnetro.timi.R;
import com.melnetro.timi.base.BasePresenter;
import com.melnetro.timi.base.BaseView;

import melnetro.basecode.ui.ToastUtils;

public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, so destroy runs only on a presenter that exists.
        if (presenter != null) {
            presenter.destroy();
        }
    }


    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showDataError() {
        ToastUtils.showShort(R.string.error_data);
    }
}
