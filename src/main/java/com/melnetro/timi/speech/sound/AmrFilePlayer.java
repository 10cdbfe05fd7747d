/*
 * Playback runs on its own thread. start opens the decoder and an AudioTrack, skips the file
 * header and starts a thread that runs run. run reads whole frames until the stream ends or
 * isRunning turns false, then calls stop itself. stop and the decode step in run share this
 * object's lock, so the track and decoder are never released in the middle of a frame.
 */
package com.melnetro.timi.speech.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import io.kvh.media.amr.AmrDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an AMR-NB stream frame by frame on its own thread: each frame is decoded to 8 kHz mono
 * PCM and written to an AudioTrack. The listener hears once when playback ends or is stopped.
 */
public class AmrFilePlayer implements Runnable {

    public interface OnPlayerListener {
        void onPlayStopped();
    }

    private final OnPlayerListener mListener;
    private long mDecoderState;
    private AudioTrack mAudioTrack;
    private InputStream mInputStream;
    private Thread mPlayThread;
    private volatile boolean isRunning;

    public AmrFilePlayer(OnPlayerListener listener) {
        mListener = listener;
    }

    public void start(InputStream inputStream) {
        // A second start while playing is ignored, so the running session keeps its track, decoder
        // and stream.
        if (isRunning) return;
        isRunning = true;
        mDecoderState = AmrDecoder.init();
        // Uses the smallest buffer the device allows for this format; stream mode then takes each
        // written frame in turn.
        int bufferSize = AudioTrack.getMinBufferSize(AmrFileDecoder.SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, AmrFileDecoder.SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        mInputStream = inputStream;
        try {
            // skip the 6-byte AMR file header
            mInputStream.skip(6);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAudioTrack.play();
        mPlayThread = new Thread(this);
        mPlayThread.start();
    }

    public synchronized void stop() {
        if (!isRunning) return;
        isRunning = false;
        mPlayThread.interrupt();
        mAudioTrack.stop();
        mAudioTrack.release();
        AmrDecoder.exit(mDecoderState);
        try {
            mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mListener != null) {
            mListener.onPlayStopped();
        }
    }

    @Override
    public void run() {
        byte[] amrFrame = new byte[AmrFileDecoder.AMR_FRAME_SIZE];
        short[] pcm = new short[AmrFileDecoder.PCM_FRAME_SIZE];
        try {
            // A short read ends playback, so a trailing partial frame is never decoded.
            while (isRunning && mInputStream.read(amrFrame) == amrFrame.length) {
                synchronized (this) {
                    // Checked again under the lock, because stop may have released the track and
                    // decoder between the read and this point.
                    if (!isRunning) break;
                    AmrDecoder.decode(mDecoderState, amrFrame, pcm);
                    mAudioTrack.write(pcm, 0, pcm.length);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Ends the session when the stream runs out; if stop has already run, the isRunning check
        // makes this call return at once.
        stop();
    }
}
