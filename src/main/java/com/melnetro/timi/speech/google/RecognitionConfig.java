/*
 * Plain bean whose getters give fastjson the keys encoding, sampleRateHertz and languageCode;
 * SpeechService fills it with LINEAR16 and the caller's sample rate and language.
 */
package com.melnetro.timi.speech.google;

/**
 * The "config" part of a Google speech recognize request.
 */
public class RecognitionConfig {
    private String encoding;
    private int sampleRateHertz;
    private String languageCode;

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getSampleRateHertz() {
        return sampleRateHertz;
    }

    public void setSampleRateHertz(int sampleRateHertz) {
        this.sampleRateHertz = sampleRateHertz;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
