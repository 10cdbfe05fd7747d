/*
 * Sends each request on as a rebuilt copy of itself and returns the chain's response.
 */
package com.melnetro.timi.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassThroughInterceptor implements Interceptor {

  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    return chain.proceed(chain.request().newBuilder().build());
  }
}
