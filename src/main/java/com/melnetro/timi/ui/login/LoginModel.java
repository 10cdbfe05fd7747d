/*
 * Sends verification-code requests through the API client. Each method builds a call, applies the
 * shared schedulers and subscribes the caller's observer. The observer is returned as the
 * Disposable, so the caller cancels a request by disposing of it.
 */
package com.melnetro.timi.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.base.BaseModel;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.retrofit.ApiClient;

import io.reactivex.disposables.Disposable;

public class LoginModel extends BaseModel<Void> {
    public static final int TYPE_LOGIN_CODE = 1;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_REGISTER = 3;
    public static final int TYPE_THIRD_PARTY = 6;
    public static final int TYPE_MAX = 99;

    /**
     * The type is a plain int passed to the API unchanged.
     */
    public Disposable sendVerifyCode(String countryCode,
                                           String mobile,
                                           int type,
                                           ApiObserver<JSONObject> observer) {

        return ApiClient.getApi().sendVerifyCode(countryCode, mobile, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer);
    }

    /**
     * Unlike sendVerifyCode, this passes its type as a string.
     */
    public Disposable verifyGraphicCode(String type, String token, String openId, ApiObserver<JSONObject> observer) {
        return ApiClient.getApi().verifyGraphicCheck(type, token, openId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer);
    }

    public Disposable getGraphicVerifyCode(String phone, String password, ApiObserver<JSONObject> observer) {
        return ApiClient.getApi().getGraphicVerifyCode(phone, password)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer);
    }
}
