// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library). When continuous
// recognition stops after audio came in, it fires recognizing and then recognized with what the local
// server's speech stand-in hears in that audio (ContentApi.transcript), before the stop future completes.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import localserver.ContentApi;

public class SpeechRecognizer {
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();

    private final SpeechConfig config;
    private final AudioConfig audio;
    private boolean running;

    public SpeechRecognizer(SpeechConfig config, AudioConfig audio) {
        this.config = config;
        this.audio = audio;
    }

    public synchronized Future<Void> startContinuousRecognitionAsync() {
        running = true;
        return CompletableFuture.completedFuture(null);
    }

    public synchronized Future<Void> stopContinuousRecognitionAsync() {
        byte[] heard = audio.getStream().received();
        if (running && heard.length > 0) {
            String text = ContentApi.transcript(heard, config.language);
            SpeechRecognitionEventArgs args = new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text));
            recognizing.fireEvent(this, args);
            recognized.fireEvent(this, args);
        }
        running = false;
        return CompletableFuture.completedFuture(null);
    }

    /** Ends recognition; nothing is heard after this. */
    public synchronized void close() {
        running = false;
    }
}
