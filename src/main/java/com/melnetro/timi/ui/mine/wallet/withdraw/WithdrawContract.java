/*
 * Holds the payment type codes sent with a withdrawal, of which the activity uses TYPE_ALIPAY and
 * TYPE_PAYPAL, and the view and presenter interfaces of the withdrawal screen.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw;

import com.melnetro.timi.ui.mine.wallet.WalletContract;

public interface WithdrawContract {

    int TYPE_ALIPAY = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_PAYPAL = 5;
    int TYPE_6 = 6;
    /**
     * View 接口
     */
    interface WithdrawCloseView extends WalletContract.View2 {
        /* 关闭当前页面 */
        void close();
    }

    /**
     * Presenter 接口
     */
    interface WithdrawView extends WalletContract.Presenter{
        /* 提交提现操作 */
        void submitWithdraw(String name, int type, String account, float amount);
    }
}
