// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library).
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    private final String subscriptionKey;
    private final String region;
    String language = "en-US";

    private SpeechConfig(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        if (subscriptionKey == null || region == null) throw new NullPointerException("subscription key and region are required");
        return new SpeechConfig(subscriptionKey, region);
    }

    /**
     * Stores any value, even null; the Azure SDK rejects null or blank.
     */
    public void setSpeechRecognitionLanguage(String language) {
        this.language = language;
    }
}
