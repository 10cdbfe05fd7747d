/*
 * Shows a recharge item's price and lets the user pick one payment method, then hands the choice
 * to SelectPayTypePresenter as a PayGateWayInfo. The caller launches it through start with the
 * item as Gson JSON, and initData decodes that into rechargeInfo, which later builds the order and
 * decides which counter to bump. Which options are visible and preselected depends on the channel
 * and on payHelper.isAvailable. Results arrive through presenter callbacks, through
 * onActivityResult strings that are verified by the presenter, and through WeChatPayResultEvent
 * posts on EventBus. Success and failure end in finishWithResult, which returns RESULT_OK with a
 * boolean success extra.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.paytype;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RechargeSortInfo;
import com.melnetro.timi.data.WeChatPayRequestInfo;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.ChannelInfoManager;
import com.melnetro.timi.utils.LocaleHelper;
import com.melnetro.timi.widget.ToolbarView;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.pay.MultiPayGateway;
import melnetro.basecode.PayGateway;
import melnetro.basecode.data.PayGateWayInfo;
import melnetro.basecode.data.WeChatPayResultEvent;
import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

public class SelectPayTypeActivity extends MvpActivity<PayTypeContract.PayView, SelectPayTypePresenter> implements PayTypeContract.PayView {

    /**
     * Intent extra key for the Gson-serialized RechargeSortInfo; start writes it and initData
     * reads it back.
     */
    private static final String EXTRA_RECHARGE_INFO = "bundle_all";
    /**
     * Boolean extra in the result intent, read by callers through isRechargeSuccess.
     */
    public static final String EXTRA_RECHARGE_SUCCESS = "bundle_recharge_success";

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_price_tip)
    TextView mTxtPriceTip;
    @BindView(R.id.txt_price)
    TextView mTxtPrice;
    @BindView(R.id.txt_order_tip)
    TextView mTxtOrderTip;
    @BindView(R.id.img_drill)
    ImageView mImgDrill;
    @BindView(R.id.cyt)
    ConstraintLayout mCyt;
    @BindView(R.id.lyt_alipay)
    LinearLayout mLytAlipay;
    @BindView(R.id.lyt_wechat)
    LinearLayout mLytWechat;
    @BindView(R.id.lyt_google)
    LinearLayout mLytGoogle;
    @BindView(R.id.lyt_paypal)
    LinearLayout mLytPayPal;
    @BindView(R.id.lyt_paypal_h5)
    LinearLayout mLytPayPalH5;
    @BindView(R.id.txt_pay)
    TextView mTxtPay;
    @BindView(R.id.lyt_huawei)
    LinearLayout mLytHuaWei;

    /**
     * Gateway shared with the presenter. It is assigned only in newPresenter, so it stays null
     * until the presenter is created, and initView, onActivityResult and onDestroy depend on it.
     */
    private PayGateway payHelper;

    /**
     * Options whose selection selectPayType keeps exclusive; mLytPayPalH5 is not part of this
     * group.
     */
    private View[] payTypeViews;

    /**
     * Item being paid for, decoded in initData and read by submitPay, getCodeTitle and
     * onPaySuccess.
     */
    private RechargeSortInfo rechargeInfo;

    @NonNull
    @Override
    public SelectPayTypePresenter createPresenter() {
        // Creating the presenter through newPresenter also sets payHelper as a side effect.
        return newPresenter();
    }

    /**
     * Serializes rechargeInfo to JSON with the app Gson and starts this screen for a result; the
     * caller reads the outcome with isRechargeSuccess.
     */
    public static void start(Activity context, RechargeSortInfo rechargeInfo, int requestCode) {
        Intent intent = new Intent(context, SelectPayTypeActivity.class);
        intent.putExtra(EXTRA_RECHARGE_INFO, MyApp.getInstance().getGson().toJson(rechargeInfo));
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pay_type;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onWeChatPayResult receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        mToolbar.setupTitleRes(this, R.string.recharge_select_pay_type);
        payTypeViews = new View[]{mLytAlipay, mLytWechat, mLytGoogle, mLytPayPal, mLytHuaWei};
        // Preselection rule: the Google Play channel shows only mLytGoogle. Otherwise an available
        // payHelper shows only mLytHuaWei. Otherwise every option stays visible, and mLytAlipay is
        // preselected for a Chinese locale while mLytPayPal is preselected for any other.
        if (ChannelInfoManager.isGooglePlayChannel()) {
            mLytAlipay.setVisibility(View.GONE);
            mLytWechat.setVisibility(View.GONE);
            mLytPayPal.setVisibility(View.GONE);
            mLytHuaWei.setVisibility(View.GONE);
            mLytGoogle.setVisibility(View.VISIBLE);
            mLytGoogle.setSelected(true);
        } else if (payHelper.isAvailable()) {
            mLytAlipay.setVisibility(View.GONE);
            mLytWechat.setVisibility(View.GONE);
            mLytPayPal.setVisibility(View.GONE);
            mLytHuaWei.setVisibility(View.VISIBLE);
            mLytHuaWei.setSelected(true);
            mLytGoogle.setVisibility(View.GONE);
        } else {
            if (LocaleHelper.isChineseLanguageSelected()) {
                mLytAlipay.setSelected(true);
            } else {
                mLytPayPal.setSelected(true);
            }
        }

        setLoadingCancelable(false); // 不能取消
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra(EXTRA_RECHARGE_INFO);
        // Precondition: the extra must be present, because rechargeInfo is dereferenced right
        // after this line.
        rechargeInfo = MyApp.getInstance().getGson().fromJson(json, RechargeSortInfo.class);
        mTxtPrice.setText(getString(R.string.unit_yuan_input, rechargeInfo.getPrice()));
        // Type 1 shows the drill icon. Type 3 shows the authenticate subject in the order line
        // instead of the item count; for example, type 2 with number 500 shows "500".
        mImgDrill.setVisibility(rechargeInfo.type == 1 ? View.VISIBLE : View.GONE);
        mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, rechargeInfo.type == 3 ? getString(R.string.authenticate_pay_subject) : String.valueOf(rechargeInfo.number)));
    }

    @Override
    protected void initListener() {
        // Pay clicks are throttled before they reach submitPay, and the subscription is tracked
        // with addDisposable.
        addDisposable(com.jakewharton.rxbinding3.view.RxView.clicks(mTxtPay).compose(RxSchedulers.throttleClick()).subscribe(SelectPayTypeActivity.this::onPayClicked));
    }

    private void onPayClicked(Unit click) throws Exception {
        submitPay();
    }

    @NonNull
    public SelectPayTypePresenter newPresenter() {
        payHelper = MultiPayGateway.getInstance(this);
        return new SelectPayTypePresenter(this, this, payHelper);
    }

    /**
     * Selects the given option and clears every other view in payTypeViews, so exactly one is
     * selected when the view belongs to the group.
     */
    private void selectPayType(View view) {
        for (View option : payTypeViews) {
            option.setSelected(view == option);
        }
    }

    @OnClick(R.id.lyt_alipay)
    public void selectAliPay() {
        selectPayType(mLytAlipay);
    }

    @OnClick(R.id.lyt_wechat)
    public void selectWechat() {
        selectPayType(mLytWechat);
    }

    @OnClick(R.id.lyt_paypal)
    public void selectPayPal() {
        selectPayType(mLytPayPal);
    }

    @OnClick(R.id.lyt_google)
    public void selectGoogle() {
        selectPayType(mLytGoogle);
    }

    @OnClick(R.id.lyt_huawei)
    public void selectHuaWei() {
        selectPayType(mLytHuaWei);
    }

    @OnClick(R.id.lyt_paypal_h5)
    public void selectPayPalH5() {
    }

    /**
     * The checks run in a fixed order and the first selected option wins. The codes assigned below
     * (1, 2, 4, 5, 7, 6) are the same numbers the presenter's switch dispatches on.
     */
    public void submitPay() {
        int payType = -1;
        if (mLytAlipay.isSelected()) {
            payType = 1;
        } else if (mLytWechat.isSelected()) {
            payType = 2;
        } else if (mLytGoogle.isSelected()) {
            payType = 4;
        } else if (mLytPayPal.isSelected()) {
            payType = 5;
        } else if (mLytPayPalH5.isSelected()) {
            payType = 7;
        } else if (mLytHuaWei.isSelected()){
            payType = 6;
        }


        // When nothing is selected, payType stays -1 and the click does nothing.
        if (payType != -1) {
            // Subject and body both receive the same title from getCodeTitle; the price is set
            // separately as text through String.valueOf.
            PayGateWayInfo info = new PayGateWayInfo(payType, getCodeTitle(rechargeInfo.localBuyVip, rechargeInfo.number), MyApp.getInstance().getRongUserId(), rechargeInfo.code, rechargeInfo.type, getCodeTitle(rechargeInfo.localBuyVip, rechargeInfo.number));
            info.setPrice(String.valueOf(rechargeInfo.price));
            presenter.submitOrder(info);
        }
    }

    /**
     * Builds the order title. Type 3 always gets the authenticate subject. Otherwise a number of
     * 100, 500, 1000, 2000, 5000 or 10000 picks entries 0 to 5 of drill_code_title (2000 gives
     * entry 3), and any other number falls back to recharge_pay_type_drill. The array therefore
     * needs at least six entries.
     */
    public String getCodeTitle(boolean localBuyVip, int number) {
        Logger.debug("getCodeTitle1111:" + rechargeInfo.type);
        String name = getString(R.string.recharge_pay_type_drill);
        if (rechargeInfo.type == 3) {
            return getString(R.string.authenticate_pay_subject);
        }
        Logger.debug("getCodeTitle2222:");

        String[] array = MyApp.getInstance().getResources().getStringArray(R.array.drill_code_title);

        int index = -1;
        switch (number) {
            case 100:
                index = 0;
                break;
            case 500:
                index = 1;
                break;
            case 1000:
                index = 2;
                break;
            case 2000:
                index = 3;
                break;
            case 5000:
                index = 4;
                break;
            case 10000:
                index = 5;
                break;
        }
        if (index != -1) {
            name = array[index];
        }

        return name;
    }

    @Override
    public void startWechatPay(String payRequest, int type) {
        if (type == 2) {
            // 微信支付
            WeChatPayRequestInfo info = MyApp.getInstance().getGson().fromJson(payRequest, WeChatPayRequestInfo.class);
            if (info != null) {
                payHelper.reportPayLog(info.appid, info.partnerid, info.prepayid, info.packageStr, info.noncestr, info.timestamp, info.sign);
            }
        }
    }

    @Override
    public void onPaySuccess() {
        // Counts the purchase as cash when localBuyVip is set and as drill otherwise, then
        // finishes with success.
        if (rechargeInfo.localBuyVip){
            AppCountInfoManage.addCashPayCount();
        } else {
            AppCountInfoManage.addDrillPayCount();
        }
        finishWithResult(true);
    }

    @Override
    public void onPayFail() {
        finishWithResult(false);
    }

    /**
     * A null intent counts as success; otherwise the extra decides, and it defaults to false when
     * absent.
     */
    public static boolean isRechargeSuccess(Intent intent) {
        return intent == null || intent.getBooleanExtra(EXTRA_RECHARGE_SUCCESS, false);
    }

    /**
     * The result code is always RESULT_OK. Success or failure is carried only in the
     * EXTRA_RECHARGE_SUCCESS extra, and the screen then closes.
     */
    private void finishWithResult(boolean success) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RECHARGE_SUCCESS, success);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult here, so the caller sees whatever result was set
        // earlier, if any.
        finish();
    }

    @Override
    public void disableGooglePay() {
        // The listener is cleared as well as the view being disabled, so taps no longer reach
        // selectGoogle.
        mLytGoogle.setSelected(false);
        mLytGoogle.setEnabled(false);
        mLytGoogle.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter's gateway gets the first chance at the result; when it consumes it, the
        // string parsing below is skipped.
        if (presenter.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The expected form is "outTradeNo,result". "A,B" verifies A with B, "A" or "A,B,C" fails
        // the payment, and an empty or null string does nothing.
        String queryResult = payHelper.parseActivityResult(resultCode, requestCode, data);

        if (!TextUtils.isEmpty(queryResult)) {
            String[] resultArray = queryResult.split(",");
            // 需要校验支付结果
            if (resultArray.length == 2) {
                presenter.verifyOrder(resultArray[0], resultArray[1]);
            } else {
                onPayFail();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPayResult(WeChatPayResultEvent event) {
        // Code 0 succeeds and -1 fails, and both close the screen. Code -2 only records a failure
        // result and leaves the screen open. Any other code is ignored.
        switch (event.resultCode) {
            case 0:
                ToastUtils.showShort(R.string.wechat_recharge_please_wait_moments);
                onPaySuccess();
                break;
            case -1:
                onPayFail();
                break;
            case -2:
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RECHARGE_SUCCESS, false);
                setResult(Activity.RESULT_OK, intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        payHelper.preload(this);
        super.onDestroy();
        // Pairs with the register call in initView and runs after payHelper.preload and the base
        // teardown.
        EventBus.getDefault().unregister(this);
    }
}
