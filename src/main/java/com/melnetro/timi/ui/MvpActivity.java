/*
 * Activity base that passes each lifecycle callback to a Mosby MVP delegate, which creates the
 * presenter through createPresenter, hands it back through setPresenter and attaches and releases
 * it. onCreate sets the layout, binds views with ButterKnife and runs the delegate before it calls
 * initView, initData and initListener in that order. Subclasses therefore find bound views and a
 * presenter in all three hooks. The toast helpers give subclasses short messages.
 */
package com.melnetro.timi.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;
import com.melnetro.timi.R;

import melnetro.basecode.ui.ToastUtils;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity
        implements MvpDelegateCallback<V, P>, MvpView {

    protected ActivityMvpDelegate<V, P> mvpDelegate;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected P presenter;

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showToastRes(int id) {
        ToastUtils.showShort(id);
    }

    public void showDataError() {
        ToastUtils.showShort(R.string.error_data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        getMvpDelegate().onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getMvpDelegate().onContentChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getMvpDelegate().onPostCreate(savedInstanceState);
    }

    @NonNull
    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            // The first this is the activity and the second is the callback that supplies
            // createPresenter, getMvpView and the presenter setters. true asks Mosby to keep the
            // presenter instance across configuration changes. The delegate is built once and
            // reused by every lifecycle call.
            mvpDelegate = new ActivityMvpDelegateImpl<>(this, this, true);
        }

        return mvpDelegate;
    }

    @NonNull
    @Override
    public P getPresenter() {
        // Holds a value only after getMvpDelegate().onCreate has run in onCreate and stored it
        // through setPresenter.
        return presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public abstract P createPresenter();

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        // V is erased at runtime, so this cast is unchecked here. It is correct only when the
        // concrete subclass implements V.
        return (V) this;
    }

}
