/*
 * Implements the profile and wallet presenter interfaces by delegating each call to a
 * ProfilePresenter or a WalletPresenter built on the same lifecycle owner and registered as
 * children. It holds no state and makes no requests of its own.
 */
package com.melnetro.timi.ui.main.me;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.ui.main.home.ProfileContract;
import com.melnetro.timi.ui.main.home.ProfilePresenter;
import com.melnetro.timi.ui.mine.wallet.WalletContract;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;

import io.reactivex.subjects.PublishSubject;

/**
 * Presenter of the Me screen: forwards the profile and wallet actions to their presenters, which
 * share this presenter's view and lifecycle owner.
 */
public class MePresenterImpl extends BasePresenter2<MeContract.MePresenter>
        implements ProfileContract.ProfilePerception, WalletContract.Presenter {

    private final ProfilePresenter profilePresenter;
    private final WalletPresenter walletPresenter;

    public MePresenterImpl(LifecycleOwner owner) {
        super(owner);
        profilePresenter = new ProfilePresenter(owner);
        walletPresenter = new WalletPresenter(owner);
        addChildPresenter(profilePresenter, walletPresenter);
    }

    @Override
    public void loadUserInfo(String timiId, boolean ignoreLifecycle) {
        // ignoreLifecycle is passed through unchanged; its effect is up to ProfilePresenter.
        profilePresenter.loadUserInfo(timiId, ignoreLifecycle);
    }

    @Override
    public void setRemark(String timiId, String remark) {
        profilePresenter.setRemark(timiId, remark);
    }

    @Override
    public void loadWallet() {
        walletPresenter.loadWallet();
    }

    @Override
    public PublishSubject<MineWalletWrapInfo> walletObservable() {
        // This is the same subject the wallet presenter publishes to, so subscribers here see each
        // wallet loaded through loadWallet after they subscribe.
        return walletPresenter.walletObservable();
    }
}
