package com.melnetro.timi.base;

/**
 * Presenter of the older screens (BasePresenterActivity / BasePresenterFragment). It holds the
 * screen it works for until destroy() releases it.
 */
public class BasePresenter<V> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void destroy() {
        view = null;
    }
}
