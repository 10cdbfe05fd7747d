// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library).
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult {
    private final String text;

    SpeechRecognitionResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
