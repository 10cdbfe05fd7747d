/*
 * Drives the login screen, offering password or SMS-code login by phone number and third-party
 * login through Facebook (via UMShareAPI) or Google Sign-In. Field watchers and RxTextView streams
 * enable the login and get-code buttons as the user types. Each path builds a request object and
 * hands it to the LoginPresenter; the presenter calls back onLoginSuccess, which connects to the
 * IM server before moving on to gender selection or the main screen. Region selection, Google
 * sign-in and third-party auth results all return through onActivityResult, and the SMS-code path
 * may detour through an image-code dialog before starting a 60-second resend countdown.
 */
package com.melnetro.timi.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.data.RegisterUserInfo;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.im.ChatEventListener;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.region.RegionActivity;
import com.melnetro.timi.ui.register.RegisterActivity;
import com.melnetro.timi.ui.register.gender.SelectGenderActivity;
import com.melnetro.timi.utils.ChannelInfoManager;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.DensityUtils;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.utils.PasswordHasher;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.utils.TextUtil;
import com.melnetro.timi.utils.ValidationUtils;
import com.melnetro.timi.web.WebActivity;
import com.melnetro.timi.widget.SelectRegionCodeView;
import com.melnetro.timi.widget.dialog.CommonDialog;
import com.melnetro.timi.widget.dialog.ImageCodeDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * Activity that implements the LoginContract.View2 callbacks; the presenter it creates is cast
 * back to LoginPresenter whenever a login request is sent.
 */
public class LoginActivity extends MvpActivity implements LoginContract.View2 {
    /**
     * Delegates to createLoginPresenter, so the presenter field always holds a LoginPresenter and
     * the casts in doLogin, submitThirdLogin and submitGoogleLogin hold.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Convenience launcher; it adds no extras, so the screen always starts in password mode with
     * the stored region.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @BindView(R.id.img_login_one_input_delete)
    ImageView mOneInputDelete;
    @BindView(R.id.img_login_two_input_delete)
    ImageView mTwoInputDelete;
    @BindView(R.id.img_third_login_facebook)
    ImageView mImgFacebook;
    @BindView(R.id.img_third_login_google)
    ImageView mImgGoogle;
    /**
     * Phone number field; both the login-button and get-code-button streams subscribe to its text
     * changes.
     */
    @BindView(R.id.et_login_one_input)
    EditText mEditPhoneInput;
    /**
     * Shared second field: it holds the password in password mode and the 4-digit SMS code in
     * verify-code mode, and onChangeLogin reconfigures it when switching.
     */
    @BindView(R.id.et_login_two_input)
    EditText mEditPassInput;
    @BindView(R.id.tv_login_change)
    TextView mTxtLoginChange;
    @BindView(R.id.btn_login)
    ImageView mButtonLogin;
    @BindView(R.id.txt_contract)
    TextView mTxtContract;
    @BindView(R.id.layout_select_region_code)
    SelectRegionCodeView mSelectRegionCodeView;
    @BindView(R.id.text_get_verify_code)
    TextView mTxtGetVerifyCode;

    /**
     * Request codes told apart in onActivityResult: 1 for the region picker, 1001 for the Google
     * sign-in intent.
     */
    public static final int REQUEST_CODE_REGION = 1;
    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1001;
    public static final String BUNDLE_TIP = "bundle_tip";

    /**
     * Selects the login mode; read by the combineLatest validator, which picks the password or
     * code check, and by doLogin, which picks the presenter call.
     */
    private boolean verifyCodeMode = false;
    /**
     * Held as a field so the refresh and verify callbacks, created later, can swap its image or
     * dismiss it.
     */
    ImageCodeDialog graphicCodeDialog;

