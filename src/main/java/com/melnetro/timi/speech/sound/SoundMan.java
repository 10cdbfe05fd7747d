/*
 * Builds a recording pipeline on the first start and reuses it after that: Recorder feeds PCM to
 * Codec, Codec feeds AMR to Filer, and Filer hands finished files to Uploader. start and stop
 * switch these stages on and off together. While running, a Handler asks the filer for a new slice
 * every 60 seconds. When recognition is enabled, a PCM feedback finds voice segments by amplitude
 * and reports their start, their audio and their end to the listener. Each saved file is reported
 * together with the duration of the most recent stopped run.
 */
package com.melnetro.timi.speech.sound;

import android.os.Handler;
import android.util.Log;

import io.reactivex.subjects.PublishSubject;
import io.kvh.media.amr.AmrDecoder;

public class SoundMan implements Filer.OnFilerListener, Supporter.OnOffSwitcher {

    /** If no voice is heard for this amount of time (in milliseconds), the current voice
     * segment ends. */
    public static final long SPEECH_TIMEOUT_MILLIS = 1000;

    /** When the amplitude of a sample is above this threshold, we declare that voice is
     * heard. */
    private static final long AMPLITUDE_THRESHOLD = 1000;

    /** A voice segment is forced to end if it lasts longer than this. */
    private static final long MAX_SPEECH_LENGTH_MILLIS = 60 * 1000;

    public static final int SAMPLE_RATE = 8000;

    private static final String TAG = "SoundMan";
    private static final boolean DEBUG = true;
    /**
     * Set once. The stages and the decoder state are created only on the first start and kept
     * across later stop/start cycles.
     */
    private boolean initialized;
    private boolean isRunning;

    private long startTime;
    /**
     * Whole seconds between the last start and stop, found by integer division (61500 ms gives
     * 61). onFileSaved reports this value.
     */
    private long recordTime;

    private Recorder recorder;
    private Codec codec;
    private Filer filer;
    private Uploader uploader;

    private Handler handler;

    /**
     * Long.MAX_VALUE marks that no voice segment is open. Any other value is the time of the
     * latest loud buffer.
     */
    private long mLastVoiceHeardMillis;
    private long mVoiceStartedMillis;

    private OnRecordListener mOnRecordListener;

    private boolean recognize;

    /**
     * Zero means no decoder state is held. onDestroy releases a non-zero state once and then
     * zeroes it.
     */
    private long decoderState;

    public interface OnRecordListener {

        void onVoiceStart();

        void onVoice(byte[] pcm, int size);

        void onVoiceEnd();

        void onRecord(String path, long duration);
    }

    public SoundMan(OnRecordListener l) {
        // new Handler() binds to the calling thread's Looper, so the slice callbacks run on the
        // thread that built this object.
        handler = new Handler();
        mOnRecordListener = l;
    }

    /**
     * Re-posts itself, so once scheduled it slices every 60 seconds until the pending callbacks
     * are removed.
     */
    Runnable sliceRunnable = new Runnable() {
        @Override
        public void run() {
            filer.nextSlice();
            handler.postDelayed(sliceRunnable, 60 * 1000);
        }
    };

    public void start(boolean slice) {
        logI("try to startFormMatch");
        if (isRunning) {
            logI("already started");
            return;
        }
        if (!initialized) {
            logI("try init");
            init();
            initialized = true;
            logI("init succeed");
        }
        isRunning = true;
        startTime = System.currentTimeMillis();
        // Resetting to the sentinel makes the first loud buffer of this run open a new segment.
        mLastVoiceHeardMillis = Long.MAX_VALUE;
        // The recognition flag is read only here, so setRecognition takes effect at the next
        // start.
        recorder.setFeedback(recognize ? mFeedback : null);
        recorder.start();
        codec.start();
        filer.start();
        uploader.start();
        logI("startFormMatch succeed");
        if (slice) {
            // Clearing pending callbacks first keeps repeated schedules from stacking slice
            // timers.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(sliceRunnable, 60 * 1000);
        }
    }

    @Override
    public void start() {
        start(true);
    }

