/*
 * Wraps 16-bit PCM as Base64 in a JSON recognize request and posts it through the translation API
 * client. Every registered listener then gets, on the main thread, the joined transcript, or an
 * empty string when the request fails. Audio arrives in one of two ways. It can be streamed in
 * chunks between startRecognizing and finishRecognizing, which share the synchronized buffer
 * fields. It can also come as a whole stream through recognizeInputStream. Clients bind to the
 * service and take the instance with from(binder).
 */
package com.melnetro.timi.speech.google;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rx.RxSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import melnetro.basecode.ui.Logger;

/**
 * Bound service that sends audio to the Google speech recognize endpoint and tells its listeners
 * the transcript, once per recognized piece of audio, always as final.
 */
public class SpeechService extends Service {
    private static final String TAG = SpeechService.class.getSimpleName();

    public interface Listener {
        void onSpeechRecognized(String text, boolean isFinal);
    }

    private final IBinder binder = new SpeechBinder();
    /**
     * Copy-on-write, so a listener can be added or removed, even from inside its own callback,
     * while notifyListeners iterates.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private ByteArrayOutputStream stream;
    private int streamSampleRate;
    private String streamLanguage;

    public static SpeechService from(IBinder binder) {
        // Works only on the binder that onBind returned in this process; any other IBinder fails
        // the cast.
        return ((SpeechBinder) binder).getService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isAvailable() {
        return GoogleServiceChecker.available;
    }

    /** Starts collecting streamed audio; finishRecognizing sends it. */
    public synchronized void startRecognizing(int sampleRate, String language) {
        // A new call drops any audio collected by an earlier session that was never finished.
        stream = new ByteArrayOutputStream();
        streamSampleRate = sampleRate;
        streamLanguage = language;
    }

    public synchronized void recognize(byte[] data, int size) {
        // Chunks that arrive before startRecognizing or after finishRecognizing are ignored.
        if (stream != null) {
            stream.write(data, 0, size);
        }
    }

    public synchronized void finishRecognizing() {
        if (stream != null) {
            send(stream.toByteArray(), streamLanguage, streamSampleRate);
            // Cleared so that a second finishRecognizing sends nothing.
            stream = null;
        }
    }

    /** Recognizes one piece of 16-bit mono PCM. */
    public void recognizeInputStream(InputStream pcm, String language, int sampleRate) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            // Copies until read returns 0 or less, which is the end of the stream.
            while ((read = pcm.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.error(TAG, "Audio read failed: " + e.getMessage());
        }
        // Also runs after a read error, with whatever was read before it, so the listeners still
        // hear once for this piece.
        send(out.toByteArray(), language, sampleRate);
    }

    private void send(byte[] audio, String language, int sampleRate) {
        RecognitionConfig config = new RecognitionConfig();
        config.setEncoding("LINEAR16");
        config.setSampleRateHertz(sampleRate);
        config.setLanguageCode(language);
        RecognitionAudio content = new RecognitionAudio();
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON string.
        content.setContent(Base64.encodeToString(audio, Base64.NO_WRAP));
        JSONObject request = new JSONObject();
        request.put("config", config);
        request.put("audio", content);
        // The body has the shape {"config": {...}, "audio": {"content": base64}}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(request));
        // A failed request ends the piece with no text, so the caller goes on with the next one.
        ApiClient.getTranslationApi().recognizeSpeech(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> notifyListeners(transcript(response)), e -> {
                    Logger.error(TAG, "Speech recognize failed: " + e.getMessage());
                    notifyListeners("");
                });
    }

    private static String transcript(JSONObject response) {
        StringBuilder text = new StringBuilder();
        // When the answer has no "results" array, the loop does not run and the text is "".
        JSONArray results = response.getJSONArray("results");
        for (int i = 0; results != null && i < results.size(); i++) {
            // Each result adds the transcript of its first alternative, joined with no separator,
            // so "hello" and " world" give "hello world".
            text.append(results.getJSONObject(i).getJSONArray("alternatives").getJSONObject(0).getString("transcript"));
        }
        return text.toString();
    }

    private void notifyListeners(String text) {
        for (Listener listener : listeners) {
            listener.onSpeechRecognized(text, true);
        }
    }

    private class SpeechBinder extends Binder {
        SpeechService getService() {
            return SpeechService.this;
        }
    }
}
