package com.melnetro.timi.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hands each request on unchanged and returns the chain's response.
 */
public class NoOpInterceptor implements Interceptor {

    /**
     * Proceeds with the chain as it is.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
