/*
 * Gates incoming 16-bit PCM chunks to an OnRecordListener while recognition is on. In the direct
 * mode every chunk is forwarded. Otherwise an amplitude test marks an utterance: the first loud
 * chunk fires onVoiceStart, and chunks are forwarded until more than 1500 ms pass without a loud
 * one or the utterance runs past 60 s, when onVoiceEnd fires. mLastVoiceHeardMillis holding
 * Long.MAX_VALUE means no utterance is open; setRecognition(true) resets it, and
 * setRecognition(false) closes any open utterance through dismiss.
 */
package com.melnetro.timi.speech.sound;

import java.nio.ByteBuffer;

public class AudioMan {

    private static final String TAG = "AudioMan";

    public static final long XUNFEI_TIMEOUT_MILLIS = 9000;
    public static final long OTHERS_TIMEOUT_MILLIS = 1500;
    public static final int SAMPLE_RATE = 16000;
    public static final int BIT = 16;

    private OnRecordListener mOnRecordListener;
    private long mVoiceStartedMillis;
    private static final long AMPLITUDE_THRESHOLD = 1500;
    private static final long MAX_SPEECH_LENGTH_MILLIS = 60 * 1000;
    private boolean recognize;
    private boolean isXunfei;
    private long mLastVoiceHeardMillis = Long.MAX_VALUE;

    public AudioMan(OnRecordListener onRecordListener) {
        mOnRecordListener = onRecordListener;
    }

    public void setXunfei(boolean xf) {
        isXunfei = xf;
    }

    public void setRecognition(boolean recognition) {
        recognize = recognition;
        if (!recognize)
            dismiss();
        else startRec();
    }

    public void pcmDatas(ByteBuffer pcmDatas, int size) {
        // Uses the buffer's backing array from its start, ignoring position, so only array-backed
        // buffers work; array() throws for direct or read-only ones.
        pcmDatas(pcmDatas.array(), size);
    }

    public void pcmDatas(byte[] pcmDatas, int size) {
        if (recognize) {
            if (isXunfei) {
                parseDirectDatas(pcmDatas, size);
            } else {
                parsePCMDatas(pcmDatas, size);
            }
        }
    }

    private void parseDirectDatas(byte[] pcmDatas, int size) {
        if (mOnRecordListener != null)
            mOnRecordListener.onVoice(pcmDatas, size);
    }

    private void parsePCMDatas(byte[] pcmDatas, int size) {
        if (mOnRecordListener != null) {
            final long now = System.currentTimeMillis();
            if (isHearingVoice(pcmDatas, size)) {
                if (mLastVoiceHeardMillis == Long.MAX_VALUE) {
                    mVoiceStartedMillis = now;
                    mOnRecordListener.onVoiceStart();
                }
                mOnRecordListener.onVoice(pcmDatas, size);
                mLastVoiceHeardMillis = now;
                // Long speech is cut at 60 s even while voice continues; the reset sentinel makes
                // the next loud chunk open a new utterance with a fresh onVoiceStart.
                if (now - mVoiceStartedMillis > MAX_SPEECH_LENGTH_MILLIS) {
                    mLastVoiceHeardMillis = Long.MAX_VALUE;
                    mOnRecordListener.onVoiceEnd();
                }
            } else if (mLastVoiceHeardMillis != Long.MAX_VALUE) {
                mOnRecordListener.onVoice(pcmDatas, size);
                // Quiet chunks are still forwarded during the silence window; the 1500 compared
                // here is the number of milliseconds since the last loud chunk.
                if (now - mLastVoiceHeardMillis > AMPLITUDE_THRESHOLD) {
                    mLastVoiceHeardMillis = Long.MAX_VALUE;
                    mOnRecordListener.onVoiceEnd();
                }
            }
        }
    }

    private void startRec() {
        mLastVoiceHeardMillis = Long.MAX_VALUE;
    }

    private boolean isHearingVoice(byte[] buffer, int size) {
        // Reads the buffer as little-endian sample pairs and ignores an odd trailing byte.
        // Example: low byte 0 and high byte 6 give 6 << 8 = 1536, which is over 1500, so the chunk
        // counts as voice.
        for (int i = 0; i < size - 1; i += 2) {
            int b2 = buffer[i + 1];
            if (b2 < 0) b2 *= -1;
            b2 <<= 8;
            final long s = b2 + Math.abs(buffer[i]);
            if (s > AMPLITUDE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    public void dismiss() {
        if (mLastVoiceHeardMillis != Long.MAX_VALUE) {
            mLastVoiceHeardMillis = Long.MAX_VALUE;
            if (mOnRecordListener != null)
                mOnRecordListener.onVoiceEnd();
        }
    }

    public interface OnRecordListener {
        void onVoiceStart();

        void onVoice(byte[] pcmDatas, int size);

        void onVoiceEnd();
    }

}
