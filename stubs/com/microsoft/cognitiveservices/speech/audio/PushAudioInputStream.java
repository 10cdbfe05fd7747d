// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library): audio the app pushes in.
package com.microsoft.cognitiveservices.speech.audio;

import java.io.ByteArrayOutputStream;

public class PushAudioInputStream extends AudioInputStream {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private boolean closed;

    /** The format is fixed by the caller (16-bit PCM here). */
    public static PushAudioInputStream create(AudioStreamFormat format) {
        return new PushAudioInputStream();
    }

    public synchronized void write(byte[] data) {
        if (!closed) written.write(data, 0, data.length);
    }

    /** Marks the end of the audio. */
    public synchronized void close() {
        closed = true;
    }

    @Override
    public synchronized byte[] received() {
        return written.toByteArray();
    }
}
