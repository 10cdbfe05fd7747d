/*
 * Implements the report contract on top of BasePresenter2: report submits a complaint against
 * another user, filled in with the signed-in user's data, and picture uploads go to a child
 * presenter that shares this presenter's lifecycle owner.
 */
package com.melnetro.timi.ui.report;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.media.MediaPickPresenter;

import melnetro.basecode.ui.ToastUtils;

/**
 * Sends user reports and hands image uploads to a child MediaPickPresenter.
 */
public class ReportPresenterImpl extends BasePresenter2<ReportContract.ReportPresenter> implements ReportContract.ReportView {

    private MediaPickPresenter mediaPresenter;

    public ReportPresenterImpl(LifecycleOwner lifecycle) {
        super(lifecycle);
        // Built with the same lifecycle owner, so both presenters follow one lifecycle.
        mediaPresenter = new MediaPickPresenter(lifecycle);
        addChildPresenter(mediaPresenter);
    }

    @Override
    public void report(String bTimiId, String content) {

        // The reporter's ID, nickname and country come from the app-wide user info and are sent
        // with the reported ID and the text.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        api.saveImpeach(userInfo.getTimiId(), bTimiId, content,
                userInfo.getNickName(), userInfo.getCountry()).compose(RxSchedulers.applySchedulers(lifecycleOwner)).subscribe(new ApiObserver<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The base observer's handling runs before the success toast.
                super.onSuccess(data);
                ToastUtils.showShort(R.string.report_success);
            }
        });

    }

    @Override
    public void uploadPicture(String path) {
        // The upload is handled entirely by the child presenter.
        mediaPresenter.uploadPicture(path);
    }

    @Override
    public void uploadVideo(String videoPath, String coverPath) {

    }
}
