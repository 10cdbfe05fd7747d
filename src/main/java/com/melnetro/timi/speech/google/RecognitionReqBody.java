package com.melnetro.timi.speech.google;

/**
 * Request payload pairing recognition settings with the audio. Both fields are null until set.
 */
public class RecognitionReqBody {

    /* Provides information to the recognizer that
    specifies how to process the request. */
    private RecognitionConfig recognitionConfig;

    /* The audio data to be recognized. */
    private RecognitionAudio recognitionAudio;

    public RecognitionConfig getRecognitionConfig() {
        return recognitionConfig;
    }

    public void setRecognitionConfig(RecognitionConfig recognitionConfig) {
        this.recognitionConfig = recognitionConfig;
    }

    public RecognitionAudio getRecognitionAudio() {
        return recognitionAudio;
    }

    public void setRecognitionAudio(RecognitionAudio recognitionAudio) {
        this.recognitionAudio = recognitionAudio;
    }
}
