/*
 * Sends registration details to the server and, on success, stores the returned user data with the
 * view's own user info. It then binds that user and moves the view to the gender step, or shows a
 * failure. register() subscribes through the base presenter's bindToLifecycle(). The success
 * callback runs only while a view is attached, and onRegisterResult looks the view up a second
 * time before saving. getVerifyCode is a no-op here.
 */
package com.melnetro.timi.ui.register;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RegisterUserInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.utils.UserBindHelper;
import com.melnetro.timi.utils.UserSessionHelper;

import melnetro.basecode.ui.Logger;

/**
 * 用户注册
 */
public class RegisterPresenter extends BasePresenter2<RegisterContract.View2> implements RegisterContract.Presenter {

    /**
     * Log tag used when saving the registration result fails.
     */
    private static final String TAG = "RegisterPresenter";

    public RegisterPresenter(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Left empty, so callers of this presenter get no request and no callback for verification
     * codes.
     */
    @Override
    public void getVerifyCode(String areaCode, String phone, int type) {
        // do nothing.
    }

    @Override
    public void register(RegisterUserInfo info) {
        api.register(info)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<JSONObject>(){
                    @Override
                    public void onSuccess(JSONObject response) {
                        RegisterPresenter.this.ifViewAttached(view -> {
                            notifyRegisterResult(response, view);
                        });
                    }

                    // Passes on only the response; the view is fetched again in onRegisterResult
                    // rather than reused from this argument.
                    private void notifyRegisterResult(JSONObject response, RegisterContract.View2 view) {
                        onRegisterResult(response);
                    }
                });
    }

    /**
     * Checks the view again before saving, because the save reads view.getUserInfo().
     */
    private void onRegisterResult(JSONObject response) {
        ifViewAttached(view -> {
            saveRegisteredUserInfo(response, view);
        });
    }

    // 保存注册成功后服务器返回的用户信息
    private static void saveRegisteredUserInfo(JSONObject response, RegisterContract.View2 view) {
        // The server response and the view's RegisterUserInfo are handed over together; the
        // boolean result picks one of the two branches below.
        boolean saved = UserSessionHelper.saveRegisteredUserInfo(response, view.getUserInfo());
        // Binding happens before navigation, so the gender screen opens with the user already
        // bound; on failure nothing is bound and the view stays put.
        if (saved) {
            // 绑定用户信息
            UserBindHelper.bindUserInfo(MyApp.getInstance().getRongUserId());
            view.navigateToGender();
        } else {
            view.showFailure();
            Logger.e(TAG, "updateUserInfo() error, saveRegisteredUserInfo failed.");
        }
    }
}
