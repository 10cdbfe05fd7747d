/*
 * start opens the microphone and a thread that loops in record until stop clears isRunning. stop
 * joins that thread before it stops and releases the AudioRecord, so no read runs on a released
 * recorder. The PCM consumer must be set before start, since record calls it unchecked; the
 * feedback may stay null.
 */
package com.melnetro.timi.speech.sound;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.reactivex.subjects.PublishSubject;

/**
 * Records 8 kHz mono 16-bit PCM from the microphone on its own thread. Each buffer goes to the PCM
 * consumer, as little-endian bytes to the feedback when one is set, and its loudness in dB to the
 * volume subject.
 */
public class Recorder implements Supporter.OnOffSwitcher {

    public interface PcmFeedback {
        void onPcmFeedback(byte[] pcm, int size);
    }

    /**
     * Each read takes at most 160 samples, which become 320 bytes for the feedback.
     */
    private static final int BUFFER_SAMPLES = 160;

    private final PublishSubject<Double> volumeSubject = PublishSubject.create();
    private Supporter.PcmConsumer pcmConsumer;
    private PcmFeedback feedback;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean isRunning;

    public void setPcmConsumer(Supporter.PcmConsumer pcmConsumer) {
        this.pcmConsumer = pcmConsumer;
    }

    public void setFeedback(PcmFeedback feedback) {
        this.feedback = feedback;
    }

    public PublishSubject<Double> getVolumeSubject() {
        return volumeSubject;
    }

    @Override
    public void start() {
        if (isRunning) return;
        int bufferSize = AudioRecord.getMinBufferSize(SoundMan.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SoundMan.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            // Released before the exception is passed on, so a failed start keeps no recorder;
            // isRunning stays false.
            audioRecord.release();
            throw e;
        }
        isRunning = true;
        recordThread = new Thread(this::record);
        recordThread.start();
    }

    /**
     * Returns once the last buffer has been handed on.
     */
    @Override
    public void stop() {
        if (!isRunning) return;
        isRunning = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
    }

    private void record() {
        short[] buffer = new short[BUFFER_SAMPLES];
        byte[] bytes = new byte[BUFFER_SAMPLES * 2];
        int read;
        // A negative read, which is an error code, also ends the loop, not only stop.
        while (isRunning && (read = audioRecord.read(buffer, 0, buffer.length)) >= 0) {
            pcmConsumer.onPcmFeed(buffer, read);
            double sum = 0;
            for (int i = 0; i < read; i++) {
                // Little-endian, low byte first: the sample 0x1234 gives 0x34 then 0x12.
                bytes[2 * i] = (byte) buffer[i];
                bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                sum += buffer[i] * buffer[i];
            }
            if (feedback != null) {
                feedback.onPcmFeedback(bytes, read * 2);
            }
            // Mean power in dB: with every sample at 100, sum/read is 10000 and the value is 40.
            // Silence or an empty read gives 0, which avoids log10 of zero and division by zero.
            volumeSubject.onNext(sum > 0 ? 10 * Math.log10(sum / read) : 0);
        }
    }
}
