/*
 * Presenter for the recharge screen. It fetches product prices, keeps the result in a static cache
 * and pushes the cached value to the view on later loads. Version checks go to a child
 * AboutUsPresenter that shares the same lifecycle owner.
 */
package com.melnetro.timi.ui.pay;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.PayDrillProductInfoWrapInfo;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.ui.set.about.AboutUsPresenter;

/**
 * 充值界面Presenter
 */
public class PayProductPresenterImpl extends BasePresenter2<PayProductContract.PayProductView>
        implements PayProductContract.PayProductPresenter {

    /**
     * Static, so every instance shares this cache and it outlives the screen. It stays null until
     * a request succeeds, so after a failure the next call asks again, and two calls made while a
     * request is pending each send one.
     */
    private static PayDrillProductInfoWrapInfo cachedProduct;
    private AboutUsPresenter aboutPresenter;

    public PayProductPresenterImpl(LifecycleOwner lifecycle) {
        super(lifecycle);
        aboutPresenter = new AboutUsPresenter(lifecycle);
        addChildPresenter(aboutPresenter);
    }

    @Override
    public void loadProduct(boolean fromUser) {
        // Only the first call reaches the network. With fromUser the request uses
        // bindToLifecycle(), otherwise RxSchedulers.applySchedulers(lifecycleOwner). After a
        // success every call pushes the cached value.
        if (cachedProduct == null) {
            api.queryProductPrice()
                    .compose(fromUser ? bindToLifecycle() : RxSchedulers.applySchedulers(lifecycleOwner))
                    .subscribe(new ApiObserver<PayDrillProductInfoWrapInfo>() {
                        @Override
                        public void onSuccess(PayDrillProductInfoWrapInfo infoWrapInfo) {
                            super.onSuccess(infoWrapInfo);
                            cachedProduct = infoWrapInfo;
                            PayProductPresenterImpl.this.ifViewAttached(PayProductPresenterImpl::pushProduct);
                        }
                    });
        } else {
            ifViewAttached(PayProductPresenterImpl::pushProduct);
        }
    }

    /**
     * Static so it can serve as a method reference for ifViewAttached; it reads the shared cache,
     * not any instance state.
     */
    private static void pushProduct(PayProductContract.PayProductView view) {
        view.showProduct(cachedProduct);
    }

    @Override
    public void checkVersion(String pkg, String fg) {
        // Delegated unchanged to the child presenter, which this presenter registered in its
        // constructor.
        aboutPresenter.checkVersion(pkg, fg);
    }

}
