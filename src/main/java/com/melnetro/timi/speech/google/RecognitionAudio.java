package com.melnetro.timi.speech.google;

/**
 * The "audio" part of a Google speech recognize request: the audio bytes in Base64.
 */
public class RecognitionAudio {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
