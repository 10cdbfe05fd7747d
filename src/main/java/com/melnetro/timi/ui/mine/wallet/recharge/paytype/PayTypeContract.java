/*
 * Pairs the payment-choice presenter with its view: the view asks the presenter to submit or
 * verify an order and forwards activity results, and the presenter answers through the view's
 * pay-start, success, failure and disable-option callbacks.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.paytype;

import android.content.Intent;

import com.melnetro.timi.base.BaseView2;

import melnetro.basecode.data.PayGateWayInfo;

/**
 * 支付方式选择界面的契约类
 */
public interface PayTypeContract {

    public interface PayPresenter {

        void verifyOrder(String outTradeNo,String result);

        void submitOrder(PayGateWayInfo payInfo);

        boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface PayView extends BaseView2 {
        void startWechatPay(String payRequest, int type);

        void onPaySuccess();

        void onPayFail();

        void disableGooglePay();
    }
}
