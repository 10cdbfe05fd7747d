/*
 * Registration screen where the user picks a region code, types a phone number, SMS verification
 * code and password, requests a code and submits. Three RxBinding text streams set whether the
 * get-code and register buttons are enabled, and the countingDown flag keeps the get-code button
 * off during the 60-second countdown. sendVerifyCode calls LoginModel directly and can fall back
 * to a graphic-code dialog. register hands a RegisterUserInfo to RegisterPresenter, and the View2
 * callbacks start the countdown, show the already-registered dialog, or connect chat and open
 * gender selection. The region field, taken from the launching intent, supplies the nation code
 * for every request.
 */
package com.melnetro.timi.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.data.RegisterUserInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.im.ChatEventListener;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.login.LoginActivity;
import com.melnetro.timi.ui.login.LoginModel;
import com.melnetro.timi.ui.region.RegionActivity;
import com.melnetro.timi.ui.register.gender.SelectGenderActivity;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.DensityUtils;
import com.melnetro.timi.utils.DialogUtil;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.utils.PasswordHasher;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.utils.TextUtil;
import com.melnetro.timi.utils.ValidationUtils;
import com.melnetro.timi.web.WebActivity;
import com.melnetro.timi.widget.SelectRegionCodeView;
import com.melnetro.timi.widget.dialog.ImageCodeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * desc   : 注册界面
 */
public class RegisterActivity extends MvpActivity implements RegisterContract.View2 {


    /**
     * The view fields below are filled in by RegisterActivity_ViewBinding from these ids and set
     * back to null by its unbind.
     */
    @BindView(R.id.btn_register)
    ImageView mButtonRegister;
    @BindView(R.id.et_register_pass_input)
    EditText mEditPassInput;
    @BindView(R.id.et_register_phone_input)
    EditText mEditPhoneInput;
    @BindView(R.id.et_register_verify_input)
    EditText mEditVerifyInput;
    @BindView(R.id.layout_select_region_code)
    SelectRegionCodeView mSelectRegionCodeView;
    @BindView(R.id.text_get_verify_code)
    TextView mTxtGetVerifyCode;
    @BindView(R.id.txt_contract)
    TextView mTxtContract;
    @BindView(R.id.img_register_phone_delete)
    ImageView mPhoneInputDelete;
    @BindView(R.id.img_register_pass_delete)
    ImageView mPassInputDelete;
    @BindView(R.id.img_register_verify_delete)
    ImageView mVerifyInputDelete;

    /**
     * Holds the nation code, locale and language used by requests and by getUserInfo. It comes
     * from the "region" extra, so it is null if the screen was started without one, and initView
     * then leaves the code view unchanged.
     */
    private Region region;

    /**
     * Used only from click-driven calls (send code, graphic code fetch and check), so it is enough
     * to create it once in onCreate.
     */
    private LoginModel loginModel;

    /**
     * The graphic-code dialog currently on screen. A new one replaces it each time the server
     * answers with error code 1, and the refresh and verify callbacks update or dismiss whichever
     * dialog it holds when their responses arrive.
     */
    ImageCodeDialog imageCodeDialog;

    /**
     * True from the moment the countdown subscribes until it completes or errors.
     * enableGetCodeButton reads it so that edits to the phone number cannot re-enable the button
     * mid-countdown.
     */
    private boolean countingDown;

    /**
     * Puts the region under the "region" extra, which onCreate reads back before anything else.
     */
    public static void start(Context context, Region region) {
        Intent starter = new Intent(context, RegisterActivity.class);
        starter.putExtra("region", region);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so any override that super.onCreate may invoke, such as
        // initView, already sees the region.
        region = getIntent().getParcelableExtra("region");
        super.onCreate(savedInstanceState);
        // On API 21 and above, the layout extends under a transparent status bar, so the screen
        // content draws behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        loginModel = new LoginModel();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Builds the clickable agreement text first. The region code is shown only when a region
        // was passed in.
        setupContractText();
        if (region != null) {
            mSelectRegionCodeView.setTxtCode(String.valueOf(region.getCode()));
        }
    }

