/*
 * Sends a reward gift to another user through the API and forwards wallet and reward-list loading
 * to two child presenters. This presenter serves RewardGiftView itself. WalletPresenter and
 * RewardListPresenter are built with the same LifecycleOwner and added as children. A successful
 * send posts AvatarChangedEvent on the default EventBus before giving the view the gift's price
 * and code; a failed send calls onGiftSendFailed.
 */
package com.melnetro.timi.ui.chat.option;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.RewardGiftInfo;
import com.melnetro.timi.event.AvatarChangedEvent;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.ui.chat.option.reward.RewardListPresenter;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.subjects.PublishSubject;

public class RewardGiftPresenter extends BasePresenter2<RewardGiftContract.RewardGiftView> implements RewardGiftContract.RewardGiftSendView {

    private WalletPresenter walletPresenter;
    private RewardListPresenter rewardListPresenter;

    /**
     * Both sub-presenters share this lifecycle and are registered through addChildPresenter. The
     * loading calls below only delegate to them.
     */
    public RewardGiftPresenter(LifecycleOwner lifecycle) {
        super(lifecycle);
        walletPresenter = new WalletPresenter(lifecycle);
        rewardListPresenter = new RewardListPresenter(lifecycle);
        addChildPresenter(walletPresenter, rewardListPresenter);
    }

    @Override
    public void loadRewards() {
        rewardListPresenter.loadRewards();
    }

    @Override
    public void sendGift(final RewardGiftInfo info, String receiveTimiId, String country, String videoOrderNo) {
        // The current user's Rong id is passed as both the first and the third argument of
        // sendGift.
        String timiId = MyApp.getInstance().getRongUserId();
        // Exceptions thrown while the call is built are caught and printed. A null info therefore
        // ends here at info.code, with no view callback.
        try {
            api.sendGift(timiId, info.code, timiId, receiveTimiId, country, videoOrderNo)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiObserver<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // super.onSuccess runs first so ApiObserver's default handling is
                            // kept. The event is posted whether or not a view is attached, because
                            // only the view call goes through ifViewAttached.
                            super.onSuccess(aVoid);
                            EventBus.getDefault().post(new AvatarChangedEvent());
                            ifViewAttached(view -> view.onGiftSent(info.price, info.code));
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            // The error code and message go only to ApiObserver's default
                            // handling; the view gets no details.
                            super.onError(errCode, errMsg);
                            ifViewAttached(view -> view.onGiftSendFailed());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWallet() {
        walletPresenter.loadWallet();
    }

    /**
     * Returns the wallet presenter's own subject, so subscribers receive whatever that presenter
     * emits.
     */
    @Override
    public PublishSubject<MineWalletWrapInfo> walletObservable() {
        return walletPresenter.walletObservable();
    }
}