    /**
     * Currently selected region; its code is sent as the nation code by doLogin and
     * requestVerifyCode, so it must be non-null before either runs.
     */
    private Region region;
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Created here and used only by the verify-code and image-code requests, which bypass the
        // presenter.
        loginModel = new LoginModel();
    }

    @Override
    protected void initView() {
        initContractText();
        // Starts disabled; only the combineLatest stream in setupInputListeners turns it on once
        // the inputs validate.
        mButtonLogin.setEnabled(false);
        // Mainland channel builds hide both overseas third-party login icons.
        if (ChannelInfoManager.isMainland()) {
            mImgFacebook.setVisibility(View.GONE);
            mImgGoogle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        initRegion();
        // Must run before onStart, because signOutGoogle uses the client assigned here.
        initGoogleClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the shared selected region each time the screen becomes visible, so a region
        // picked elsewhere, such as on the register screen, is reflected here.
        region = RegionManager.getSelectedRegion();
        initRegion();
        // Drops any cached Google account so the next Google login starts from the account picker.
        signOutGoogle();
    }

    /**
     * Only signs out when an account is cached; the completion callback only logs and does not
     * check the task result.
     */
    private void signOutGoogle() {
        //清除之前保存的账户
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            googleSignInClient.signOut()
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Logger.d("清除google账户");
                        }
                    });
        }

    }

    private void initGoogleClient() {
        // Asks Google for an ID token bound to the server client id, plus the email address, which
        // submitGoogleLogin forwards.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.server_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Two cases: with no region yet, it resolves one from the device country code and stores it as
     * the selected region without touching the view; with a region, it only shows its code. The
     * first case therefore leaves the code label to a later call.
     */
    private void initRegion() {
        if (region == null) {
            region = RegionManager.getRegion(this, RegionManager.getCountryCode());
            RegionManager.setSelectedRegion(region);
        } else {
            mSelectRegionCodeView.setTxtCode(String.valueOf(region.getCode()));
        }
    }


    @Override
    protected void initListener() {
        setupInputListeners();
    }

    private void setupInputListeners() {

        // Shows the clear icon whenever the field has text, even without focus; the focus
        // listeners below narrow this to the focused field.
        mEditPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mOneInputDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        mEditPassInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTwoInputDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        // On focus change the clear icon shows only if the field is both focused and non-empty, so
        // moving focus away hides it.
        mEditPhoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isVisible = !TextUtils.isEmpty(mEditPhoneInput.getText().toString()) && hasFocus;
                mOneInputDelete.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
        mEditPassInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isVisible = !TextUtils.isEmpty(mEditPassInput.getText().toString()) && hasFocus;
                mTwoInputDelete.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });

        // textChanges emits the current text on subscribe, so combineLatest produces a value
        // immediately and the button state is correct from the start. verifyCodeMode is read
        // inside apply and not observed, so the check follows a mode switch only because
        // onChangeLogin clears the second field, which emits a new value.
        Observable<CharSequence> phoneObservable = RxTextView.textChanges(mEditPhoneInput);
        addDisposable(Observable.combineLatest(phoneObservable, RxTextView.textChanges(mEditPassInput),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence pass) throws Exception {
                if (verifyCodeMode) {
                    return ValidationUtils.checkPhone(phone.toString(), false)
                            && ValidationUtils.checkVerifyCode(pass.toString(), false);
                } else {
                    return ValidationUtils.checkPhone(phone.toString(), false)
                            && ValidationUtils.checkPassword(pass.toString(), false);
                }

            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isEnable) throws Exception {
                mButtonLogin.setEnabled(isEnable);
            }
        }));

        // The get-code button is enabled whenever the phone number validates, independent of the
        // second field and the mode.
        addDisposable(phoneObservable.map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone) throws Exception {
                return ValidationUtils.checkPhone(phone.toString(), false);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                mTxtGetVerifyCode.setEnabled(aBoolean);
            }
        }));
    }

    /**
     * Kept public and separate from createPresenter so the concrete LoginPresenter type is
     * available at the call site.
     */
    @NonNull
    public LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Assigned in initGoogleClient; used to sign out and to build the sign-in intent.
     */
    private GoogleSignInClient googleSignInClient;


    @Override
    public void showCountdown() {
        // Presenter-facing entry point for the resend countdown; also reached after a successful
        // image-code check.
        startCountdown();
    }

    @Override
    public void showError(String msg, int cmd, String user) {
    }

    @Override
    public void showBannedUntil(long time) {
        // The timestamp is formatted as a yyyy-MM-dd date for the message; the dialog is not
        // cancelable, so the user has to use its buttons.
        String date = DateTimeUtils.format(time, "yyyy-MM-dd");
        String message = getString(R.string.banned_result_has_date, date);
        CommonDialog.AlertDialogBuilder alertDialogBuilder = new CommonDialog.AlertDialogBuilder(this);
        alertDialogBuilder.setMessage(message)
                .setPositiveButton("", LoginActivity::onBannedDialogConfirm)
                .setOnCloseListener(LoginActivity::onBannedDialogClose).setCancelable(false)
                .build()
                .show();
    }

    /**
     * Close only dismisses the dialog, leaving the user on the login screen.
     */
    private static void onBannedDialogClose(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onThirdLoginSuccess() {
    }

    /**
     * Presenter login alone does not finish this screen; it stays open until the IM connection
     * reports onFinished.
     */
    @Override
    public void onLoginSuccess() {
        // 登陆 im 服务器成功后才算登陆成功
        ImUtils.connect(new ChatEventListener() {
            @Override
            public void onFinished() {
                ToastUtils.showShort(R.string.login_im_success);
                // A user with no sex stored on the app-wide profile is sent to gender selection
                // first; everyone else goes straight to the main screen.
                if (MyApp.getInstance().getUserInfo().getSex() == null) {
                    SelectGenderActivity.start(LoginActivity.this);
                } else {
                    MainActivity.start(LoginActivity.this);
                }
                hideLoading();
                finish();
            }

            @Override
            public void onEventReceived(String event, int code, String desc) {
                // Any IM event here only clears the loading state, leaving the user on the login
                // screen to retry.
                hideLoading();
            }
        });
    }

    private static void onBannedDialogConfirm(Dialog dialog) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void initContractText() {

        // LinkMovementMethod is what routes taps to the ClickableSpans below; without it the links
        // render but do nothing.
        mTxtContract.setMovementMethod(LinkMovementMethod.getInstance());
        String userContract = getString(R.string.register_contract_user);
        String privateContract = getString(R.string.register_contract_private);
        // The template must contain both #1 and #2; indexOf below finds the inserted titles, and a
        // missing title would give -1 and an invalid span range.
        String contractString = getString(R.string.login_contract_input).replace("#1", userContract).replace("#2", privateContract);

        SpannableString stringBuilder;
        stringBuilder = new SpannableString(contractString);
        Drawable rightArrow = getResources().getDrawable(R.drawable.bg_login_protocal_selected);
        rightArrow.setBounds(0, 0, DensityUtils.dp2px(this, 11.0F), DensityUtils.dp2px(this, 11.0F));
        ImageSpan imgSpan = new ImageSpan(rightArrow, ImageSpan.ALIGN_BASELINE);
        // The ImageSpan covers the first two characters ("选中".length() is 2), so the template's
        // first two characters are drawn as the 11dp selected icon instead of text.
        stringBuilder.setSpan(imgSpan, 0, "选中".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // indexOf returns the first occurrence, so if one title also appears earlier in the text,
        // its span lands on that earlier copy.
        int userIndex = contractString.indexOf(userContract);
        int privateIndex = contractString.indexOf(privateContract);

        ClickableSpan clickPrivate = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {  //重写此方法，可以给点击区域修改样式
                super.updateDrawState(ds); //调用父类方法，用来获取链接的样式
                ds.setColor(getResources().getColor(R.color.white)); //设置文本颜色
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(@NonNull View textView) {
                WebActivity.start(LoginActivity.this, getString(R.string.register_contract_user_url), userContract);
            }

        };
        // This span covers the user-agreement title and opens the user agreement URL, whatever its
        // variable name suggests.
        stringBuilder.setSpan(clickPrivate, userIndex, userIndex + userContract.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        ClickableSpan clickPrivateProtocol = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {  //重写此方法，可以给点击区域修改样式
                super.updateDrawState(ds); //调用父类方法，用来获取链接的样式
                ds.setColor(getResources().getColor(R.color.white)); //设置文本颜色
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(@NonNull View textView) {
                WebActivity.start(LoginActivity.this, getString(R.string.register_contract_private_url), privateContract);
            }

        };
        // Second span covers the privacy-policy title and opens the privacy URL; both spans force
        // white, non-underlined text.
        stringBuilder.setSpan(clickPrivateProtocol, privateIndex, privateIndex + privateContract.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTxtContract.setText(stringBuilder);
    }

    @OnClick(R.id.tv_login_change)
    public void onChangeLogin(View view) {

        // The current mode is inferred from the toggle label, which always names the mode it
        // switches to: if it reads "verification code login", the screen is in password mode and
        // switches to code mode.
        if (mTxtLoginChange.getText().toString().equals(getResources().getString(R.string.verification_code_login))) {
            //点击验证码登陆
            verifyCodeMode = true;
            mTxtGetVerifyCode.setVisibility(View.VISIBLE);
            mTxtLoginChange.setText(getResources().getString(R.string.password_login));
            mEditPassInput.setHint(getResources().getString(R.string.login_util_input_verify));
            // Code mode allows digits only and at most 4 characters, and shows them in plain text.
            mEditPassInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Clearing the field re-triggers the combineLatest validator under the new mode and
            // discards any password already typed.
            mEditPassInput.setText("");
            mEditPassInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            //设置为可视模式
            mEditPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {
            //点击密码登陆
            verifyCodeMode = false;
            mTxtGetVerifyCode.setVisibility(View.GONE);
            mTxtLoginChange.setText(getResources().getString(R.string.verification_code_login));
            mEditPassInput.setHint(getResources().getString(R.string.login_input_password));
            mEditPassInput.setText("");
            // Password mode allows up to 16 characters, which are masked.
            mEditPassInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            //设置为密码模式
            mEditPassInput.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @OnClick({R.id.text_get_verify_code, R.id.img_close, R.id.btn_login, R.id.tv_register})
    public void onLogin(View view) {
        // Shared click handler for the get-code, close, login and register controls.
        switch (view.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.text_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_register:
                // Passes the current region so the register screen opens with the same country
                // code.
                RegisterActivity.start(this, region);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.img_login_two_input_delete, R.id.img_login_one_input_delete,
            R.id.img_third_login_facebook, R.id.img_third_login_google})
    public void onInputDelete(View view) {
        // Shared click handler for the clear icons and the third-party icons; Facebook goes
        // through UMShareAPI and Google through Google Sign-In.
        switch (view.getId()) {
            case R.id.img_login_two_input_delete:
                mEditPassInput.setText("");
                break;
            case R.id.img_login_one_input_delete:
                mEditPhoneInput.setText("");
                break;
            case R.id.img_third_login_facebook:
                thirdPartyLogin(SHARE_MEDIA.FACEBOOK);
                break;
            case R.id.img_third_login_google:
                signInWithGoogle();
                break;
        }
    }

    /**
     * 第三方登录
     */
    private void thirdPartyLogin(SHARE_MEDIA platform) {
        // Platforms not mapped in platformName get a toast and no auth attempt.
        String platformName = platformName(platform);
        if (platformName == null) {
            ToastUtils.showShort(R.string.platform_not_exist);
            return;
        }
        //每次授权都需要展现授权页面
        UMShareConfig config = new UMShareConfig();
        // Together with deleteOauth below, this forces a fresh authorization each time instead of
        // reusing a stored grant.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        //授权前先清除授权信息
        UMShareAPI.get(this).deleteOauth(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            // Whether clearing the old grant succeeds or fails, the flow continues to fetch user
            // info; only a cancel stops it.
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                fetchPlatformInfo(platform, platformName);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                fetchPlatformInfo(platform, platformName);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });

    }

    /**
     * Maps a UMShare platform to the name sent to the server; any platform not listed, such as
     * Google, returns null.
     */
    private String platformName(SHARE_MEDIA platform) {
        String platformName = null;
        switch (platform) {
            case WEIXIN:
                platformName = "weixin";
                break;
            case QQ:
                platformName = "qq";
                break;
            case SINA:
                platformName = "weibo";
                break;
            case FACEBOOK:
                platformName = "facebook";
                break;
            case TWITTER:
                platformName = "twitter";
                break;
        }
        return platformName;
    }

    private void fetchPlatformInfo(SHARE_MEDIA platform, String platformName) {
        // getPlatformInfo performs authorization and returns the user profile map, which
        // onComplete passes on.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.e(TAG, "Start login.");
                showLoading();
            }

            // The loading indicator shown in onStart stays up here; it is cleared later by the
            // login callbacks, not by this listener.
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.e(TAG, "Complete.");
                submitThirdLogin(data, platformName);
            }

            // Errors and cancels both clear the loading state; only errors show the message.
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.e(TAG, t.getMessage());
                hideLoading();
                ToastUtils.showShort(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                hideLoading();
                Logger.e(TAG, "Cancel login.");
            }
        });
    }

    /**
     * 向服务器提交第三方登录信息
     */
    private void submitThirdLogin(Map<String, String> data, String platform) {
        ThirdLoginInfo loginInfo = new ThirdLoginInfo();
        // Reads the uid, name, iconurl and gender keys from the UMShare profile map; missing keys
        // give null fields.
        loginInfo.setUid(data.get("uid"));
        loginInfo.setName(data.get("name"));
        loginInfo.setHeadPortrait(data.get("iconurl"));
        // Gender becomes "1" only when the profile reports "男"; any other value, including a
        // missing one, becomes "0".
        String gender = "男".equals(data.get("gender")) ? "1" : "0";
        loginInfo.setSex(gender);
        // Language and country come from the device via RegionManager, not from the region picked
        // on this screen.
        loginInfo.setLanguage(RegionManager.getLanguageCode());
        loginInfo.setPlatform(platform);
        loginInfo.setCountry(RegionManager.getCountryCode());
        ((LoginPresenter) presenter).thirdPartyLogin(loginInfo);
    }

    private void signInWithGoogle() {
        // Without an available Google Play services install, the flow stops with a toast before
        // any sign-in intent is built.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                != ConnectionResult.SUCCESS) {
            ToastUtils.showShort(R.string.google_service_not_available);
            return;
        }

        //清除之前保存的账户
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    // The sign-in intent is launched in the completion callback, whether or not
                    // sign-out succeeded, so the account picker appears after the cached account
                    // is cleared.
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.d("清除google账户");

                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);
                    }
                });
    }

    @OnClick(R.id.layout_select_region_code)
    public void onSelectRegion(View view) {
        // Opens the region picker; the result comes back in onActivityResult under
        // REQUEST_CODE_REGION.
        RegionActivity.start(this, REQUEST_CODE_REGION, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, which needs it to finish Facebook
        // authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Google results are handled even when data is null; in that case the returned task holds
        // a failure, which handleGoogleSignInResult reports.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

        //注册用户 国家 选择
        if (null != data && requestCode == REQUEST_CODE_REGION) {
            // When the picker returns no data, for example after back navigation, this block is
            // skipped and the previous region is kept.
            Region region = data.getParcelableExtra("region");
            RegionManager.setSelectedRegion(region);
            this.region = RegionManager.getSelectedRegion();
            initRegion();
            mSelectRegionCodeView.setTxtCode(String.valueOf(this.region.getCode()));
        }

    }

    private void handleGoogleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and its status
            // code is shown in a toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Logger.e(TAG, "Success");
            submitGoogleLogin(account);
        } catch (ApiException e) {
            Logger.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            ToastUtils.showShort("signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void submitGoogleLogin(GoogleSignInAccount account) {
        // A null account is dropped silently.
        if (account == null) return;
        ThirdLoginInfo loginInfo = new ThirdLoginInfo();
        loginInfo.setUid(account.getId());
        loginInfo.setName(account.getDisplayName());
        loginInfo.setEmail(account.getEmail());
        loginInfo.setLanguage(RegionManager.getLanguageCode());
        loginInfo.setCountry(RegionManager.getCountryCode());
        // Unlike the UMShare path, no sex or head portrait is sent; the email is included instead.
        loginInfo.setPlatform("google");
        ((LoginPresenter) presenter).thirdPartyLogin(loginInfo);
    }

    private void doLogin() {
        RegisterUserInfo registerUser = new RegisterUserInfo();
        // The button is only enabled after validation, but region must also be non-null because
        // its code becomes the nation code.
        if (verifyCodeMode) {
            //验证码登陆
            String nationCode = String.valueOf(region.getCode());
            String mobile = TextUtil.getText(mEditPhoneInput);
            String verifyCode = TextUtil.getText(mEditPassInput);
            registerUser.setNationCode(nationCode);
            registerUser.setPhone(mobile);
            registerUser.setVerifyCode(verifyCode);
            ((LoginPresenter) presenter).authCodeLogin(registerUser);
        } else {
            String nationCode = String.valueOf(region.getCode());
            String mobile = TextUtil.getText(mEditPhoneInput);
            // The password is hashed with PasswordHasher before it goes into the request; the SMS
            // code in the other branch is sent as typed.
            String password = PasswordHasher.hash(TextUtil.getText(mEditPassInput));
            registerUser.setNationCode(nationCode);
            registerUser.setPhone(mobile);
            registerUser.setPassword(password);
            ((LoginPresenter) presenter).login(registerUser);
        }
    }

    // 获取验证码
    private void requestVerifyCode() {
        // The phone is taken as typed, without a fresh validity check; the enabled state of the
        // get-code button is what gates this call.
        String phone = TextUtil.getText(mEditPhoneInput);
        String nationCode = String.valueOf(region.getCode());
        showLoading();
        // The SMS request goes straight through LoginModel, not the presenter; success clears
        // loading and starts the resend countdown.
        addDisposable(loginModel.sendVerifyCode(nationCode, phone, 2, new ApiObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                hideLoading();
                showCountdown();
            }

            @Override
            public void onFailure(int code, String msg, JSONObject jsonObject) {
                hideLoading();
                // Failures with any other code only clear the loading state, with no message.
                if (code == 1) {
                    //需要图形验证码
                    Logger.d("验证码：" + MyApp.getInstance().getGson().toJson(jsonObject));
                    // The image arrives as bytes under graphicCode in the failure payload and is
                    // handed to the dialog as is.
                    byte[] imgBytes = jsonObject.getBytes("graphicCode");
                    graphicCodeDialog = new ImageCodeDialog.Builder(LoginActivity.this).setCancelable(true)
                            .setTitle(LoginActivity.this.getString(R.string.login_enter_graphic_code_plz))
                            .setImage(imgBytes)
                            .setOnConfirmListener(graphicCode -> verifyGraphicCode(phone, graphicCode))
                            .setOnRefreshListener(new ImageCodeDialog.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Refresh requests a new image for the same nation code and
                                    // phone and swaps it into the open dialog.
                                    LoginActivity.this.addDisposable(loginModel.getGraphicVerifyCode(String.valueOf(region.getCode()), phone, new ApiObserver<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                            super.onSuccess(jsonObject);
                                            byte[] imgBytes = jsonObject.getBytes("graphicCode");
                                            graphicCodeDialog.setImage(imgBytes);
                                        }

                                        @Override
                                        public void onFailure(int code, String msg, JSONObject o) {

                                        }
                                    }));
                                }
                            }).build();

                    graphicCodeDialog.show();
                }
            }

            // Sends the typed image code with the current nation code and phone; success starts
            // the countdown and closes the dialog.
            private void verifyGraphicCode(String phoneNumber, String code) {
                Logger.d("校验：nationCode:" + String.valueOf(region.getCode()) + "; phone:" + phoneNumber + "; graphicCode:" + code);
                LoginActivity.this.addDisposable(loginModel.verifyGraphicCode(String.valueOf(region.getCode()), phoneNumber, code, new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        showCountdown();

                        graphicCodeDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg, JSONObject jsonObject) {
                        // On a rejected code the failure payload carries a new image, which
                        // replaces the old one so the user can try again.
                        byte[] imgBytes = jsonObject.getBytes("graphicCode");
                        graphicCodeDialog.setImage(imgBytes);
                    }
                }));
            }
        }));
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Observable.just emits a single item, which throttleFirst lets through immediately; the
        // button is made unclickable before the 60-tick countdown starts.
        addDisposable(Observable.just(1)
                .throttleFirst(60L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::disableVerifyButton)
                .subscribe(this::runCountdown));
    }

    /**
     * Uses setClickable rather than setEnabled, so the enabled state driven by the phone-validity
     * stream is left alone.
     */
    private void disableVerifyButton(Integer i) throws Exception {
        mTxtGetVerifyCode.setClickable(false);
    }

    /**
     * Counts down 60 seconds on the main thread; the interval disposable is registered so it stops
     * when the activity's disposables are cleared.
     */
    private void runCountdown(Integer i) throws Exception {
        final int count = 60;
        Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(count)
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onNext(Long number) {
                        updateCountdownText(number);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        // Shows the full 60 before the first tick arrives one second later.
                        mTxtGetVerifyCode.setText(String.format("剩余%ds", count));
                    }

                    private void updateCountdownText(Long number) {
                        // Remaining seconds are count - 1 - number: tick 0 shows 59 and tick 59
                        // shows 0, after which take(60) completes.
                        mTxtGetVerifyCode.setText(String.format("剩余%ds", (count - 1 - number)));
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Once all 60 ticks have run, the label returns to its default text and
                        // the button becomes clickable again.
                        mTxtGetVerifyCode.setText(getResources().getString(R.string.verification_code));
                        mTxtGetVerifyCode.setClickable(true);
                    }
                });
    }
}
