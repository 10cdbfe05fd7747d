/*
 * Pairs the view and presenter sides of the consumption list; the refresh flag passed to
 * loadConsumes returns unchanged in the view callbacks.
 */
package com.melnetro.timi.ui.mine.wallet.expense;

import com.melnetro.timi.data.VideoConsumeInfo;
import com.melnetro.timi.base.BaseView2;

import java.util.List;

public interface VideoConsumeContract {

    interface VideoConsumeView extends BaseView2 {

        void showConsumes(List<VideoConsumeInfo> consumes, boolean refresh);

        void showLoadError(boolean refresh);

    }

    interface VideoConsumePresenterContract {

        void loadConsumes(final boolean refresh);

    }

}
