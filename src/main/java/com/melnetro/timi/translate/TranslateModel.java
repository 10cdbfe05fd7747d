/*
 * Sends text to a translation service and delivers the result through a listener. Each translate
 * overload checks TranslateManager at call time and goes either to the Azure path or to the Google
 * endpoint. The Azure path maps language codes and posts a raw JSON body; the Google endpoint gets
 * the codes as given. Requests run on the RxJava io scheduler and callbacks are observed on the
 * Android main thread. Failures report -101 for an empty or unreadable result, -102 for a request
 * error, and AZURE_LANGUAGE_UNAVAILABLE when the target has no Azure code.
 */
package com.melnetro.timi.translate;

import android.text.TextUtils;

import com.melnetro.timi.retrofit.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

public class TranslateModel {
    /**
     * Format value passed with every Google request.
     */
    private static final String FORMAT = "text";

    /**
     * Reported synchronously, before any request, when the target code has no Azure mapping; the
     * translate call then returns null instead of a Disposable.
     */
    public static final int AZURE_LANGUAGE_UNAVAILABLE = -100001;

    /**
     * Returns the subscription so the caller can dispose it to drop the callback; on the Azure
     * path it may be null, as described for AZURE_LANGUAGE_UNAVAILABLE.
     */
    public Disposable translate(String q, String target, String source, OnTranslateListener listener) {
        if (TranslateManager.getInstance().shouldUseAzureTrans()) {
            return transWithAzure(q, target, source, listener);
        } else {
            return ApiClient.getTranslationApi()
                    .translate(q, target, FORMAT, source,
                            null, "YOUR_GOOGLE_TRANSLATE_API_KEY")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onNextCallback(response.getData(), listener),
                            e -> onErrorCallback(e, listener));
        }
    }

    /**
     * Same as the single-text overload, but the tag is handed back in every callback so one
     * listener can tell several requests apart.
     */
    public Disposable translate(int tag, String q, String target, String source, OnTransWithTagListener listener) {
        if (TranslateManager.getInstance().shouldUseAzureTrans()) {
            return transWithAzureTag(tag, q, target, source, listener);
        } else {
            return ApiClient.getTranslationApi()
                    .translate(q, target, FORMAT, source,
                            null, "YOUR_GOOGLE_TRANSLATE_API_KEY")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onNextCallbackWithTag(tag, response.getData(), listener),
                            e -> onErrorCallbackWithTag(tag, e, listener));
        }
    }

    /**
     * Translates several texts in one request; on success the listener gets one string per
     * translation returned, in the order returned.
     */
    public Disposable translate(List<String> textList, String target, String source, OnMultiTranslateListener listener) {
        if (TranslateManager.getInstance().shouldUseAzureTrans()) {
            return transWithAzureMulti(textList, target, source, listener);
        } else {
            return ApiClient.getTranslationApi()
                    .translateList(textList, target, FORMAT, source, null, "YOUR_GOOGLE_TRANSLATE_API_KEY")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onMultiNextCallback(response.getData(), listener),
                            e -> onMultiErrorCallback(e, listener));
        }
    }

    // ################################ Google 翻译 ################################

    private void onNextCallback(Translations t, OnTranslateListener listener) {
        // With no listener the response is dropped. Only the first translation is used, and a null
        // or empty list is reported as -101.
        if (listener != null) {
            if (t == null || t.getTranslations() == null || t.getTranslations().isEmpty()) {
                listener.onTranslateFailed(-101, new Throwable());
            } else {
                listener.onTranslateSuccess(t.getTranslations().get(0).getTranslatedText());
            }
        }
    }

    /**
     * Any throwable from the request, including those on the Azure path, is reported as -102.
     */
    private void onErrorCallback(Throwable throwable, OnTranslateListener listener) {
        if (listener != null) {
            listener.onTranslateFailed(-102, throwable);
        }
    }

    /**
     * Copies every translated text in order; a null or empty list is reported as -101.
     */
    private void onMultiNextCallback(Translations t, OnMultiTranslateListener listener) {
        if (listener != null) {
            if (t == null || t.getTranslations() == null || t.getTranslations().isEmpty()) {
                listener.onTranslateFailed(-101, new Throwable());
            } else {
                List<String> result = new ArrayList<>();
                for (int i = 0; i < t.getTranslations().size(); i++) {
                    result.add(t.getTranslations().get(i).getTranslatedText());
                }
                listener.onTranslateSuccess(result);
            }
        }
    }

    private void onMultiErrorCallback(Throwable throwable, OnMultiTranslateListener listener) {
        if (listener != null) {
            listener.onTranslateFailed(-102, throwable);
        }
    }

    public interface OnTranslateListener {
        void onTranslateSuccess(String output);

        void onTranslateFailed(int code, Throwable e);
    }

    public interface OnMultiTranslateListener {
        void onTranslateSuccess(List<String> output);

        void onTranslateFailed(int code, Throwable e);
    }

    /**
     * Tagged twin of onNextCallback, with the same -101 rule.
     */
    private void onNextCallbackWithTag(int tag, Translations t, OnTransWithTagListener listener) {
        if (listener != null) {
            if (t == null || t.getTranslations() == null || t.getTranslations().isEmpty()) {
                listener.onTranslateFailed(tag, -101, new Throwable());
            } else {
                listener.onTranslateSuccess(tag, t.getTranslations().get(0).getTranslatedText());
            }
        }
    }

    private void onErrorCallbackWithTag(int tag, Throwable throwable, OnTransWithTagListener listener) {
        if (listener != null) {
            listener.onTranslateFailed(tag, -102, throwable);
        }
    }

    public interface OnTransWithTagListener {
        void onTranslateSuccess(int tag, String output);

        void onTranslateFailed(int tag, int code, Throwable e);
    }


    // ################################ Azure 翻译 ################################

    private Disposable transWithAzure(String q, String target, String source, OnTranslateListener listener) {
        // A null source, or one with no Azure mapping, leaves the source out of the URL; only the
        // target must map.
        String sourceLanguage = source == null ? null : AzureTranslateUtils.getAzureTextLanguage(source);
        String targetLanguage = AzureTranslateUtils.getAzureTextLanguage(target);
        // The failure callback runs inside this call, before it returns null, so the caller's
        // handler runs synchronously rather than on a later main-thread turn.
        if (TextUtils.isEmpty(targetLanguage)) {
            if (listener != null) {
                listener.onTranslateFailed(AZURE_LANGUAGE_UNAVAILABLE, new Throwable());
            }
            return null;
        }
        String url = AzureTranslateUtils.createUrl(targetLanguage, sourceLanguage);
        // The single text is wrapped in a one-element list so the body is still a JSON array.
        RequestBody requestBody = AzureTranslateUtils.createRequestBody(Collections.singletonList(q));
        return ApiClient.getTranslationApi()
                .translateRaw("YOUR_AZURE_TRANSLATOR_KEY", url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onAzureNextCallback(s, listener),
                        e -> onErrorCallback(e, listener));
    }

    /**
     * Same steps as transWithAzure, with the tag passed to every callback.
     */
    private Disposable transWithAzureTag(int tag, String q, String target, String source, OnTransWithTagListener listener) {
        String sourceLanguage = source == null ? null : AzureTranslateUtils.getAzureTextLanguage(source);
        String targetLanguage = AzureTranslateUtils.getAzureTextLanguage(target);
        if (TextUtils.isEmpty(targetLanguage)) {
            if (listener != null) {
                listener.onTranslateFailed(tag, AZURE_LANGUAGE_UNAVAILABLE, new Throwable());
            }
            return null;
        }
        String url = AzureTranslateUtils.createUrl(targetLanguage, sourceLanguage);
        RequestBody requestBody = AzureTranslateUtils.createRequestBody(Collections.singletonList(q));
        return ApiClient.getTranslationApi()
                .translateRaw("YOUR_AZURE_TRANSLATOR_KEY", url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onAzureCallbackWithTag(tag, s, listener),
                        e -> onErrorCallbackWithTag(tag, e, listener));
    }

    /**
     * All texts go into one array body and are sent in a single request.
     */
    private Disposable transWithAzureMulti(List<String> qList, String target, String source, OnMultiTranslateListener listener) {
        String sourceLanguage = source == null ? null : AzureTranslateUtils.getAzureTextLanguage(source);
        String targetLanguage = AzureTranslateUtils.getAzureTextLanguage(target);
        if (TextUtils.isEmpty(targetLanguage)) {
            if (listener != null) {
                listener.onTranslateFailed(AZURE_LANGUAGE_UNAVAILABLE, new Throwable());
            }
            return null;
        }
        String url = AzureTranslateUtils.createUrl(targetLanguage, sourceLanguage);
        RequestBody requestBody = AzureTranslateUtils.createRequestBody(qList);
        return ApiClient.getTranslationApi()
                .translateRaw("YOUR_AZURE_TRANSLATOR_KEY", url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onMultiAzureCallback(s, listener),
                        e -> onMultiErrorCallback(e, listener));
    }

    /**
     * The reply arrives as a raw JSON string; getSingleOutput returns null on any parse problem,
     * which is reported as -101 just like an empty translation.
     */
    private void onAzureNextCallback(String json, OnTranslateListener listener) {
        if (listener != null) {
            String translate = AzureTranslateUtils.getSingleOutput(json);
            if (translate == null || translate.isEmpty()) {
                listener.onTranslateFailed(-101, new Throwable());
            } else {
                listener.onTranslateSuccess(translate);
            }
        }
    }

    private void onAzureCallbackWithTag(int tag, String json, OnTransWithTagListener listener) {
        if (listener != null) {
            String translate = AzureTranslateUtils.getSingleOutput(json);
            if (translate == null || translate.isEmpty()) {
                listener.onTranslateFailed(tag, -101, new Throwable());
            } else {
                listener.onTranslateSuccess(tag, translate);
            }
        }
    }

    /**
     * A partly parsed reply still counts as success with the strings that were read; only an empty
     * list is reported as -101.
     */
    private void onMultiAzureCallback(String json, OnMultiTranslateListener listener) {
        if (listener != null) {
            List<String> result = AzureTranslateUtils.getMultiOutput(json);
            if (result == null || result.isEmpty()) {
                listener.onTranslateFailed(-101, new Throwable());
            } else {
                listener.onTranslateSuccess(result);
            }
        }
    }
}
