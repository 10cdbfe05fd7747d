/*
 * Abstract chat screen that owns voice recording and the recognition of received voice messages.
 * startRecording and stopRecording work as a pair. The first creates a MediaRecorder writing
 * AMR-NB to a new cache file; the second stops it, measures the length and passes the file to
 * onRecordFinished and then to sendRecord. The recognition queue is set up in onCreate with this
 * activity as its listener, and it reports decoded PCM files to onDecodeFinish. A speech engine
 * chosen by the peer's language recognises each file, and its result goes back to the queue on the
 * UI thread, which then calls onRecognizeSuccess or onRecognizeFailed.
 */
package com.melnetro.timi.ui.chat;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.melnetro.timi.speech.base.AzureSpeechRecognition;
import com.melnetro.timi.speech.base.BaseSpeechRecognition;
import com.melnetro.timi.speech.base.GoogleSpeechRecognition;
import com.melnetro.timi.speech.base.OnSpeechRecognitionListener;
import com.melnetro.timi.speech.base.XunfeiSpeechRecognition;
import com.melnetro.timi.speech.sound.SoundMan;
import com.melnetro.timi.speech.util.SpeechUtil;
import com.melnetro.timi.speech.voicemsg.VoiceRecognizeInfo;
import com.melnetro.timi.speech.voicemsg.VoiceRecognizeQueue;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.utils.CacheUtils2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import melnetro.basecode.ui.Logger;

/**
 * Base of the chat screen: records voice messages (AMR-NB files in the cache, handed to
 * {@link #sendRecord}), turns received voice messages into text through the recognition queue and
 * the speech engine of the peer's language ({@link #onRecognitionResult}), and registers the screen
 * on the EventBus while it lives.
 */
public abstract class VoiceChatActivity extends BaseActivity
        implements VoiceRecognizeQueue.OnVoiceRecognizeQueueListener, OnSpeechRecognitionListener {

    private static final String TAG = "VoiceChatActivity";

    /**
     * Non-null only while a recording runs; a failed start and stopRecording both release it and
     * set it back to null.
     */
    private MediaRecorder recorder;
    private String recordPath;
    /**
     * Taken from elapsedRealtime, which changes to the wall clock do not affect.
     */
    private long recordStart;

    public abstract void onRecordFinished(String filePath, long duration, String fileName, String dir);

    /**
     * A recording ended: its file and its length in whole seconds.
     */
    public abstract void sendRecord(String fileName, long duration, boolean isCancel);

    public abstract void onVolumeChanged(double volume);

    public abstract void onExtraAction();

    public abstract void onRecognitionResult(long messageId, String original, String translation);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        VoiceRecognizeQueue.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VoiceRecognizeQueue.getInstance().destroy();
        // A recorder still running when the screen closes is released without being stopped, and
        // its file is not sent.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void startRecording() {
        recordPath = CacheUtils2.getCachePath(CacheUtils2.createFileName("voice_", ".amr"));
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recordPath);
        try {
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "record failed: " + e);
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Whole seconds, rounded down: 2900 ms gives 2, and anything under one second gives 0.
        long duration = (SystemClock.elapsedRealtime() - recordStart) / 1000;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was taken: the file stays empty
            Logger.e(TAG, "stop failed: " + e);
        }
        // Release runs even when stop threw, so the recorder is freed in both cases.
        recorder.release();
        recorder = null;
        File file = new File(recordPath);
        onRecordFinished(recordPath, duration, file.getName(), file.getParent());
        sendRecord(recordPath, duration, false);
    }

    /**
     * Typing in the chat input needs nothing from the voice part.
     */
    public void onInputTextChanged() {
    }

    @Override
    public void onDecodeFinish(long recognizeId, String pcmPath) {
        // The engine is chosen for each file from the peer's language: XUNFEI and AZURE get their
        // own recognisers, and any other source gets Google's.
        int source = SpeechUtil.getSpeechSource(TranslateManager.getInstance().getOtherLanguage());
        BaseSpeechRecognition recognition = source == SpeechUtil.XUNFEI ? new XunfeiSpeechRecognition(this)
                : source == SpeechUtil.AZURE ? new AzureSpeechRecognition() : new GoogleSpeechRecognition(this);
        recognition.setSampleRate(SoundMan.SAMPLE_RATE);
        recognition.setOnSpeechRecognitionListener(this);
        // The recognizeId goes with the file so that the engine's callbacks can name the queue
        // task they belong to.
        recognition.recognizeFile(recognizeId, TranslateManager.getInstance().getOtherVoiceSupportLanguage(source), pcmPath);
    }

    @Override
    public void onRecognizeSucceed(long recognizeId, String recognitionString) {
        // The queue is only advanced from the UI thread, whatever thread the engine reports on.
        runOnUiThread(() -> VoiceRecognizeQueue.getInstance().endRecognizeFileTaskSucceed(recognizeId, recognitionString));
    }

    @Override
    public void onRecognizeFailed(long recognizeId, int state) {
        // The engine's own state code is dropped; the queue always receives ERROR_RECOGNIZE.
        runOnUiThread(() -> VoiceRecognizeQueue.getInstance().endRecognizeFileTaskFailed(recognizeId, VoiceRecognizeQueue.ERROR_RECOGNIZE));
    }

    @Override
    public void onRecognizeOutput(long recognizeId, String recognitionString, boolean isFinal) {
        // only the whole file's result is shown
    }

    @Override
    public void onRecognizeSuccess(long recognizeId, VoiceRecognizeInfo info) {
        // A null info is ignored. Otherwise the message's id, the recognised text and its
        // translation are passed to the subclass.
        if (info != null) {
            onRecognitionResult(info.getMessage().getMessageId(), info.getRecognition(), info.getTranslation());
        }
    }

    /**
     * The row leaves its recognising state without a result.
     */
    @Override
    public void onRecognizeFailed(long recognizeId, int error, VoiceRecognizeInfo info) {
        if (info != null) {
            // Passing null for both texts tells the subclass that this message has no result.
            onRecognitionResult(info.getMessage().getMessageId(), null, null);
        }
    }
}
