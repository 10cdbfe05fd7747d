/*
 * Runs the paid identity check: it shows the rules text, loads recharge options and sends the user
 * to payment. At startup the rules text is picked by whether the user is marked Chinese, and
 * recharge sorts are requested with audit flag 3. The first sort returned is kept, and tapping the
 * button sends it, with type set to 3, to the pay-type screen under request code 1001. When that
 * screen reports success, the user's country is sent through the presenter, and the resulting
 * onCountrySet callback hands control to UserStatusNavigator.
 */
package com.melnetro.timi.ui.mine.auth;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.ConfigAccessor;
import com.melnetro.timi.data.RechargeSortInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.widget.ToolbarView;

import java.util.List;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

public class AuthenticateActivity extends MvpActivity implements AuthContract.AuthPresenterView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.text_authenticate_rules)
    TextView mAuthRulesText;
    @BindView(R.id.text_auth)
    TextView mAuthText;

    /**
     * First entry of the last non-empty recharge list; stays null until one arrives, so taps do
     * nothing before then.
     */
    private RechargeSortInfo selectedSort;

    @Override
    public
    @NonNull
    MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthenticateActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticate;
    }

    @Override
    protected void initView() {
        mToolbarView.setupTitleRes(this, 0);
        mToolbarView.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));

        if (MyApp.getInstance().getUserInfo().isChinese()) {
            // Two config texts are used: one for users marked Chinese, one for everyone else.
            mAuthRulesText.setText(ConfigAccessor.getIdentContent());
        } else {
            mAuthRulesText.setText(ConfigAccessor.getIdentForeign());
        }
    }

    @Override
    protected void initData() {
        ((AuthPresenter) presenter).loadRechargeSorts(3);
    }

    @Override
    protected void initListener() {
        mAuthText.setOnClickListener(this::onPayClick);
    }

    /**
     * 支付认证费用
     *
     * @param view View instance
     */
    private void onPayClick(View view) {
        if (selectedSort != null) {
            // Type 3 marks this sort as the auth fee before the pay-type screen receives it.
            selectedSort.type = 3;
            // 1001 is the request code matched in onActivityResult.
            SelectPayTypeActivity.start(AuthenticateActivity.this, selectedSort, 1001);
        }
    }

    @NonNull
    public AuthPresenter newPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public void showRechargeSorts(List<RechargeSortInfo> rechargeSortInfoList) {
        // A null or empty list leaves the earlier selection, or null, in place.
        if (null != rechargeSortInfoList && rechargeSortInfoList.size() > 0) {
            selectedSort = rechargeSortInfoList.get(0);
        }
    }

    @Override
    public void onCountrySet(String countryCode) {
        // Reached after a successful payment sets the country; navigation continues from the
        // country code the country presenter returns.
        UserStatusNavigator.onVideoAuthResult(this, countryCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: only a completed return from the payment screen started in
        // onPayClick is handled.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // The success flag defaults to false, so a missing extra counts as not paid.
            boolean result = data.getBooleanExtra(SelectPayTypeActivity.EXTRA_RECHARGE_SUCCESS, false);
            Logger.log("" + result);
            if (result) {
                // 支付成功
                ToastUtils.showShort("");
                ((AuthPresenter) presenter).setCountry(MyApp.getInstance().getUserInfo().getCountry());
                Logger.log("");
            }
        }
    }
}
