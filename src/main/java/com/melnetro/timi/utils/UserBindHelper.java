/*
 * Sends user details to the server with fire-and-forget RxJava calls. One call binds a user id
 * together with the channel and app version. The other fills version, language, country and system
 * type into a UserInfo and uploads it. Subscriptions run on the computation scheduler, and results
 * are only logged, so failures are neither retried nor reported to callers.
 */
package com.melnetro.timi.utils;

import android.annotation.SuppressLint;

import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.retrofit.BaseResponse;

import melnetro.basecode.ui.Logger;

/**
 * 用户信息绑定
 */
public class UserBindHelper {

    @SuppressLint("CheckResult")
    public static void bindUserInfo(String userId) {
        // ChannelInfoManager must be initialised first, because getBuriedPointChannel reads its
        // channel data.
        ApiClient.getApi().setUserSystem(
                ChannelInfoManager.getBuriedPointChannel(),
                userId,
                "1",
                AppCountInfoManage.getVersionName(),
                "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(UserBindHelper::onBindUserInfoSuccess,
                        UserBindHelper::onBindUserInfoError);
    }

    private static void onBindUserInfoSuccess(BaseResponse baseResponse) throws Exception {
        Logger.log( "绑定用户信息成功");
    }

    private static void onBindUserInfoError(Throwable error) throws Exception {
        // The error is dropped after logging. Passing an error consumer keeps RxJava from sending
        // the failure to its global error handler.
        Logger.log( "绑定用户信息 失败");
    }

    @SuppressLint("CheckResult")
    public static void uploadUserInfo(UserInfo userInfo) {
        // Modifies the caller's object before sending, so the caller sees the filled fields
        // afterwards. Language is the mapped code, for example zh-CN.
        userInfo.setVersion(AppCountInfoManage.getVersionName());
        userInfo.setLanguage(RegionManager.getLanguageCode());
        userInfo.setCountry(RegionManager.getCountryCode());
        userInfo.setSystemType("1");
        ApiClient.getApi().updateUser(userInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(UserBindHelper::onUploadUserInfoSuccess
                        , UserBindHelper::onUploadUserInfoError);
    }

    private static void onUploadUserInfoSuccess(BaseResponse baseResponse) throws Exception {
        Logger.log( "第三方登录绑定用户信息成功");
    }


    private static void onUploadUserInfoError(Throwable error) throws Exception {
        Logger.log( "第三方登录绑定用户信息 失败");
    }    
}
