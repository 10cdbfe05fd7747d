/*
 * Submits withdrawal requests for the current user and hands wallet loading to a child
 * WalletPresenter created with the same lifecycle. The view subscribes to walletObservable and
 * calls loadWallet, and both are passed straight through. A successful submission shows a toast
 * and closes the view. An error is left to the base ApiObserver, and the screen stays open.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;

import melnetro.basecode.ui.ToastUtils;

public class WithdrawPresenter extends BasePresenter2<WithdrawContract.WithdrawCloseView> implements WithdrawContract.WithdrawView {
    private String userId;
    private WalletPresenter walletPresenter;

    public WithdrawPresenter(LifecycleOwner lifecycle) {
        super(lifecycle);
        // Read once here; every submission uses this value for the presenter's whole life.
        userId = MyApp.getInstance().getRongUserId();
        walletPresenter = new WalletPresenter(lifecycle);
        addChildPresenter(walletPresenter);
    }

    @Override
    public void submitWithdraw(String name, int type, String account, float amount) {

        // The amount is sent as given, after the activity's own checks; this method does no checks
        // of its own.
        api.applyWithdrawal(name, type, account, amount, userId).compose(RxSchedulers.applySchedulers(lifecycleOwner)).subscribe(new ApiObserver<JSONObject>() {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                // If the view has already detached, both the success toast and the close are
                // skipped.
                ifViewAttached(view -> {
                    onWithdrawSuccess(view);
                });
            }

            private void onWithdrawSuccess(WithdrawContract.WithdrawCloseView view) {
                ToastUtils.showShort("申请提现成功");
                view.close();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        });
    }

    @Override
    public void loadWallet() {
        walletPresenter.loadWallet();
    }

    @Override
    public io.reactivex.subjects.PublishSubject<MineWalletWrapInfo> walletObservable() {
        return walletPresenter.walletObservable();
    }
}
