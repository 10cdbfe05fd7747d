/*
 * Declares the call that loads reward gifts and the view callback that receives the loaded list.
 */
package com.melnetro.timi.ui.chat.option.reward;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.RewardGiftInfo;

import java.util.List;

public interface RewardListContract {

    interface RewardListLoader {
        void loadRewards();
    }

    interface RewardListView extends BaseView2 {
        void showRewards(List<RewardGiftInfo> lists);
    }
}
