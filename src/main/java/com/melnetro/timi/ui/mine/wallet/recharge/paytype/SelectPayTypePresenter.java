/*
 * Turns a chosen payment option into a server order and drives the matching gateway call.
 * submitOrder serializes the order fields with fastjson, encrypts them with RsaUtil, wraps the
 * result and posts it through api.payGateway. The returned PayOrderInfo is then dispatched on
 * payType, either to payHelper or back to the view. Outcomes reach the view as onPaySuccess or
 * onPayFail: directly, after a server check in checkOrderStatus or verifyOrder, or later through
 * the activity's onActivityResult. attachView initializes payHelper and runs an authorize check
 * when MultiPayGateway is not available, while detachView releases payHelper and drops the
 * activity.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.paytype;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.R;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.data.PayGateWayWrapInfo;
import com.melnetro.timi.data.PayOrderInfo;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.utils.JsonRequestBodies;
import com.melnetro.timi.utils.RsaUtil;

import app.pay.MultiPayGateway;
import io.reactivex.Observable;

import java.util.Map;

import com.alibaba.fastjson.JSON;

import melnetro.basecode.LoginListener;
import melnetro.basecode.PayCallback;
import melnetro.basecode.PayGateway;
import melnetro.basecode.QueryCallback;
import melnetro.basecode.data.PayGateWayInfo;
import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * presenter类
 */
public class SelectPayTypePresenter extends BasePresenter2<PayTypeContract.PayView> implements PayTypeContract.PayPresenter {
    /**
     * Host activity passed to every gateway call; it is null after detachView.
     */
    private Activity activity;
    /**
     * Same gateway instance the activity uses for result parsing and pay-log reporting.
     */
    private PayGateway payHelper;

    public SelectPayTypePresenter(LifecycleOwner owner, Activity activity, PayGateway wxPayHelper) {
        super(owner);
        this.activity = activity;
        this.payHelper = wxPayHelper;
    }

    @Override
    public void attachView(PayTypeContract.PayView view) {
        super.attachView(view);
        // init runs on every attach, before any payment call uses payHelper.
        payHelper.init(activity);
        if (!MultiPayGateway.getInstance(activity).isAvailable()) {
            checkPayEnvironment();
        }
    }

    /**
     * A failed sign-in disables the Google option in the view, while onSuccess and onFailure show
     * and hide the loading indicator.
     */
    private void checkPayEnvironment() {
        // 检查其他渠道支付的可用性
        MultiPayGateway.getInstance(activity).authorize(activity, new LoginListener() {
            @Override
            public void onResult(boolean isSignIn) {
                if (!isSignIn) {
                    // Google登录不成功则Google渠道不可用
                    ifViewAttached(PayTypeContract.PayView::disableGooglePay);
                }
            }

            @Override
            public void onSuccess() {
                ifViewAttached(BaseView2::showLoading);
            }

            @Override
            public void onFailure() {
                ifViewAttached(BaseView2::hideLoading);
            }
        });
    }

