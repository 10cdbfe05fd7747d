/*
 * Fetches the current user's wallet and pushes each successful result into a process-wide subject.
 * Any screen that subscribed beforehand receives it.
 */
package com.melnetro.timi.ui.mine.wallet;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.MineWalletInfo;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

import io.reactivex.subjects.PublishSubject;

public class WalletPresenter extends BasePresenter2<WalletContract.View2> implements WalletContract.Presenter {

    /**
     * Static, so every presenter instance and every subscriber share one stream. A PublishSubject
     * replays nothing, so anyone who subscribes after a load misses that result.
     */
    public static final PublishSubject<MineWalletWrapInfo> walletSubject = PublishSubject.create();


    public WalletPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void loadWallet() {
        // The request uses the current user id, read at call time. The schedulers transformer is
        // tied to lifecycleOwner.
        api.getWallet(MyApp.getInstance().getRongUserId())
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<MineWalletWrapInfo>() {
                    @Override
                    public void onSuccess(MineWalletWrapInfo mineWalletWrapInfo) {
                        super.onSuccess(mineWalletWrapInfo);
                        // A missing wallet is replaced with an empty MineWalletInfo, so
                        // subscribers never see a null wallet.
                        if (mineWalletWrapInfo.wallet == null) {
                            mineWalletWrapInfo.wallet = new MineWalletInfo();
                        }
                        walletSubject.onNext(mineWalletWrapInfo);
                    }
                });
    }

    @Override
    public PublishSubject<MineWalletWrapInfo> walletObservable() {
        return walletSubject;
    }
}
