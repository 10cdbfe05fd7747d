// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library).
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {
    private final AudioInputStream stream;

    private AudioConfig(AudioInputStream stream) {
        this.stream = stream;
    }

    public static AudioConfig fromStreamInput(AudioInputStream stream) {
        return new AudioConfig(stream);
    }

    public AudioInputStream getStream() {
        return stream;
    }

    /** Holds no native handle here: nothing to release. */
    public void close() {
    }
}
