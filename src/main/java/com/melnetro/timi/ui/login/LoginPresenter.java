/*
 * Runs login requests for the login screen and reports the outcome to the attached view. Password
 * and auth-code login share one path. On success, the response is stored through
 * UserSessionHelper, the saved user is read back from MyApp, and the view gets either a ban end
 * time or a success call; if saving fails, it gets showFailure. Third-party login wraps its
 * request in showLoading and hideLoading and uploads the user info when the response status is OK.
 * Callbacks reach the view only through ifViewAttached.
 */
package com.melnetro.timi.ui.login;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RegisterUserInfo;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.utils.UserBindHelper;
import com.melnetro.timi.utils.UserSessionHelper;
import melnetro.basecode.ui.Logger;

public class LoginPresenter extends BasePresenter2<LoginContract.View2>
        implements LoginContract.Presenter {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_REGISTER = 3;
    public static final int TYPE_THIRD_PARTY = 5;
    public static final int TYPE_QUICK = 6;

    /**
     * The lifecycle owner is passed up and also used by thirdPartyLogin's scheduler transformer.
     */
    public LoginPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void login(RegisterUserInfo userInfo) {
        api.passwordLogin(userInfo)
                .compose(applySchedulers())
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // When no view is attached, handleResponse does not run, so the session is
                        // not saved either.
                        LoginPresenter.this.ifViewAttached(view -> handleResponse(response, view));
                    }

                    private void handleResponse(JSONObject response, LoginContract.View2 view) {
                        // Only when this returns true is the user read from MyApp and checked for
                        // a ban.
                        if (UserSessionHelper.saveLoginFromResponse(response, true)) {
                            handleLoginResult(view, MyApp.getInstance().getUserInfo());
                        } else {
                            view.showFailure();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                    }
                });
    }

    private void handleLoginResult(LoginContract.View2 view, UserInfo userInfo) {
        // Times are epoch milliseconds: an end time of now + 3600000 shows a ban lasting one more
        // hour, while a past or zero end time counts as not banned.
        if (userInfo.getBannedEndTime() > System.currentTimeMillis()) {
            view.showBannedUntil(userInfo.getBannedEndTime());
        } else {
            view.onLoginSuccess();
        }
    }

    @Override
    public void authCodeLogin(RegisterUserInfo userInfo) {
        // Same flow as login, with a different endpoint.
        api.authCodeLogin(userInfo).compose(applySchedulers())
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LoginPresenter.this.ifViewAttached(view -> handleResponse(response, view));
                    }

                    private void handleResponse(JSONObject response, LoginContract.View2 view) {
                        if (UserSessionHelper.saveLoginFromResponse(response, true)) {
                            handleLoginResult(view, MyApp.getInstance().getUserInfo());
                        } else {
                            view.showFailure();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                    }
                });

    }

    @Override
    public void thirdPartyLogin(ThirdLoginInfo info) {
        // Shown before the request; hidden on a failed save or an error, but not by the success
        // path.
        ifViewAttached(BaseView2::showLoading);
        // Unlike the other two logins, this uses the lifecycle-aware scheduler transformer with
        // the owner given to the constructor.
        api.thirdLogin(info)
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LoginPresenter.this.ifViewAttached(view -> handleResponse(response, view));
                    }

                    private void handleResponse(JSONObject response, LoginContract.View2 view) {
                        if (UserSessionHelper.saveLoginFromResponse(response, true)) {
                            // The user info is uploaded only when the status check also passes;
                            // success is reported either way, and no ban check is made here.
                            if (UserSessionHelper.isStatusOk(response)) {
                                UserInfo userInfo = MyApp.getInstance().getUserInfo();
                                UserBindHelper.uploadUserInfo(userInfo);
                            }
                            view.onLoginSuccess();
                        } else {
                            view.showFailure();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Logger.log("errro mes:" + msg);
                        // Hides the loading after an error, and only if the view is still
                        // attached.
                        LoginPresenter.this.ifViewAttached(BaseView2::hideLoading);
                    }
                });
    }

    @Override
    public void loginWithCode(String countryCode, String phone, int code) {

    }
}
