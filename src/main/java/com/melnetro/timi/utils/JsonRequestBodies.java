/*
 * Wraps a JSON string as an OkHttp request body tagged application/json with the UTF-8 charset.
 */
package com.melnetro.timi.utils;

public class JsonRequestBodies {

    public static okhttp3.RequestBody createJsonRequestBody(String json) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=UTF-8"), json);
    }
}
