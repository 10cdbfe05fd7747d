package com.melnetro.timi.ui.report;

import com.melnetro.timi.base.BaseView;
import com.melnetro.timi.media.MediaContract;

/**
 * 举报
 */
public interface ReportContract {

    /**
     * Declares the report call plus the uploads inherited from MediaContract.PickPresenter.
     */
    interface ReportView extends MediaContract.PickPresenter {

        void report(String bTimiId, String content);

    }

    interface ReportPresenter extends BaseView, MediaContract.PickView {

    }

}
