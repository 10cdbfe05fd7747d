// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library). It recognises no
// speech itself: when continuous recognition stops after audio came in, it fires recognizing and then
// recognized with the text set by the test hook SpeechRecognizer.answerTranscript (nothing when that is
// empty, the default), before the stop future completes.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class SpeechRecognizer {
    private static volatile String transcript = "";

    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();

    private final AudioConfig audio;
    private boolean running;

    public SpeechRecognizer(SpeechConfig config, AudioConfig audio) {
        this.audio = audio;
    }

    /** Test hook: the text the next recognitions hear. */
    public static void answerTranscript(String text) {
        transcript = text == null ? "" : text;
    }

    public synchronized Future<Void> startContinuousRecognitionAsync() {
        running = true;
        return CompletableFuture.completedFuture(null);
    }

    public synchronized Future<Void> stopContinuousRecognitionAsync() {
        String text = transcript;
        if (running && audio.getStream().available() > 0 && !text.isEmpty()) {
            SpeechRecognitionEventArgs args = new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text));
            recognizing.fireEvent(this, args);
            recognized.fireEvent(this, args);
        }
        running = false;
        return CompletableFuture.completedFuture(null);
    }
}
