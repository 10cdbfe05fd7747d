package com.melnetro.timi.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Because the chain never proceeds, no request is sent and the caller receives a null Response.
 */
public class NoOpInterceptor implements Interceptor {

    /**
     * Does not proceed with the chain and always returns null.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return null;
    }
}
