/*
 * Declares the recharge screen's presenter operation, loading options by order type, and the view
 * callback that receives the loaded list.
 */
package com.melnetro.timi.ui.mine.wallet.recharge;

import com.melnetro.timi.data.RechargeSortInfo;
import com.melnetro.timi.ui.mine.wallet.WalletContract;

import java.util.List;

public interface RechargeContract {

    interface RechargeLoader extends WalletContract.Presenter {
        void loadRechargeSorts(int type);
    }

    interface RechargeView extends WalletContract.View2 {
        void showRechargeSorts(List<RechargeSortInfo> rechargeSortInfoList);
    }
}
