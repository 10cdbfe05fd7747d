/*
 * Streams PCM audio into the Speech SDK's continuous recognizer through a push stream and reports
 * partial and final text to the listener. startRecognizeStream sets the language on the shared
 * SpeechConfig, builds a new push stream, audio config and recognizer, then starts continuous
 * recognition asynchronously. Audio arrives through inputStream, or through
 * loopInputPcmStreamInSubThread for file input. stopRecognizeStream closes the push stream and,
 * once the start task has completed, stops recognition and delivers the joined final text. SDK
 * futures are awaited on a shared pool, and continuousListeningStarted with stopPending handle a
 * stop that arrives before the start has finished.
 */
package com.melnetro.timi.speech.base;

import android.os.Build;

import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import melnetro.basecode.ui.Logger;

public class AzureSpeechRecognition extends BaseSpeechRecognition {

    /**
     * Both values go to SpeechConfig.fromSubscription in createSpeechConfig; if that call throws,
     * the instance reports itself unavailable.
     */
    private static final String SpeechSubscriptionKey = "YOUR_AZURE_SPEECH_SUBSCRIPTION_KEY";
    private static final String SpeechRegion = "eastasia";
    /**
     * Shared by all instances; each SDK future awaited by setOnTaskCompletedListener holds one
     * pool thread while it blocks in get().
     */
    private static ExecutorService s_executorService = Executors.newCachedThreadPool();

    private SpeechConfig mSpeechConfig;

    private AudioConfig mAudioConfig;
    private SpeechRecognizer mRecognizer;
    private PushAudioInputStream mAudioInputStream;
    /**
     * Set only by the start task's completion callback, and cleared when the stop task completes
     * or any awaited task fails.
     */
    private boolean continuousListeningStarted;
    /**
     * Read by the start completion callback under the same monitor as stopRecognizeStream, so a
     * stop issued too early is replayed exactly when the start completes.
     */
    private boolean stopPending;

