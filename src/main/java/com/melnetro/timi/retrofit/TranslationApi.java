/*
 * Declares Retrofit endpoints for text translation and speech recognition. Fixed paths go through
 * the client's base URL, while absolute or per-call URLs let some calls reach other hosts.
 */
package com.melnetro.timi.retrofit;

import com.melnetro.timi.translate.Translations;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface TranslationApi {


    /**
     * The absolute URL overrides the client's base URL for this call only.
     */
    @POST("https://translation.googleapis.com/language/translate/v2/languages")
    Observable<BaseResponse<String>> queryLanguages();

    @retrofit2.http.FormUrlEncoded
    @POST("/language/translate/v2")
    Observable<BaseResponse<Translations>> translate(@retrofit2.http.Field("q") String query,
                                             @retrofit2.http.Field("target") String target, @retrofit2.http.Field("format") String format, @retrofit2.http.Field("source") String source, @retrofit2.http.Field("model") String model, @retrofit2.http.Field("key") String key);

    /**
     * The caller supplies both the target URL and the subscription key header on each call. The
     * body is sent unchanged, and the reply comes back as raw text.
     */
    @POST
    Observable<String> translateRaw(@retrofit2.http.Header("Ocp-Apim-Subscription-Key") String key, @Url String url, @retrofit2.http.Body RequestBody body);

    /**
     * Each list entry becomes its own q parameter in the URL, so ["a", "b"] adds ?q=a&q=b. The
     * other values travel as form fields in the body.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/language/translate/v2")
    Observable<BaseResponse<Translations>> translateList(@Query("q") List<String> list,
                                                           @retrofit2.http.Field("target") String target, @retrofit2.http.Field("format") String format, @retrofit2.http.Field("source") String source, @retrofit2.http.Field("model") String model, @retrofit2.http.Field("key") String key);

    // 语音识别
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("https://speech.googleapis.com/v1/speech:recognize")
    Observable<com.alibaba.fastjson.JSONObject> recognizeSpeech(@retrofit2.http.Body RequestBody body);

}
