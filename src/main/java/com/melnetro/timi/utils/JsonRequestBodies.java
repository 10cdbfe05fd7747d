package com.melnetro.timi.utils;

public class JsonRequestBodies {

    /**
     * The string is sent unchanged, with a JSON content type that declares UTF-8.
     */
    public static okhttp3.ad createJsonRequestBody(String json) {
        return okhttp3.ad.create(okhttp3.x.b("application/json;charset=UTF-8"), json);
    }
}
