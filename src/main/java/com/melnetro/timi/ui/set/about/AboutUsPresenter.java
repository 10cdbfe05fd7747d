package com.melnetro.timi.ui.set.about;

import android.text.TextUtils;

import androidx.lifecycle.j_2;

import com.melnetro.timi.mvp.BasePresenter2;
import com.melnetro.timi.net.ApiObserver;
import com.melnetro.timi.net.RxSchedulers;

public class AboutUsPresenter extends BasePresenter2<AboutContract.ViewContract> implements AboutContract.PresenterContract {

    public AboutUsPresenter(j_2 owner) {
        super(owner);
    }

    @Override
    public void checkVersion(String channelCode,String activeChannel) {
        apiService.splashCheckVersion(channelCode,activeChannel)
                .a(RxSchedulers.applySchedulers())
                .f(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        // Null or empty responses are dropped, so the view is not called at all in
                        // that case.
                        if (!TextUtils.isEmpty(baseResp)) {
                            // The response reaches the view only through ifViewAttached.
                            AboutUsPresenter.this.ifViewAttached(view -> notifyVersion(baseResp, view));
                        }
                    }

                    private static void notifyVersion(String versionInfo, AboutContract.ViewContract view) {
                        view.onVersionChecked(versionInfo);
                    }
                });
    }

}