    @Override
    public void stop() {
        if (!isRunning) return;
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
        // Closes any open segment with onVoiceEnd before the stages stop.
        dismiss();
        recordTime = (System.currentTimeMillis() - startTime) / 1000;
        recorder.stop();
        codec.stop();
        filer.stop();
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRecognition(boolean b) {
        this.recognize = b;
    }

    private void init() {
        decoderState = AmrDecoder.init();
        recorder = new Recorder();
        codec = new Codec();
        filer = new Filer();
        uploader = new Uploader();
        // Each stage is wired to the next one here; start then switches them all on.
        recorder.setPcmConsumer(codec);
        codec.setAmrConsumer(filer);
        filer.setFileConsumer(uploader);
        filer.setOnFilerListener(this);
    }

    public PublishSubject<Double> getPublishSubject() {
        return recorder.getVolumeSubject();
    }

    @Override
    public void onFileSaved(String name) {
        if (mOnRecordListener != null) {
            mOnRecordListener.onRecord(name, recordTime);
        }
    }

    public void onDestroy() {
        if (decoderState != 0) {
            AmrDecoder.exit(decoderState);
            decoderState = 0;
        }
        // The listener is cleared only when a filer exists, that is, after at least one start.
        if (filer != null) {
            filer.setOnFilerListener(null);
            mOnRecordListener = null;
        }
    }

    private Recorder.PcmFeedback mFeedback = new Recorder.PcmFeedback() {
        @Override
        public void onPcmFeedback(byte[] pcm, int size) {
            if (mOnRecordListener == null) return;
            long now = System.currentTimeMillis();
            if (isHearingVoice(pcm, size)) {
                // A loud buffer with no open segment opens one and records when it began.
                if (mLastVoiceHeardMillis == Long.MAX_VALUE) {
                    mVoiceStartedMillis = now;
                    mOnRecordListener.onVoiceStart();
                }
                mOnRecordListener.onVoice(pcm, size);
                mLastVoiceHeardMillis = now;
                // Continuous loud audio past 60 seconds forces an end. The next loud buffer then
                // opens a fresh segment.
                if (now - mVoiceStartedMillis > MAX_SPEECH_LENGTH_MILLIS) {
                    mLastVoiceHeardMillis = Long.MAX_VALUE;
                    mOnRecordListener.onVoiceEnd();
                }
            } else if (mLastVoiceHeardMillis != Long.MAX_VALUE) {
                // Quiet buffers inside an open segment are still forwarded, so trailing audio
                // reaches the listener. With the last loud buffer at 10000 ms, a quiet buffer at
                // 11001 ms gives 1001 > 1000 and ends the segment.
                mOnRecordListener.onVoice(pcm, size);
                if (now - mLastVoiceHeardMillis > SPEECH_TIMEOUT_MILLIS) {
                    mLastVoiceHeardMillis = Long.MAX_VALUE;
                    mOnRecordListener.onVoiceEnd();
                }
            }
        }
    };

    /** Indicates if the pcm data seem to contain human speech.
     *
     * @param pcm      The array with PCM samples in signed 16-bit format.
     * @param byteSize The number of **bytes** in the array, or, twice the number of samples.
     * @return True if there seems to be speech present, false otherwise.
     */
    private boolean isHearingVoice(byte[] pcm, int byteSize) {
        // Steps one 16-bit sample at a time. The byteSize - 1 bound skips an odd trailing byte,
        // and the loop stops at the first loud sample.
        for (int i = 0; i < byteSize - 1; i += 2) {
            // The byte order is little-endian: the "lower" byte is in the beginning.
            int high = pcm[i + 1];
            if (high < 0) {
                high *= -1;
            }
            // Example: low byte 16 and high byte 4 give (4 << 8) + 16 = 1040, which is above 1000,
            // so voice is heard.
            if ((high << 8) + Math.abs(pcm[i]) > AMPLITUDE_THRESHOLD) return true;
        }
        return false;
    }

    public void dismiss() {
        // Ends an open segment and notifies the listener. It does nothing when no segment is open.
        if (mLastVoiceHeardMillis != Long.MAX_VALUE) {
            mLastVoiceHeardMillis = Long.MAX_VALUE;
            if (mOnRecordListener != null)
                mOnRecordListener.onVoiceEnd();
        }
    }

    private void logI(String s) {
        if (DEBUG) Log.i(TAG, s);
    }
}