    private void checkOrderStatus(String productCode, String orderNo) {
        // Confirms a completed Google purchase with the server, passing the fixed package string,
        // the order number and the product code in that order. Only a successful response reports
        // success.
        ApiClient.getApi().googlePayResultCall("com.melnetro.timi", orderNo,productCode)
                .compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle()).subscribe(new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                ifViewAttached(PayTypeContract.PayView::onPaySuccess);
            }
        });
    }

    @Override
    public void verifyOrder(String outTradeNo, String result) {
        // The API takes result first and outTradeNo second, the reverse of this method's
        // parameters. Only the success path is handled here, with a toast and onPaySuccess.
        ApiClient.getApi().payPalResultCall(result, outTradeNo).compose(bindToLifecycle())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        ToastUtils.showShort(R.string.recharge_pay_success);
                        ifViewAttached(PayTypeContract.PayView::onPaySuccess);
                    }
                });
    }

    @Override
    public void submitOrder(PayGateWayInfo payInfo) {
        // The JSON is built from a fresh PayGateWayInfo that holds only these six fields. The
        // original payInfo, including its price, is still what the gateway branches below receive.
        String json=  JSON.toJSONString(new PayGateWayInfo(payInfo.payType, payInfo.subject,
                payInfo.timiId, payInfo.productCode, payInfo.goodsType,payInfo.body));
        try {
            // Any exception from encryption or request setup is only printed, so the view receives
            // neither success nor failure.
            String encryptString=RsaUtil.encryptString(json);
            String signString = JSON.toJSONString(new PayGateWayWrapInfo(encryptString));
            api.payGateway(JsonRequestBodies.createJsonRequestBody(signString))
                    .compose(bindToLifecycle()).subscribe(new ApiObserver<PayOrderInfo>() {
                @Override
                public void onSuccess(PayOrderInfo info) {
                    super.onSuccess(info);
                    // Dispatches on the code chosen in submitPay: 1 goes to payWithAlipay, 2 and
                    // any unknown code go to the view's startWechatPay, 4 to payWithGoogle, 5 and
                    // 7 both to payWithPayPal, and 6 to payWithHuawei.
                    switch (payInfo.payType) {
                        case 2:
                            ifViewAttached(view -> sendWechatRequest(info, payInfo, view));
                            break;
                        case 1:
                            ifViewAttached(view -> sendAlipayRequest(info, view));
                            break;
                        case 4:
                            payWithGoogle(payInfo.productCode, info.orderNo);
                            break;
                        case 5:
                            payWithPayPal(payInfo, info.orderNo);
                            break;
                        case 7:
                            payWithPayPal(payInfo, info.orderNo);
                            break;
                        case 6:
                            payWithHuawei(payInfo, info.orderNo);
                            break;
                        default:
                            ifViewAttached(view -> sendDefaultRequest(info, payInfo, view));
                            break;
                    }
                }

                private void sendAlipayRequest(PayOrderInfo info, PayTypeContract.PayView view) {
                    payWithAlipay(info.payRequest);
                }

                private void sendWechatRequest(PayOrderInfo info, PayGateWayInfo payInfo, PayTypeContract.PayView view) {
                    view.startWechatPay(info.payRequest, payInfo.payType);
                }

                private void sendDefaultRequest(PayOrderInfo info, PayGateWayInfo payInfo, PayTypeContract.PayView view) {
                    view.startWechatPay(info.payRequest, payInfo.payType);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payWithGoogle(String productCode, final String orderNo) {
        Logger.debug("谷歌支付： productCode："+productCode+"; orderNo:" + orderNo );
        // A reported purchase is confirmed through checkOrderStatus, using the returned string as
        // the product code. onNotSupported only shows a toast and leaves the screen open.
        payHelper.requestPayment(activity, productCode, orderNo, new PayCallback() {
            @Override
            public void onPaySuccess(String str) {
                ToastUtils.showShort(R.string.recharge_pay_success);
                checkOrderStatus(str, orderNo);
            }

            @Override
            public void onPayFailure() {
                ToastUtils.showShort(R.string.recharge_pay_fail);
                ifViewAttached(PayTypeContract.PayView::onPayFail);
            }

            @Override
            public void onNotSupported() {
                ToastUtils.showShort(R.string.recharge_pay_type_google_pay_not_support);
            }
        });
    }

    private void payWithHuawei(PayGateWayInfo payInfo, final String orderNo) {
        // The gateway's query result maps straight to onPaySuccess or onPayFail.
        payHelper.queryOrder(payInfo, orderNo, new QueryCallback() {
            @Override
            public void onSuccess() {
                ifViewAttached(PayTypeContract.PayView::onPaySuccess);
            }

            @Override
            public void onFailure() {
                ifViewAttached(PayTypeContract.PayView::onPayFail);
            }
        });

    }

    @SuppressLint("CheckResult")
    private void payWithAlipay(final String payRequest) {
        // Wraps the gateway call in an Observable so it runs on the schedulers from
        // applySchedulers; the subscription is registered with addDisposable.
        addDisposable(Observable.just(payRequest)
                .map(v -> runAlipaySdk(payRequest, v))
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe((Map map) -> onAlipayResult(map), (Throwable t) -> onAlipayError(t)));
    }

    private Map runAlipaySdk(String payRequest, String v) throws Exception {
        Map alipayResult = payHelper.buildPayParams(activity, payRequest);
        return alipayResult;
    }

    private void onAlipayResult(Map map) throws Exception {
        // Only a resultStatus equal to the string "9000" counts as success; any other value,
        // including a missing key, is treated as failure.
        if ("9000".equals(map.get("resultStatus"))) {
            // success
            ifViewAttached(PayTypeContract.PayView::onPaySuccess);
            ToastUtils.showShort(R.string.recharge_pay_success);
        } else {
            // failure
            ToastUtils.showShort(R.string.recharge_pay_fail);
            ifViewAttached(PayTypeContract.PayView::onPayFail);
        }
    }

    /**
     * An exception from the gateway call is handled the same way as a non-success status.
     */
    private void onAlipayError(Throwable t) throws Exception {
        ToastUtils.showShort(R.string.recharge_pay_fail);
        ifViewAttached(PayTypeContract.PayView::onPayFail);
    }

    private void startPayPal(PayGateWayInfo payInfo,final String orderNo, PayTypeContract.PayView view) {
        // Starts the gateway flow with AppConfig.payExchangeRate. Its outcome returns through the
        // activity's onActivityResult, which parses it and calls verifyOrder.
        payHelper.payWithGateway(activity, payInfo,orderNo,AppConfig.payExchangeRate);
    }

    public void payWithPayPal(PayGateWayInfo payInfo,final String orderNo) {
        ifViewAttached(view -> startPayPal(payInfo,orderNo, view));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Releases the gateway and drops the activity reference together, so both end with the
        // view.
        activity = null;
        payHelper.release();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // True means payHelper consumed the result and the activity skips its own parsing.
        return payHelper.handleActivityResult(requestCode,resultCode,data);
    }
}
