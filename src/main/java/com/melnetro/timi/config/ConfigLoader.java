package com.melnetro.timi.config;

import android.text.TextUtils;

import com.a.a.e_2;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.utils.ActivityUtils;

import melnetro.basecode.ui.Logger;

public class ConfigLoader {
    public io.b.c.c_2 fetchConfig() {
        return ApiClient.getApi().get("http://203.0.113.3:8080/configfiles/json/timi/default/application").c(io.b.m.b_2.b()).a(io.b.a.b.a_2.a()).b(this::handleResponse, this::handleError);
    }

    private void handleResponse(String response) {
        try {
            applyConfig(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleError(Throwable throwable) {
        Logger.e("ApolloModel", throwable.getMessage());
    }

    private void applyConfig(String json) {
        e_2 jsonObject = e_2.c(json);
        // Pay Service
        AppConfig.onlyUseGooglePay = jsonObject.x("only_use_google_pay");

        AppConfig.videoPrice = jsonObject.n("video_price");
        AppConfig.videoPriceOverseas = jsonObject.n("video_price_overseas");
        AppConfig.priceCny = jsonObject.r("price_Cny");
        AppConfig.priceUsd = jsonObject.r("price_Usd");
        AppConfig.payExchangeRate = jsonObject.r("pay_exchange_rate");

        AppConfig.shareTitle = jsonObject.x("share_title");
        AppConfig.shareContent = jsonObject.x("sha_content");

        // 身份认证设置
        AppConfig.identContent = jsonObject.x("ident_content");
        AppConfig.identCountry = jsonObject.x("ident_country");
        AppConfig.identSex = jsonObject.o("ident_sex");
        AppConfig.identForeign = jsonObject.x("ident_foreign");

        String systemAddress = jsonObject.x("system_address");
        if (!TextUtils.equals(systemAddress, AppConfig.systemAddress)) {
            AppConfig.systemAddress = systemAddress;
            ApiClient.refreshApi();
            ActivityUtils.onSystemAddressChanged();
        }

        AppConfig.shareUrl = jsonObject.x("share_url");
    }
}
