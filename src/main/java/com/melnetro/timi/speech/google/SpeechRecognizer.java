/*
 * Sends an audio file or stream for speech recognition. The audio is read whole, Base64-encoded
 * and wrapped with a config using unspecified encoding, 16000 Hz and the caller's language code.
 * It is then posted as JSON through ApiClient's translation API on the threading set by
 * RxSchedulers. Both public overloads pass into recognizeInner, and each response goes to
 * parseData, which logs it.
 */
package com.melnetro.timi.speech.google;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.retrofit.ApiClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import melnetro.basecode.ui.Logger;

public class SpeechRecognizer {
    private static final String TAG = SpeechRecognizer.class.getSimpleName();

    public void recognize(FileInputStream fis, String language, OnSpeechToTextListener listener) {
        String content = getContent(fis);
        recognizeInner(content, language, listener);
    }

    public void recognize(String path, String language, OnSpeechToTextListener listener) {
        String content = getContent(path);
        recognizeInner(content, language, listener);
    }

    private void recognizeInner(String content, String language, OnSpeechToTextListener listener) {
        // A null or empty encoding, from a failed read or an empty file, ends here before any
        // request is built.
        if (TextUtils.isEmpty(content)) {
            Logger.error(TAG, "Audio content is null.");
            return;
        }
        RecognitionConfig config = new RecognitionConfig();
        config.setEncoding("ENCODING_UNSPECIFIED");
        config.setSampleRateHertz(16000);
        config.setLanguageCode(language);

        RecognitionAudio audio = new RecognitionAudio();
        audio.setContent(content);

        JSONObject data = new JSONObject();
        // fastjson serializes both objects by their properties under the keys "config" and
        // "audio".
        data.put("config", config);
        data.put("audio", audio);

        String json = JSON.toJSONString(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getTranslationApi().recognizeSpeech(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject response) {
                        parseData(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures are only printed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private String getContent(String path) {
        FileInputStream fis = null;
        String rst = null;
        try {
            File pcmFile = new File(path);
            fis = new FileInputStream(pcmFile);
            // The buffer is sized by available(), the bytes left in the local file, and filled
            // with one read.
            byte[] fisBytes = new byte[fis.available()];
            fis.read(fisBytes);
            // Base64.NO_WRAP keeps the encoded text on a single line.
            rst = Base64.encodeToString(fisBytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closed after both success and failure; a failed open leaves fis null and nothing to
        // close.
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when opening or reading failed, which recognizeInner treats as empty.
        return rst;
    }

    private String getContent(FileInputStream fis) {
        String rst = null;
        try {
            // Reads from the stream's current position to its end, as the path version does.
            byte[] fisBytes = new byte[fis.available()];
            fis.read(fisBytes);
            rst = Base64.encodeToString(fisBytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Closes the caller's stream, so it cannot be reused after recognize returns.
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rst;
    }

    private void parseData(JSONObject response) {
        Logger.error(TAG, JSON.toJSONString(response));
    }

    public interface OnSpeechToTextListener {
        void onSpeechToText(String translation);
    }
}
