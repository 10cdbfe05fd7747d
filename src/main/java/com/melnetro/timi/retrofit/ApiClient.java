/*
 * Builds and holds the app's Retrofit services: an ApiService for AppConfig.systemAddress and a
 * TranslationApi for the Google translation host. The main service's OkHttp client runs four
 * interceptors in order: a host override from the timi.server system property, body logging,
 * per-request timeouts read from marker headers, and common headers for the user token, system and
 * id. A lazily created singleton owns both services. refreshApi rebuilds only the main service, so
 * that a changed AppConfig.systemAddress takes effect.
 */
package com.melnetro.timi.retrofit;

import android.text.TextUtils;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.utils.converter.JsonConverterFactory;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class ApiClient {
    /**
     * Adds the ut, system and timiId headers to each request of the main client; see
     * addCommonParams.
     */
    private static final Interceptor paramsInterceptor = chain -> addCommonParams(chain);
    /** With the setting timi.server (a system property), every request goes to that server instead. */
    private static final Interceptor localServerInterceptor = chain -> {
        String server = System.getProperty("timi.server");
        HttpUrl url = chain.request().url();
        HttpUrl local = server == null ? url : HttpUrl.get(server);
        return chain.proceed(chain.request().newBuilder()
                .url(url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build()).build());
    };
    private ApiService api;
    private TranslationApi translationApi;
    /**
     * Lets a single call change its timeouts: the caller sets the CONNECT_TIMEOUT, READ_TIMEOUT or
     * WRITE_TIMEOUT header to a number of milliseconds, so READ_TIMEOUT: 30000 gives that call a
     * 30 s read timeout while the other timeouts keep the client's 10 s.
     */
    static Interceptor timeoutInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            int connectTimeout = chain.connectTimeoutMillis();
            int readTimeout = chain.readTimeoutMillis();
            int writeTimeout = chain.writeTimeoutMillis();
            String connectNew = request.header(CONNECT_TIMEOUT);
            String readNew = request.header(READ_TIMEOUT);
            String writeNew = request.header(WRITE_TIMEOUT);

            // A missing or empty header keeps the client's value; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            connectTimeout = !TextUtils.isEmpty(connectNew) ? Integer.valueOf(connectNew) : connectTimeout;
            readTimeout = !TextUtils.isEmpty(readNew) ? Integer.valueOf(readNew) : readTimeout;
            writeTimeout = !TextUtils.isEmpty(writeNew) ? Integer.valueOf(writeNew) : writeTimeout;


            // The marker headers are removed so that they are not sent to the server.
            Request.Builder newRequest = request.newBuilder();
            newRequest.removeHeader(CONNECT_TIMEOUT);
            newRequest.removeHeader(READ_TIMEOUT);
            newRequest.removeHeader(WRITE_TIMEOUT);


            return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .proceed(newRequest.build());
        }
    };
    /**
     * Header names read by timeoutInterceptor, which only the main client installs.
     */
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    /**
     * The holder class is initialised on the first getInstance call, so the constructor runs once,
     * lazily, under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ApiService getApi() {
        return getInstance().api;
    }

    /**
     * Replaces the stored service, so callers that kept an earlier ApiService keep using its old
     * base URL.
     */
    public static ApiService refreshApi() {
        SingletonHolder.INSTANCE.api = createApi(AppConfig.systemAddress);
        return getInstance().api;
    }

    public static TranslationApi getTranslationApi() {
        return getInstance().translationApi;
    }

    /**
     * 创建api
     *
     * @param endpoint 地址
     */
    private static ApiService createApi(String endpoint) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.proxy(Proxy.NO_PROXY);

        // Interceptors run in the order added, so the logger sees each request before the timeout
        // headers are removed and the common headers are added.
        OkHttpClient client = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(localServerInterceptor)
                .addInterceptor(interceptor)
                .addInterceptor(timeoutInterceptor)
                .addInterceptor(paramsInterceptor)
                .build();
        // Retrofit asks converter factories in the order added, so the JSON factory gets first
        // pick here, while the scalars factory goes first in the translation client.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(JsonConverterFactory.create())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .baseUrl(endpoint)
                .build();
        return retrofit.create(ApiService.class);
    }


    private ApiClient() {

        String endpoint = AppConfig.systemAddress;


        // Only the translation client uses this logger; createApi builds its own.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        api = createApi(endpoint);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the translation client uses PreferredIpDns in IPV4_FIRST mode and leaves the proxy
        // setting at its default; the main client sets Proxy.NO_PROXY.
        builder.dns(new PreferredIpDns(PreferredIpDns.Mode.IPV4_FIRST));
        // Without timeoutInterceptor and paramsInterceptor, translation requests get neither
        // per-call timeouts nor the common headers, and any timeout marker headers go out
        // unchanged.
        OkHttpClient clientForTranslation = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(localServerInterceptor)
                .addInterceptor(interceptor)
                .build();
        Retrofit retrofitForTranslation = new Retrofit.Builder()
                .client(clientForTranslation)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .baseUrl
                        (
                                "https://translation.googleapis.com" //Google翻译
                        )
                .build();
        translationApi = retrofitForTranslation.create(TranslationApi.class);
    }


    /**
     * 添加通用参数
     */
    private static Response addCommonParams(Interceptor.Chain chain) throws IOException {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // A missing or empty token gives an empty ut header and a missing user gives an empty
        // timiId, so both headers are still sent.
        String token = TextUtils.isEmpty(MyApp.getInstance().getRongToken()) ? "" : MyApp.getInstance().getRongToken();
        Request request = chain.request().newBuilder()
                .addHeader("ut", token)
                .addHeader("system", "1")
                .addHeader("timiId", userInfo == null ? "" : userInfo.getTimiId())
                .build();

        return chain.proceed(request);
    }
}
