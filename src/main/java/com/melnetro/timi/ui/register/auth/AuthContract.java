/*
 * Pairs the face-auth view and presenter, adding an ident image upload and a next-step callback to
 * media picking.
 */
package com.melnetro.timi.ui.register.auth;

import com.melnetro.timi.media.MediaContract;

public interface AuthContract {

    interface AuthPresenter extends MediaContract.PickPresenter {

        void uploadImage(String path);
    }

    interface AuthView extends MediaContract.PickView {

        void goToNextStep();
    }
}
