/*
 * Lets the user request a withdrawal of wallet balance to an Alipay or a PayPal account, with one
 * form per ViewPager page. initView inflates both pages and wires their next buttons. initListener
 * enables each button only while its three fields pass validation, and it listens for the wallet
 * that initData asks the presenter to load. The loaded wallet sets the balance that limits the
 * amount. A tap on next reads that page's fields and checks the amount; if it passes, the request
 * goes to the presenter, which calls close once the server accepts it.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.MineWalletInfo;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.TextUtil;
import com.melnetro.timi.utils.ValidationUtils;
import com.melnetro.timi.widget.ViewPagerIndicator;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.ui.StatusBarUtils;
import melnetro.basecode.ui.TLog;

/**
 * 申请提现
 */
public class ApplyWithdrawActivity extends MvpActivity<WithdrawContract.WithdrawCloseView, WithdrawPresenter> implements WithdrawContract.WithdrawCloseView {
    @BindView(R.id.viewpager_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.withdraw_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.text_remaining)
    TextView mTextRemaining;
    @BindView(R.id.text_withdraw_remaining_tips)
    TextView mTextRemainingTips;

    /**
     * These page fields are not bound by annotation: they live in the separately inflated pager
     * pages and are looked up in initView, so they stay null until initView has run.
     */
    EditText etAlipayAccount;
    EditText etAlipayName;
    EditText etAlipayNum;
    EditText etPaypalAccount;
    EditText etPaypalName;
    EditText etPaypalNum;
    TextView btnAlipayNext;
    TextView btnPaypalNext;

    private MineWalletInfo wallet;
    private List<String> pageTitles;
    private List<View> pageViews;
    /**
     * Stays 0 until a wallet arrives, so before then any positive amount fails the balance check
     * in validateAmount.
     */
    private float remainingBalance;

    // ==================================================================
    // Life Cycle
    // ==================================================================

