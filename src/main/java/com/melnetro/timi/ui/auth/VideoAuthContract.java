/*
 * Extends the media pick contract with a view callback for finished auth and a presenter call that
 * submits a video.
 */
package com.melnetro.timi.ui.auth;

import com.melnetro.timi.media.MediaContract;

public interface VideoAuthContract {

    interface VideoAuthView extends MediaContract.PickView {
        void onAuthComplete();
    }

    interface VideoAuthPresenter extends MediaContract.PickPresenter {

        void submitVideo(String pathVideo, String pathImage, int width, int height);

    }

}
