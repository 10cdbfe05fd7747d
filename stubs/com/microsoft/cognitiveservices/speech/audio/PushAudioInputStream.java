// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library): audio the app pushes in.
package com.microsoft.cognitiveservices.speech.audio;

public class PushAudioInputStream extends AudioInputStream {
    private long written;
    private boolean closed;

    /** The format is fixed by the caller (16-bit PCM here). */
    public static PushAudioInputStream create(AudioStreamFormat format) {
        return new PushAudioInputStream();
    }

    public synchronized void write(byte[] data) {
        if (!closed) written += data.length;
    }

    /** Marks the end of the audio. */
    public synchronized void close() {
        closed = true;
    }

    @Override
    public synchronized long available() {
        return written;
    }
}
