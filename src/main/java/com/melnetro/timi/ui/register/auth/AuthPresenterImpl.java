/*
 * Drives the face-auth screen's uploads. Picture and video uploads are forwarded unchanged to a
 * media presenter that shares this presenter's lifecycle owner. uploadImage sends a path as the
 * ident image for the current Rong user and, after the server confirms, calls goToNextStep on an
 * attached view.
 */
package com.melnetro.timi.ui.register.auth;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.media.MediaPickPresenter;
import com.melnetro.timi.rx.ApiObserver;

/**
 * The file upload is delegated to a child MediaPickPresenter; the ident image is set here.
 */
public class AuthPresenterImpl extends BasePresenter2<AuthContract.AuthView> implements AuthContract.AuthPresenter {

    private MediaPickPresenter mediaPresenter;

    public AuthPresenterImpl(LifecycleOwner owner) {
        super(owner);
        // Built with the same owner and registered as a child before any upload call can reach it.
        mediaPresenter = new MediaPickPresenter(owner);

        addChildPresenter(mediaPresenter);
    }

    @Override
    public void uploadPicture(String path) {
        mediaPresenter.uploadPicture(path);
    }

    @Override
    public void uploadVideo(String videoPath, String coverPath) {
        mediaPresenter.uploadVideo(videoPath, coverPath);
    }

    @Override
    public void uploadImage(String path) {
        // The path is sent as given; FaceAuthActivity passes the first path it receives in
        // showPaths.
        api.setIdentImage(MyApp.getInstance().getRongUserId(), path)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {

                    @Override
                    public void onSuccess(Void v) {
                        // The base observer's success handling runs before the view is told to
                        // advance.
                        super.onSuccess(v);
                        AuthPresenterImpl.this.ifViewAttached(AuthContract.AuthView::goToNextStep);
                    }
                });
    }
}
