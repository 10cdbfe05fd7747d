/*
 * Fetches version data for a channel code and version name through the inherited api. Schedulers
 * from RxSchedulers are applied, and the attached view receives the string reply.
 */
package com.melnetro.timi.ui.set.about;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

public class AboutUsPresenter extends BasePresenter2<AboutContract.ViewContract> implements AboutContract.PresenterContract {

    public AboutUsPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void checkVersion(String channelCode,String version) {
        api.querySystemVersion(channelCode,version)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        // An empty or null reply is dropped, so the view gets no callback at all.
                        if (!TextUtils.isEmpty(baseResp)) {
                            // Delivered only if a view is attached when the reply arrives;
                            // otherwise the reply is discarded.
                            AboutUsPresenter.this.ifViewAttached(view -> notifyVersion(baseResp, view));
                        }
                    }

                    private void notifyVersion(String versionInfo, AboutContract.ViewContract view) {
                        view.onVersionChecked(versionInfo);
                    }
                });
    }

}
