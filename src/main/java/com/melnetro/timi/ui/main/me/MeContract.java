package com.melnetro.timi.ui.main.me;

import com.melnetro.timi.ui.main.home.ProfileContract;
import com.melnetro.timi.ui.mine.wallet.WalletContract;

/**
 * Contract of the Me screen: its side (MePresenter, which MeActivity implements) takes the profile
 * callbacks and the wallet view, the two presenters MePresenterImpl joins.
 */
public interface MeContract {

    interface MePresenter extends ProfileContract.ProfileView, WalletContract.View2 {
    }
}
