/*
 * Loads the reward gifts with their prices, caches the list after the first successful query, and
 * serves later requests from that cache.
 */
package com.melnetro.timi.ui.chat.option.reward;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.RewardGiftInfo;
import com.melnetro.timi.data.RewardGiftInfoWrapInfo;
import com.melnetro.timi.rx.ApiObserver;

import java.util.List;

public class RewardListPresenter extends BasePresenter2<RewardListContract.RewardListView> implements RewardListContract.RewardListLoader {
    /**
     * Holds the list from the last successful query and stays null until then.
     */
    private List<RewardGiftInfo> rewardList;

    public RewardListPresenter(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    public void loadRewards() {
        // A null or empty cache triggers a new query, so an empty list returned by the server is
        // fetched again on the next call.
        if (rewardList != null && rewardList.size() > 0) {
            ifViewAttached(this::showRewardList);
        } else {
            // Only onSuccess is overridden, so a failed query leaves the cache as it was and sends
            // nothing to the view.
            api.queryGiftPrice()
                    .compose(bindToLifecycle())
                    .subscribe(new ApiObserver<RewardGiftInfoWrapInfo>() {
                        @Override
                        public void onSuccess(RewardGiftInfoWrapInfo vipInfoWrapInfo) {
                            super.onSuccess(vipInfoWrapInfo);
                            // Stored even when prices is null; the view then receives null, and
                            // the next call queries again.
                            rewardList = vipInfoWrapInfo.prices;
                            ifViewAttached(view -> view.showRewards(vipInfoWrapInfo.prices));
                        }
                    });
        }
    }

    private void showRewardList(RewardListContract.RewardListView view) {
        view.showRewards(rewardList);
    }
}
