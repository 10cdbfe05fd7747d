/*
 * Loads recharge price options from the API for a given order type and hands the list to the
 * attached view. Wallet loading and the wallet observable are delegated to a child WalletPresenter
 * that shares this presenter's LifecycleOwner. The response goes straight from onSuccess through
 * ifViewAttached to showRechargeSorts, so nothing is cached here.
 */
package com.melnetro.timi.ui.mine.wallet.recharge;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.RechargeSortWrapInfo;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;

import io.reactivex.subjects.PublishSubject;

public class RechargePresenter extends BasePresenter2<RechargeContract.RechargeView> implements RechargeContract.RechargeLoader {

    /**
     * Order types passed to queryPayPrice; RechargeActivity requests and stamps ORDER_TYPE_NORMAL.
     */
    public static final int ORDER_TYPE_NORMAL = 1;
    public static final int ORDER_TYPE_THIRD = 3;
    public static final int ORDER_TYPE_FOURTH = 4;

    private WalletPresenter walletPresenter;

    public RechargePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // The child presenter uses the same lifecycle owner and is registered with
        // addChildPresenter.
        walletPresenter = new WalletPresenter(lifecycleOwner);
        addChildPresenter(walletPresenter);
    }

    @Override
    public void loadWallet() {
        walletPresenter.loadWallet();
    }

    @Override
    public PublishSubject<MineWalletWrapInfo> walletObservable() {
        return walletPresenter.walletObservable();
    }

    @Override
    public void loadRechargeSorts(int orderType) {
        // Each call sends a new request; nothing stops overlapping calls from each delivering a
        // list.
        api.queryPayPrice(orderType)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSuccess(RechargeSortWrapInfo info) {
                        super.onSuccess(info);
                        // ifViewAttached skips the callback when no view is attached, so a
                        // response that arrives after the view detaches is dropped.
                        RechargePresenter.this.ifViewAttached(view -> {showSorts(info, view);});
                    }

                    private void showSorts(RechargeSortWrapInfo info, RechargeContract.RechargeView view) {
                        // The payPrices list is passed as is; the activity and adapter then set
                        // the selected flag on its elements.
                        view.showRechargeSorts(info.payPrices);
                    }
                });
    }
}
