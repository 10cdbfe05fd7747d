/*
 * Presenter for video auth that forwards picture and video uploads to a child MediaPickPresenter
 * and submits the final paths to the API itself. The constructor registers the child with
 * addChildPresenter on the same lifecycle owner. submitVideo sends the Rong user id, both paths
 * and the size, and after a successful reply tells an attached view onAuthComplete.
 */
package com.melnetro.timi.ui.auth;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.media.MediaPickPresenter;
import com.melnetro.timi.rx.ApiObserver;

/**
 * 视频凭证Presenter
 */
public class VideoAuthPresenterImpl extends BasePresenter2<VideoAuthContract.VideoAuthView>
        implements VideoAuthContract.VideoAuthPresenter {

    /**
     * Media picking and uploads are delegated to this child presenter, which uses the same
     * lifecycle.
     */
    private MediaPickPresenter mediaPresenter;

    public VideoAuthPresenterImpl(LifecycleOwner lifecycle) {
        super(lifecycle);
        mediaPresenter = new MediaPickPresenter(lifecycle);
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
    public void submitVideo(String pathVideo, String pathImage, int width, int height) {
        String userId = MyApp.getInstance().getRongUserId();
        // bindToLifecycle ties the request to the lifecycle owner. onAuthComplete is called only
        // from onSuccess, so a failed request never completes the auth.
        api.setShowVideo(userId, pathVideo, pathImage, width, height)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        // ifViewAttached skips the callback when no view is attached any more.
                        VideoAuthPresenterImpl.this.ifViewAttached(VideoAuthContract.VideoAuthView::onAuthComplete);
                    }
                });
    }
}
