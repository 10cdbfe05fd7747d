/*
 * Lazily builds one ApiService implementation through a builder chain, giving it a body test, a
 * flag, 1024 and the app files directory.
 */
package com.melnetro.timi.network;

import com.melnetro.timi.app.MyApp;

import io.c.b.m;

public class CacheClient {

    private ApiService apiService;

    /**
     * A plain substring test: a body with "code": 0 spaced out does not match, and a null body
     * throws.
     */
    private static boolean isSuccessCode(String code) {
        return code.contains("\"code\":0");
    }
    // 单例模式
    private static class InstanceHolder {
        private static final CacheClient instance = new CacheClient();
    }

    private CacheClient() {
        apiService = new m.a_2()
                .a(CacheClient::isSuccessCode)
                .a(true)
                .a(Integer.valueOf(1024))
                .a(MyApp.getInstance().getFilesDir(), new io.d.a.a_2())
                .a(ApiService.class);
    }

    public static CacheClient getInstance() {
        return InstanceHolder.instance;
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }
}
