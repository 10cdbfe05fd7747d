package com.melnetro.timi.ui.chat.option;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.RewardGiftInfo;
import com.melnetro.timi.ui.chat.option.reward.RewardListContract;
import com.melnetro.timi.ui.mine.wallet.WalletContract;

public interface RewardGiftContract {

    /**
     * One object covers sending a gift, loading the reward list and loading the wallet.
     */
    interface RewardGiftSendView extends RewardListContract.RewardListLoader, WalletContract.Presenter {
        void sendGift(RewardGiftInfo info, String receiveTimiId, String country, String videoOrderNo);
    }

    interface RewardGiftView extends BaseView2, RewardListContract.RewardListView, WalletContract.View2 {

        /**
         * RewardGiftPresenter calls this after a successful send, passing the gift's price and
         * code. onGiftSendFailed follows a failed send.
         */
        void onGiftSent(int price, String code);

        void onGiftSendFailed();
    }
}
