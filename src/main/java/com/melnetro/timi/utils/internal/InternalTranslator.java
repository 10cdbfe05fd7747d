/*
 * Translates a chat text into up to two outputs, one in the user's own language and one in a
 * requested target language, and hands both to a callback together. translate fills a shared
 * TranslationResult either directly or through tagged TranslateModel requests. The shared listener
 * routes each tagged answer into source or target and fires onTranslated once both are set. A busy
 * flag lets only one call run at a time; later calls are dropped without any callback until the
 * pending one completes or fails.
 */
package com.melnetro.timi.utils.internal;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.translate.TranslateModel;

public class InternalTranslator {

    /** Receives the result of a translation. */
    public interface TranslateCallback {
        /** Translated. */
        void onTranslated(String orignal
                , String translation);
        void onFailed(String errorMsg);
    }

    /**
     * Tags that tell the shared listener whether an answer fills the source or the target of the
     * result.
     */
    private static final int REQUEST_SOURCE = 111;
    private static final int REQUEST_TARGET = 222;


    private static final String TARGET_LANGUAGE = "zh-CN";
    /**
     * Double-checked lazy singleton. volatile makes the fully constructed instance visible to
     * other threads before they skip the lock.
     */
    private static volatile InternalTranslator instance;
    public static InternalTranslator getInstance(){
        if(instance==null){
            synchronized (InternalTranslator.class){
                if(instance==null){
                    instance = new InternalTranslator();
                }
            }
        }
        return instance;
    }

    private boolean ready;
    private InternalTranslator(){


    }

    /**
     * Replaced on every accepted call, so answers go to the callback of the latest accepted
     * translate call.
     */
    private TranslateCallback callback;

    private TranslateModel.OnTransWithTagListener translateListener = new TranslateModel.OnTransWithTagListener() {

        @Override
        public void onTranslateSuccess(int msgTag, String result) {
            if(REQUEST_SOURCE == msgTag){
                InternalTranslator.this.result.setSource(result);
            }
            else if(REQUEST_TARGET == msgTag) {
                InternalTranslator.this.result.setTarget(result);
            }
            // Only the answer that completes the pair triggers delivery. After that the result is
            // cleared and busy is released for the next call.
            if(InternalTranslator.this.result.isComplete()){
                if(callback!=null){
                    callback.onTranslated(InternalTranslator.this.result.getSource(),InternalTranslator.this.result.getTarget());
                }
                InternalTranslator.this.result.clear();
                busy = false;
            }
        }

        @Override
        public void onTranslateFailed(int msgTag, int errorCode, Throwable exception) {
            // Any failed request reports failure and releases busy, even if another request from
            // the same call is still outstanding.
            if(callback!=null){
                callback.onFailed(exception.getMessage());
            }
            InternalTranslator.this.result.clear();
            busy = false;
        }
    };

    private TranslateModel translateModel = new TranslateModel();
    private TranslationResult result = new TranslationResult();
    private boolean busy = false;

    /**
     * Translate.
     *
     * @param text the text
     * @param targetLanguage the target language
     * @param callback the callback
     */
    public void translate(String text, String targetLanguage ,TranslateCallback callback){
        // Ignored while busy: the callback is not called at all.
        if(busy){
            return;
        }
        this.callback = callback;
        String myLanguage = MyApp.getInstance().getUserInfo().getLanguage();//我的语言
        if(translateModel==null){
            translateModel = new TranslateModel();
        }
        result.clear();
        // If the user's language is zh-CN and the target is zh-CN, the text comes back unchanged
        // with a null translation, synchronously and without setting busy. For any other target,
        // source is preset to the text and one TARGET request is sent.
        if(TARGET_LANGUAGE.equals(myLanguage)){
            //我是中文
            if(TARGET_LANGUAGE.equals(targetLanguage)){
                //目标也是中文，
                if(callback!=null){
                    callback.onTranslated(text, null);
                }
            }
            else {
                result.setSource(text);
                busy = true;
                translateModel.translate(REQUEST_TARGET, text, targetLanguage, TARGET_LANGUAGE ,translateListener);
            }
        }
        else {
            //我是外文
            busy = true;
            // For any other user language, a SOURCE request always runs. The target is then preset
            // to the text for a zh-CN target, set to an empty but non-null value when it equals
            // the user's language, or fetched by a second TARGET request.
            translateModel.translate(REQUEST_SOURCE, text, TARGET_LANGUAGE, myLanguage ,translateListener);
            if(TARGET_LANGUAGE.equals(targetLanguage)){
                //目标中文，原文直接作为目标结果
                result.setTarget(text);
            }
            else {
                if(myLanguage.equals(targetLanguage)){
                    result.setTarget("");
                }
                else {
                    translateModel.translate(REQUEST_TARGET, text, targetLanguage, myLanguage ,translateListener);
                }
            }
        }
    }


}
