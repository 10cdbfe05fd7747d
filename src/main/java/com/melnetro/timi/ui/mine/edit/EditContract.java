package com.melnetro.timi.ui.mine.edit;

import com.melnetro.timi.base.BaseView2;

import java.util.List;

/**
 * The personal-info editor and what its presenter tells it.
 */
public interface EditContract {

    interface View extends BaseView2 {

        void onSaveSuccess();

        /**
         * The avatar was uploaded; the first item is its URL.
         */
        void onAvatarUploaded(List<String> uris);

        /**
         * The picked avatar could not be uploaded.
         */
        void onAvatarUploadFailed();
    }
}
