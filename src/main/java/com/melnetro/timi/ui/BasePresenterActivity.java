package com.melnetro.timi.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.melnetro.timi.R;
import com.melnetro.timi.base.BasePresenter;
import com.melnetro.timi.base.BaseView;

import melnetro.basecode.ui.ToastUtils;

/**
 * Base for activities that own one presenter. The subclass supplies the layout and the presenter,
 * and the presenter is destroyed together with the activity.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P presenter;

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The presenter is created after binding, so initPresenter can already use the bound views.
        presenter = initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initPresenter may return null, so destroy runs only on a presenter that exists.
        if (presenter != null) {
            presenter.destroy();
        }
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showDataError() {
        ToastUtils.showShort(R.string.error_data);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
