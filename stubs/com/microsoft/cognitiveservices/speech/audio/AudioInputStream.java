// Stand-in for the Azure Speech SDK (the served client-sdk needs its native library).
package com.microsoft.cognitiveservices.speech.audio;

public abstract class AudioInputStream {
    /** The audio received so far. */
    public abstract byte[] received();
}