    @Override
    protected void initListener() {
        setupInputListeners();
    }

    /**
     * Wires two layers: plain TextWatchers and focus listeners toggle the three clear icons, and
     * Rx streams over the same fields drive the two action buttons.
     */
    private void setupInputListeners() {
        //添加手机号码输入监听
        mEditPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //监听输入框内容改变是否显示删除按钮
                mPhoneInputDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        //添加验证码输入监听
        mEditVerifyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //监听输入框内容改变是否显示删除按钮
                mVerifyInputDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        //添加密码输入监听
        mEditPassInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //监听输入框内容改变是否显示删除按钮
                mPassInputDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);


            }
        });
        //监听输入框是否获取焦点
        mEditPhoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon shows only when the field has both text and focus, so moving to another
                // field hides it. The text watcher above shows it on any non-empty edit, whatever
                // the focus.
                boolean showButton = !TextUtils.isEmpty(mEditPhoneInput.getText().toString()) && hasFocus;
                mPhoneInputDelete.setVisibility(showButton ? View.VISIBLE : View.GONE);
            }
        });

        mEditVerifyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean showButton = !TextUtils.isEmpty(mEditVerifyInput.getText().toString()) && hasFocus;
                mVerifyInputDelete.setVisibility(showButton ? View.VISIBLE : View.GONE);
            }
        });

        mEditPassInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean showButton = !TextUtils.isEmpty(mEditPassInput.getText().toString()) && hasFocus;
                mPassInputDelete.setVisibility(showButton ? View.VISIBLE : View.GONE);
            }
        });

        // textChanges emits the current text on subscribe, so both buttons get a state as soon as
        // these subscriptions start, before any typing. The register button needs all three
        // checks: for example, a valid phone and code with an empty password gives true && false,
        // so it stays disabled. The phone stream is subscribed twice, and each subscription gets
        // its own initial emission.
        Observable<CharSequence> phoneInputObservable = RxTextView.textChanges(mEditPhoneInput);
        com.jakewharton.rxbinding3.InitialValueObservable<CharSequence> verifyInputObservable = RxTextView.textChanges(mEditVerifyInput);
        com.jakewharton.rxbinding3.InitialValueObservable<CharSequence> passInputObservable = RxTextView.textChanges(mEditPassInput);
        //检测手机号是否有效 并控制获取验证码按钮是否可点击
        addDisposable(phoneInputObservable
            .map(charSequence -> ValidationUtils.checkPhone(charSequence.toString(), false))
            .subscribe(this::enableGetCodeButton));

        //检测手机号验证码是否有效 并控制注册按钮是否可点击
        addDisposable(
            Observable
                .combineLatest(
                    Observable.combineLatest(
                        phoneInputObservable,
                        verifyInputObservable,
                        (charSequence, charSequence2) -> ValidationUtils.checkPhone(charSequence.toString(), false) && ValidationUtils.checkVerifyCode(charSequence2.toString(), false)),
                    passInputObservable,
                    (phoneAndVerifyValid, charSequence) -> phoneAndVerifyValid && ValidationUtils.checkPassword(charSequence.toString(), false))
                .subscribe(this::enableRegisterButton));
    }


    /**
     * Validity alone is not enough. While countingDown is true the button stays disabled even if a
     * valid number is typed again, and only the countdown's onComplete turns it back on.
     */
    private void enableGetCodeButton(Boolean gecCodeEnable) throws Exception {
        mTxtGetVerifyCode.setEnabled(gecCodeEnable && !countingDown);
    }

    private void enableRegisterButton(Boolean aBoolean) throws Exception {
        mButtonRegister.setEnabled(aBoolean);
    }


    @NonNull
    public MvpPresenter newPresenter() {
        return createPresenter();
    }

    /**
     * Each call builds a new RegisterPresenter bound to this view. register() casts presenter to
     * this type, so the two must stay in step.
     */
    @NonNull
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @OnClick({R.id.btn_register, R.id.image_back, R.id.img_register_pass_delete,R.id.img_register_phone_delete, R.id.layout_select_region_code, R.id.text_get_verify_code, R.id.img_register_verify_delete, R.id.tv_login_change})
    public void onClick(View view) {
        // One handler for every bound click, dispatched by view id. The back arrow and the
        // switch-to-login link both just go back.
        switch (view.getId()) {
            case R.id.btn_register:
                //注册
                register();
                break;
            case R.id.image_back:
            case R.id.tv_login_change: //回到登录界面
                onBackPressed();
                break;
            case R.id.img_register_pass_delete:
                // Clearing the text fires the text watcher, which hides this icon, and the Rx
                // streams, which disable the buttons that depend on the field.
                mEditPassInput.setText("");
                break;
            case R.id.img_register_phone_delete:
                mEditPhoneInput.setText("");
                break;
            case R.id.img_register_verify_delete:
                mEditVerifyInput.setText("");
                break;
            case R.id.layout_select_region_code:
                // The chosen region comes back through onActivityResult under request code 1.
                RegionActivity.start(this, 1, true);
                break;
            case R.id.text_get_verify_code:
                sendVerifyCode();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data is accepted.
        if (requestCode == 1 && null != data) {
            Region selectedRegion = data.getParcelableExtra("region");
            // Only the code is copied into the existing region object, so the locale and language
            // that getUserInfo reads stay those from the launching intent.
            region.setCode(selectedRegion.getCode());
            mSelectRegionCodeView.setTxtCode(String.valueOf(region.getCode()));
            // Passes the updated region to RegionManager as the selected region.
            RegionManager.setSelectedRegion(region);
        }
    }


    /**
     * Sends the phone number as typed, with the current region code, and shows loading until the
     * first response.
     */
    private void sendVerifyCode() {
        String nationCode = String.valueOf(region.getCode());
        String phone = mEditPhoneInput.getText().toString();
        showLoading();
        // ACTION_1 is the action type this screen sends with its code request.
        addDisposable(loginModel.sendVerifyCode(nationCode, phone, RegisterContract.ACTION_1, new ApiObserver<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonData) {
                //释放UI线程
                hideLoading();
                // A direct success starts the 60-second countdown.
                showCountdown();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject jsonData) {
                //释放加载状态
                hideLoading();
                // Error 103 shows the already-registered dialog, which offers a way to login.
                if (errorCode == 103) {
                    showPhoneRegisteredDialog();
                }
                // Error 1 means the response carries a "graphicCode" image, which is shown in a
                // dialog. The SMS code is only sent after the user passes that check.
                if (errorCode == 1) {//显示图形验证码
                    Logger.log("验证码：" + MyApp.getInstance().getGson().toJson(jsonData));
                    byte[] bytes = jsonData.getBytes("graphicCode");
                    //显示弹窗输入图形验证码
                    imageCodeDialog = new ImageCodeDialog.Builder(RegisterActivity.this)
                            .setCancelable(true)
                            .setTitle(getString(R.string.login_enter_graphic_code_plz))
                            .setImage(bytes)
                            .setOnConfirmListener(graphicCode -> {
                                // The typed code is checked against the same phone number the
                                // first request used.
                                verifyGraphicCode(phone, graphicCode);
                            })
                            .setOnRefreshListener(new ImageCodeDialog.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Fetches a new image for the same region and phone and swaps
                                    // it into the open dialog.
                                    addDisposable(loginModel.getGraphicVerifyCode(String.valueOf(region.getCode()), phone, new ApiObserver<JSONObject>() {

                                        @Override
                                        public void onSuccess(JSONObject jsonData) {
                                            super.onSuccess(jsonData);
                                            //释放UI线程
                                            byte[] bytes = jsonData.getBytes("graphicCode");
                                            imageCodeDialog.setImage(bytes);
                                        }

                                        // On a refresh failure the current image stays in place.
                                        @Override
                                        public void onFailure(int errorCode, String errorMsg, JSONObject jsonData) {

                                        }

                                    }));
                                }
                            }).build();
                    imageCodeDialog.show();
                }
            }

            //校验图形验证码
            private void verifyGraphicCode(String phone, String graphicCode) {
                // Reads the region code at call time, so it reflects any region change made while
                // the dialog was open.
                Logger.log("校验：nationCode:" + String.valueOf(region.getCode()) + "; phone:" + phone + "; graphicCode:" + graphicCode);

                addDisposable(loginModel.verifyGraphicCode(String.valueOf(region.getCode()), phone, graphicCode, new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonData) {
                        super.onSuccess(jsonData);
                        // After the check passes, the countdown starts and the dialog closes. No
                        // further code request is made from this screen here.
                        showCountdown();
                        imageCodeDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject jsonData) {
                        // On a failed check the response carries a new image, which replaces the
                        // old one so the user can try again.
                        byte[] bytes = jsonData.getBytes("graphicCode");
                        imageCodeDialog.setImage(bytes);
                    }
                }));
            }
        }));
    }

    /**
     * Runs only when the register button is enabled, that is, once all three fields pass
     * validation. The outcome returns through the View2 callbacks.
     */
    private void register() {
        showLoading();
        RegisterUserInfo userInfo = new RegisterUserInfo();
        userInfo.setNationCode(String.valueOf(region.getCode()));
        userInfo.setPhone(TextUtil.getText(mEditPhoneInput));
        userInfo.setVerifyCode(TextUtil.getText(mEditVerifyInput));
        // The password goes through PasswordHasher.hash here, so the presenter never receives the
        // raw text.
        userInfo.setPassword(PasswordHasher.hash(TextUtil.getText(mEditPassInput)));
        ((RegisterPresenter) presenter).register(userInfo);
    }

    //构建协议
    private void setupContractText() {
        // LinkMovementMethod is what lets the ClickableSpans below receive taps.
        mTxtContract.setMovementMethod(LinkMovementMethod.getInstance());
        String userContract = getString(R.string.register_contract_user);
        String privateContract = getString(R.string.register_contract_private);
        String txtAll = getString(R.string.login_contract_input);
        // The template holds "#1" and "#2" placeholders that become the two agreement titles.
        txtAll = txtAll.replace("#1", userContract);
        txtAll = txtAll.replace("#2", privateContract);
        SpannableString spannableString = new SpannableString(txtAll);
        // Drawn as a selected mark at the start of the line; setBounds sizes it to 11dp square.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_login_protocal_selected);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, DensityUtils.dp2px(this, 11.0F), DensityUtils.dp2px(this, 11.0F));
        // The image span covers the first two characters of the assembled text ("选中".length() is
        // 2), so the template must start with two characters meant to be drawn over.
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, "选中".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // indexOf finds the first occurrence. If the title were absent it would return -1, and
        // setSpan would reject the range.
        int startIndex = txtAll.indexOf(userContract);
        int endIndex = startIndex + userContract.length();
        //设置自定义点击
        spannableString.setSpan(new ClickableSpan() {
            //去除下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn white to match the surrounding text rather than in the
                // default link color.
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                // Opens the user agreement URL in WebActivity, with the agreement title as the
                // page title.
                WebActivity.start(RegisterActivity.this, getString(R.string.register_contract_user_url), userContract);
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // The same span setup for the privacy agreement, located by its own title.
        int startIndex2 = txtAll.indexOf(privateContract);
        int endIndex2 = startIndex2 + privateContract.length();
        //设置自定义点击
        spannableString.setSpan(new ClickableSpan() {
            //去除下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(RegisterActivity.this, getString(R.string.register_contract_private_url), privateContract);
            }
        }, startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Setting the text last means all three spans are in place when it is displayed.
        mTxtContract.setText(spannableString);
    }


    //验证码倒计时
    private void startCountdown() {
        // just(1) emits one item at once; throttleFirst lets that first item through. On the main
        // thread it greys the button and then starts the tick sequence.
        addDisposable(
            Observable
                .just(1)
                .throttleFirst(60L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::disableGetCodeButton) //置灰获取验证码按钮
                .subscribe(this::runCountdown)//开始倒计时
        );
    }

    /**
     * 置灰验证码按钮
     */
    private void disableGetCodeButton(Integer integer) throws Exception {
        // Runs through doOnNext before runCountdown subscribes, so the button is greyed while
        // countingDown is still false.
        mTxtGetVerifyCode.setEnabled(false);
    }


    /**
     * 运行倒计时
     */
    private void runCountdown(Integer integer) throws Exception {
        // The counts are fixed here: one tick per second for 60 ticks.
        final int INTERVAL = 1;
        final int DURATION = 60;

        // Ticks arrive on the main thread, so the callbacks can touch views directly.
        Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .take(60L)
            .subscribe(new io.reactivex.Observer<Long>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    // Registering the Disposable lets the activity's disposal stop the ticks.
                    addDisposable(d);
                    countingDown = true;
                    // Shows "剩余60s" right away, before the first tick a second later.
                    mTxtGetVerifyCode.setText(String.format("剩余%ds", DURATION));
                }

                @Override
                public void onNext(Long aLong) {
                    updateCountdownText(aLong);
                }

                public void updateCountdownText(Long aLong) {
                    // Ticks count from 0, so 60 - 1 - 0 shows 59s after one second, and the last
                    // tick (59) shows 0s, just before onComplete.
                    mTxtGetVerifyCode.setText(String.format("剩余%ds", DURATION - INTERVAL - aLong));
                }

                @Override
                public void onError(Throwable e) {
                    // An error clears the flag but leaves the button text and enabled state as
                    // they were.
                    countingDown = false;
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    // Restores the original label, clears the flag and re-enables the button
                    // regardless of the current phone text.
                    mTxtGetVerifyCode.setText(getResources().getString(R.string.verification_code));
                    countingDown = false;
                    mTxtGetVerifyCode.setEnabled(true);
                }


            });
    }

    @Override
    public void showCountdown() {
        // Entry point the presenter side can call; sendVerifyCode calls it too.
        startCountdown();
    }

    @Override
    public void showPhoneRegisteredDialog() {
        // The positive callback goes to the login screen; nothing is run for the negative button
        // here.
        DialogUtil.showDialog(this, getString(R.string.common_dialog_title_tip),
            getString(R.string.common_dialog_phone_registered),
            getString(R.string.common_dialog_phone_registered_positive),
            getString(R.string.common_dialog_phone_registered_negative), dialog -> goLogin(dialog));
    }

    private void goLogin(Dialog dialog) {
        dialog.dismiss();
        // Starts LoginActivity only if ActivityUtils reports none open, so going back to login
        // does not stack a second copy.
        if (!ActivityUtils.isActivityOpen(LoginActivity.class)) {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @Override
    public UserInfo getUserInfo() {
        // Builds a UserInfo from the current phone text, with country and language from the
        // region's locale and language.
        String phone = TextUtil.getText(mEditPhoneInput);
        UserInfo userInfo = new UserInfo();
        userInfo.setPhone(phone);
        userInfo.setCountry(region.getLocale());
        userInfo.setLanguage(region.getLanguage());
        // The nation code is set only alongside a non-empty phone number.
        if (!TextUtils.isEmpty(phone)) {
            userInfo.setNationCode(String.valueOf(region.getCode()));
        }
        return userInfo;
    }

    @Override
    public void navigateToGender() {
        // Registration ends by connecting chat through ImUtils. Both callbacks close this screen
        // and open gender selection, so chat status never blocks the flow.
        ImUtils.connect(new ChatEventListener() {
            @Override
            public void onFinished() {
                SelectGenderActivity.start(RegisterActivity.this);
                finish();
            }

            @Override
            public void onEventReceived(String selector, int type, String chatId) {
                //连接失败时提示后仍进入选择性别界面
                ToastUtils.showShort(R.string.tc_http_engine_get_error_message_connect_server_failed);
                SelectGenderActivity.start(RegisterActivity.this);
                finish();
            }
        });
    }


}