    public AzureSpeechRecognition(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            available = false;
        }else {
            available = createSpeechConfig();
        }
    }

    @Override
    public boolean startRecognizeStream(final long recognizeId, final String language) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        } else {
            // A failed creation leaves mSpeechConfig null, so each start retries it instead of
            // staying unavailable for good.
            if (mSpeechConfig == null) {
                available = createSpeechConfig();
            }
            if (available) {
                // Stored before the recognizer is built because the event handlers and the task
                // callbacks read the field, not a parameter.
                this.recognizeId = recognizeId;
                mSpeechConfig.setSpeechRecognitionLanguage(language);
                createRecognizer();
                startRecognizer();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public synchronized void stopRecognizeStream(final long recognizeId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // Closing the push stream ends the audio input, and the field becomes null, so later
        // inputStream calls are dropped.
        closeInputStream();
        // If the start task has not completed yet, the stop runs once it has.
        stopPending = !continuousListeningStarted;
        if (continuousListeningStarted) {
            if (mRecognizer != null) {
                setOnTaskCompletedListener(mRecognizer.stopContinuousRecognitionAsync(), result -> {
                    Logger.error(TAG, "微软Azure 语音识别结束 ------------------ ");
                    continuousListeningStarted = false;
                    if (mOnSpeechRecognitionListener != null) {
                        mOnSpeechRecognitionListener.onRecognizeSucceed(recognizeId, getFinalRecognition());
                    }
                });
            } else {
                // Without a recognizer there is nothing to stop, so the session is reported as a
                // server error instead of a success.
                continuousListeningStarted = false;
                if (mOnSpeechRecognitionListener != null) {
                    mOnSpeechRecognitionListener.onRecognizeFailed(recognizeId, OnSpeechRecognitionListener.STATE_SERVER_ERROR);
                }
            }
        }
    }

    @Override
    public void inputStream(byte[] bytes, int length) {
        if (mAudioInputStream != null){
            // Only the first length bytes are copied because write takes a whole array; for
            // example, a 4096-byte buffer with length 1000 sends 1000 bytes.
            byte[] data = new byte[length];
            System.arraycopy(bytes, 0, data, 0, length);
            mAudioInputStream.write(data);
        }
    }

    @Override
    void loopInputPcmStreamInSubThread(long recognizeId, String language, FileInputStream fileInputStream) {
        try {
            // 320 bytes hold 160 16-bit mono samples, which at the default 16 kHz is 10 ms of
            // audio; with the 10 ms sleep, the file is fed at about real-time speed.
            byte[] bytes = new byte[32 * 5 * 2];
            while (fileInputStream.read(bytes) > 0) {
                Thread.sleep(10);
                if (mAudioInputStream != null){
                    mAudioInputStream.write(bytes);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    String createFinalRecognition(List<String> recognitions) {
        String result = "";
        if (recognitions != null) {
            for (int i = 0; i < recognitions.size(); i++) {
                String item = recognitions.get(i);
                if (item != null && !item.isEmpty()) {
                    result += item;
                }
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        closeInputStream();
        closeRecognizer();
    }

    private boolean createSpeechConfig() {
        try {
            mSpeechConfig = SpeechConfig.fromSubscription(SpeechSubscriptionKey, SpeechRegion);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void createRecognizer(){
        // The recognizer and audio config of an earlier start are closed before they are replaced.
        closeRecognizer();
        // The format comes from sampleRate, so setSampleRate has to be called before the start to
        // take effect; bits and channel count are the base class constants.
        mAudioInputStream = PushAudioInputStream.create(AudioStreamFormat.getWaveFormatPCM(sampleRate, BITS, CHANNEL_COUNT));
        mAudioConfig = AudioConfig.fromStreamInput(mAudioInputStream);
        mRecognizer = new SpeechRecognizer(mSpeechConfig, mAudioConfig);
        // Partial hypotheses are forwarded with isFinal false but are not stored, so they never
        // reach getFinalRecognition.
        mRecognizer.recognizing.addEventListener((s, e) -> {
            final String text = e.getResult().getText();
            Logger.debug(TAG, "Intermediate result received: " + text);
            if (mOnSpeechRecognitionListener != null) {
                mOnSpeechRecognitionListener.onRecognizeOutput(recognizeId, text, false);
            }
        });
        // Each final segment is stored through addRecognition, which skips empty text, and is then
        // forwarded with isFinal true.
        mRecognizer.recognized.addEventListener((s, e) -> {
            final String text = e.getResult().getText();
            Logger.debug(TAG, "Final result received: " + text);
            addRecognition(text);
            if (mOnSpeechRecognitionListener != null) {
                mOnSpeechRecognitionListener.onRecognizeOutput(recognizeId, text, true);
            }
        });
    }

    private void startRecognizer() {
        // Cleared so that a stop request left over from an earlier session does not stop this one.
        stopPending = false;
        setOnTaskCompletedListener(mRecognizer.startContinuousRecognitionAsync(), result -> {
            synchronized (this) {
                continuousListeningStarted = true;
                Logger.error(TAG, "微软Azure 语音识别开始 ---------------------------- *");
                if (stopPending) {
                    stopRecognizeStream(recognizeId);
                }
            }
        });
    }

    private void closeInputStream(){
        if (mAudioInputStream != null) {
            mAudioInputStream.close();
            mAudioInputStream = null;
        }
    }

    private void closeRecognizer() {
        if (mRecognizer != null) {
            mRecognizer.close();
            mRecognizer = null;
        }
        if (mAudioConfig != null) {
            mAudioConfig.close();
            mAudioConfig = null;
        }
    }

    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    /**
     * If the task fails, the listener does not run; the recognition is reported failed instead.
     */
    private <T> void setOnTaskCompletedListener(Future<T> task, OnTaskCompletedListener<T> listener) {
        // The future is awaited here rather than on the caller's thread, so start and stop return
        // immediately; an ExecutionException marks the session as not started and is reported as a
        // server error.
        s_executorService.submit(() -> {
            try {
                listener.onCompleted(task.get());
            } catch (ExecutionException e) {
                continuousListeningStarted = false;
                if (mOnSpeechRecognitionListener != null) {
                    mOnSpeechRecognitionListener.onRecognizeFailed(recognizeId, OnSpeechRecognitionListener.STATE_SERVER_ERROR);
                }
            }
            return null;
        });
    }

}
