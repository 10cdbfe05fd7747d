package com.melnetro.timi.base;

import androidx.lifecycle.LifecycleOwner;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.retrofit.ApiService;
import com.melnetro.timi.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Mosby presenter bound to a lifecycle owner (an activity or a fragment). Requests go through
 * {@link #api} and are bound to the owner's lifecycle; child presenters registered with
 * {@link #addChildPresenter} share this presenter's view and are detached and destroyed with it.
 */
public class BasePresenter2<V extends BaseView2> extends MvpBasePresenter<V> {

    /**
     * Function run on the attached view, see {@link #runOnView(IFunc)}.
     */
    public interface IFunc<V> {
        void run(V view);
    }

    protected ApiService api = ApiClient.getApi();

    protected LifecycleOwner lifecycleOwner;

    private final List<BasePresenter2> childPresenters = new ArrayList<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter2(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    protected void addChildPresenter(BasePresenter2... presenters) {
        Collections.addAll(childPresenters, presenters);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void withView(ViewAction<V> action) {
        ifViewAttached(action);
    }

    protected void runOnView(IFunc<V> func) {
        ifViewAttached(func::run);
    }

    /**
     * Runs the request on io, delivers on the main thread and ends it when the owner is destroyed.
     */
    protected <T> ObservableTransformer<T, T> bindToLifecycle() {
        return RxSchedulers.applySchedulers(lifecycleOwner);
    }

    protected <T> ObservableTransformer<T, T> applySchedulers() {
        return RxSchedulers.applySchedulers();
    }

    /**
     * As {@link #bindToLifecycle()}, with the view's loading indicator shown while the request runs.
     */
    protected <T> ObservableTransformer<T, T> withLoading() {
        return upstream -> upstream.compose(RxSchedulers.<T>applySchedulers(lifecycleOwner))
                .doOnSubscribe(d -> ifViewAttached(BaseView2::showLoading))
                .doFinally(() -> ifViewAttached(BaseView2::hideLoading));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(V view) {
        super.attachView(view);
        for (BasePresenter2 child : childPresenters) {
            child.attachView(view);
        }
    }

    @Override
    public void detachView() {
        for (BasePresenter2 child : childPresenters) {
            child.detachView();
        }
        super.detachView();
    }

    @Override
    public void destroy() {
        for (BasePresenter2 child : childPresenters) {
            child.destroy();
        }
        disposables.clear();
        super.destroy();
    }
}