    @NonNull
    @Override
    public WithdrawPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ApplyWithdrawActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_withdraw;
    }

    @Override
    protected void initData() {
        // Starts the wallet load; the result reaches this screen only through the walletObservable
        // subscription made in initListener.
        presenter.loadWallet();
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.extract_cash_back_color);

        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Page order matters: index 0 is the Alipay form and index 1 is the PayPal form. This
        // matches the titles added below and the lookups that follow.
        pageViews.add(inflater.inflate(R.layout.layout_extract_alipay, null));
        pageViews.add(inflater.inflate(R.layout.layout_extract_paypal, null));

        etAlipayAccount = pageViews.get(0).findViewById(R.id.edit_alipay_account);
        etAlipayName = pageViews.get(0).findViewById(R.id.edit_alipay_name);
        etAlipayNum = pageViews.get(0).findViewById(R.id.edit_alipay_num);
        btnAlipayNext = pageViews.get(0).findViewById(R.id.text_alipay_next);

        etPaypalAccount = pageViews.get(1).findViewById(R.id.edit_paypal_account);
        etPaypalName = pageViews.get(1).findViewById(R.id.edit_paypal_name);
        etPaypalNum = pageViews.get(1).findViewById(R.id.edit_paypal_num);
        btnPaypalNext = pageViews.get(1).findViewById(R.id.text_paypal_next);

        // The next buttons are wired by hand because they sit in the inflated pages. Both go to
        // the same onClick, which tells them apart by view id.
        btnAlipayNext.setOnClickListener(this::onClick);
        btnPaypalNext.setOnClickListener(this::onClick);

        WithdrawPagerAdapter adapter = new WithdrawPagerAdapter(pageViews);
        mViewPager.setAdapter(adapter);

        pageTitles = new ArrayList<>();
        pageTitles.add(getResources().getString(R.string.extract_cash_alipay));
        pageTitles.add(getResources().getString(R.string.extract_cash_paypal));
        mIndicator.setTitles(pageTitles);

        TextView alipayRules = pageViews.get(0).findViewById(R.id.text_alipay_rules);
        TextView paypalRules = pageViews.get(1).findViewById(R.id.text_paypal_rules);
        alipayRules.setText(getString(R.string.extract_cash_rules_cn));
        paypalRules.setText(getString(R.string.extract_cash_rules_cn));

        // 连接ViewPager与指示器
        mIndicator.setupWithViewPager(mViewPager, 0);
    }

    @Override
    protected void initListener() {

        // Needs the edit fields found in initView, so it must run after initView.
        bindInputValidation();

        // walletObservable is a PublishSubject, which does not replay, so only wallets emitted
        // after this subscription reach the screen. The subscription is registered with
        // addDisposable.
        addDisposable(presenter.walletObservable().subscribe(new Consumer<MineWalletWrapInfo>() {
            @Override
            public void accept(MineWalletWrapInfo infoList) throws Exception {
                onWalletLoaded(infoList);
            }

            public void onWalletLoaded(MineWalletWrapInfo infoList) throws Exception {
                // The wrapper's wallet may be null; showWallet then leaves the balance and its
                // label unchanged.
                wallet = infoList.wallet;

                TLog.json("" + MyApp.getInstance().getGson().toJson(wallet));

                showWallet(wallet);
            }
        }));
    }

    // ==================================================================
    // Initialization
    // ==================================================================

    private void showWallet(MineWalletInfo wallet) {
        if (wallet != null) {

            // 提现（人民币）
            remainingBalance = wallet.withdrawalCny;
            // For example, a withdrawalCny of 120.5 is shown as ¥120.50.
            mTextRemaining.setText(String.format("¥%s", new DecimalFormat("0.00").format(remainingBalance)));
        }
    }

    @NonNull
    public WithdrawPresenter newPresenter() {
        return new WithdrawPresenter(this);
    }

    // ==================================================================
    // Implements
    // ==================================================================

    private void bindInputValidation() {
        // RxTextView.textChanges emits the current text on subscription and then each change, so
        // the buttons get an enabled state at once, before any typing.
        InitialValueObservable etAliAccount = RxTextView.textChanges(etAlipayAccount);
        InitialValueObservable etAliName = RxTextView.textChanges(etAlipayName);
        InitialValueObservable etAliNum = RxTextView.textChanges(etAlipayNum);
        InitialValueObservable etPayAccount = RxTextView.textChanges(etPaypalAccount);
        InitialValueObservable etPayName = RxTextView.textChanges(etPaypalName);
        InitialValueObservable etPayNum = RxTextView.textChanges(etPaypalNum);

        // 验证 Alipay 输入
        addDisposable(Observable.combineLatest(
                Observable.combineLatest(etAliAccount, etAliName, new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence aliPayAccount, CharSequence aliPayName) throws Exception {
                        return nameAndAccountValid(aliPayAccount, aliPayName);
                    }

                    public Boolean nameAndAccountValid(CharSequence aliPayAccount, CharSequence aliPayName) throws Exception {
                        return ValidationUtils.checkPasswordNotEmpty(aliPayAccount.toString(), false)
                                && ValidationUtils.checkPasswordNotEmpty(aliPayName.toString(), false);
                    }
                }),
                etAliNum, new BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean valid, CharSequence amount) throws Exception {
                        return allFieldsValid(valid, amount);
                    }

                    public Boolean allFieldsValid(Boolean valid, CharSequence amount) throws Exception {
                        return valid && ValidationUtils.checkPasswordNotEmpty(amount.toString(), false);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean valid) throws Exception {
                        updateAlipayNext(valid);
                    }

                    public void updateAlipayNext(Boolean valid) throws Exception {
                        btnAlipayNext.setEnabled(valid);
                    }
                }));

        // 验证 Paypal 输入
        addDisposable(Observable.combineLatest(
                Observable.combineLatest(etPayAccount, etPayName, new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence aliPayAccount, CharSequence aliPayName) throws Exception {
                        return nameAndAccountValid(aliPayAccount, aliPayName);
                    }

                    public Boolean nameAndAccountValid(CharSequence aliPayAccount, CharSequence aliPayName) throws Exception {
                        return ValidationUtils.checkPasswordNotEmpty(aliPayAccount.toString(), false)
                                && ValidationUtils.checkPasswordNotEmpty(aliPayName.toString(), false);
                    }
                }),
                etPayNum, new BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean valid, CharSequence amount) throws Exception {
                        return allFieldsValid(valid, amount);
                    }

                    public Boolean allFieldsValid(Boolean valid, CharSequence amount) throws Exception {
                        return valid && ValidationUtils.checkPasswordNotEmpty(amount.toString(), false);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean valid) throws Exception {
                        updatePaypalNext(valid);
                    }

                    public void updatePaypalNext(Boolean valid) throws Exception {
                        btnPaypalNext.setEnabled(valid);
                    }
                }));
    }

    // ==================================================================
    // OnClick
    // ==================================================================

    @OnClick(R.id.image_cross)
    public void onClick(View v) {
        // One handler serves the close cross, bound by the view binding, and both next buttons,
        // set in initView; other ids are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.image_cross:
                onBackPressed();
                break;

            case R.id.text_alipay_next:
                submitWithdraw(WithdrawContract.TYPE_ALIPAY);
                break;

            case R.id.text_paypal_next:
                submitWithdraw(WithdrawContract.TYPE_PAYPAL);
                break;
        }
    }

    /**
     * An enabled button only proves the fields passed the emptiness check; the amount is parsed
     * and range-checked here before anything is sent.
     */
    private void submitWithdraw(int type) {
        String name = "";
        String account = "";
        // These defaults stay unchanged for a type other than the two handled, so such a call
        // fails validateAmount.
        float amount = 0;
        try {
            if (type == WithdrawContract.TYPE_ALIPAY) {
                name = TextUtil.getText(etAlipayName);
                account = TextUtil.getText(etAlipayAccount);
                // Float.valueOf also accepts forms such as "1e3", which parses to 1000, so the
                // checked value can differ from how the field reads.
                amount = Float.valueOf(TextUtil.getText(etAlipayNum));
            } else if (type == WithdrawContract.TYPE_PAYPAL) {
                name = TextUtil.getText(etPaypalName);
                account = TextUtil.getText(etPaypalAccount);
                amount = Float.valueOf(TextUtil.getText(etPaypalNum));
            }
        } catch (NumberFormatException e) {
            // not a number (e.g. "."): amount stays 0, which the range check below refuses
        }

        if (!validateAmount(amount)) {
            return;
        }
        // On success the presenter closes the screen; on failure the screen stays open with the
        // entered values.
        presenter.submitWithdraw(name, type, account, amount);
    }

    private boolean validateAmount(float amount) {

        // Checks run in this order and stop at the first failure, each with its own toast. For
        // example, with a balance of 30, an amount of 40 reports exceeding the balance, not the 50
        // minimum.
        if (amount > remainingBalance) {
            showToast(getString(R.string.withdraw_over_remaining));
            return false;
        }

        // Allowed amounts are 50 to 50000 inclusive; for example, 49.99 and 50000.01 are refused.
        if (amount < 50 || amount > 50000) {
            showToast(getString(R.string.withdraw_account_required_cn));
            return false;
        }

        // Requests are accepted only on a day for which DateTimeUtils.getDayOfWeek returns 3; on
        // any other day even a valid amount is refused.
        if (DateTimeUtils.getDayOfWeek() != 3) {
            showToast(getString(R.string.withdraw_date_required));
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        // Called by the presenter after the server accepts the request.
        finish();
    }

}
