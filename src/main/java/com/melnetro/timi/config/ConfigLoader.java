/*
 * Fetches the remote JSON configuration on an IO thread and, back on the main thread, copies its
 * keys into AppConfig's static fields; request errors are only logged. A changed system address
 * also triggers ApiClient.refreshApi and ActivityUtils.onSystemAddressChanged.
 */
package com.melnetro.timi.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.utils.ActivityUtils;

import melnetro.basecode.ui.Logger;

public class ConfigLoader {
    /**
     * Dispose the returned handle to stop delivery of a response that has not arrived yet.
     */
    public io.reactivex.disposables.Disposable fetchConfig() {
        return ApiClient.getApi().getUrl("http://203.0.113.3:8080/configfiles/json/timi/default/application").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleResponse, this::handleError);
    }

    private void handleResponse(String response) {
        // Catches parse failures, so keys applied before the failing one keep their new values and
        // later ones keep their old values.
        try {
            applyConfig(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleError(Throwable throwable) {
        Logger.e("ApolloModel", throwable.getMessage());
    }

    /**
     * In fastjson, a missing key gives null from getString and getInteger and 0 from getFloatValue
     * and getIntValue, so absent keys overwrite defaults with null or zero.
     */
    private void applyConfig(String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        // Pay Service
        AppConfig.onlyUseGooglePay = jsonObject.getString("only_use_google_pay");

        AppConfig.videoPrice = jsonObject.getInteger("video_price");
        AppConfig.videoPriceOverseas = jsonObject.getInteger("video_price_overseas");
        AppConfig.priceCny = jsonObject.getFloatValue("price_Cny");
        AppConfig.priceUsd = jsonObject.getFloatValue("price_Usd");
        AppConfig.payExchangeRate = jsonObject.getFloatValue("pay_exchange_rate");

        AppConfig.shareTitle = jsonObject.getString("share_title");
        AppConfig.shareContent = jsonObject.getString("sha_content");

        // 身份认证设置
        AppConfig.identContent = jsonObject.getString("ident_content");
        AppConfig.identCountry = jsonObject.getString("ident_country");
        AppConfig.identSex = jsonObject.getIntValue("ident_sex");
        AppConfig.identForeign = jsonObject.getString("ident_foreign");

        String systemAddress = jsonObject.getString("system_address");
        // TextUtils.equals treats two nulls as equal; the address is stored before both follow-up
        // calls run.
        if (!TextUtils.equals(systemAddress, AppConfig.systemAddress)) {
            AppConfig.systemAddress = systemAddress;
            ApiClient.refreshApi();
            ActivityUtils.onSystemAddressChanged();
        }

        AppConfig.shareUrl = jsonObject.getString("share_url");
    }
}
