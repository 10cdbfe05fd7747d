/*
 * Defines the wallet screen's contract. The presenter loads the wallet and publishes the result
 * through a subject that views subscribe to.
 */
package com.melnetro.timi.ui.mine.wallet;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.MineWalletWrapInfo;

import io.reactivex.subjects.PublishSubject;

public interface WalletContract {
    interface View2 extends BaseView2 {

    }

    interface Presenter {
        void loadWallet();

        /**
         * Results arrive through this subject, not as a return value of loadWallet().
         */
        PublishSubject<MineWalletWrapInfo> walletObservable();
    }
}
