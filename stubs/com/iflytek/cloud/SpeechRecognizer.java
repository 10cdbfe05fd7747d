// Stand-in for the iFlytek MSC speech SDK (not served; native code). A dictation session takes the written
// audio and, on stopListening, answers one final dictation result (JSON with "sn" and "ws") holding what the
// local server's speech stand-in hears in it (ContentApi.transcript, with the LANGUAGE parameter); a session
// without audio ends in SpeechError 10118 (no speech). Callbacks run on the main
// thread. createRecognizer answers SUCCESS once SpeechUtility.createUtility was called.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import localserver.ContentApi;

public class SpeechRecognizer {
    private static final int ERROR_NOT_INITIALISED = 21001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private int sn;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        int code = SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ERROR_NOT_INITIALISED;
        if (listener != null) recognizer.main.post(() -> listener.onInit(code));
        return recognizer;
    }

    /** PARAMS with null clears every parameter. */
    public synchronized boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public synchronized int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
        audio.reset();
        return ErrorCode.SUCCESS;
    }

    public synchronized int writeAudio(byte[] buffer, int offset, int length) {
        if (!listening) return ErrorCode.ERROR_ENGINE_BUSY;
        if (audio.size() == 0 && length > 0) {
            RecognizerListener target = listener;
            main.post(target::onBeginOfSpeech);
        }
        audio.write(buffer, offset, length);
        return ErrorCode.SUCCESS;
    }

    public synchronized void stopListening() {
        if (!listening) return;
        listening = false;
        RecognizerListener target = listener;
        main.post(target::onEndOfSpeech);
        if (audio.size() == 0) {
            main.post(() -> target.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH, "no speech was heard")));
            return;
        }
        RecognizerResult result = new RecognizerResult(dictation(++sn, ContentApi.transcript(audio.toByteArray(), params.get(SpeechConstant.LANGUAGE))));
        main.post(() -> target.onResult(result, true));
    }

    private static String dictation(int sn, String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized boolean isListening() {
        return listening;
    }

    /** Ends the session without a result. */
    public synchronized void cancel() {
        listening = false;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
