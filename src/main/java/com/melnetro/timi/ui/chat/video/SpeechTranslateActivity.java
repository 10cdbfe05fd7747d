package com.melnetro.timi.ui.chat.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.speech.base.AzureSpeechRecognition;
import com.melnetro.timi.speech.base.BaseSpeechRecognition;
import com.melnetro.timi.speech.base.GoogleSpeechRecognition;
import com.melnetro.timi.speech.base.OnSpeechRecognitionListener;
import com.melnetro.timi.speech.base.XunfeiSpeechRecognition;
import com.melnetro.timi.speech.util.SpeechUtil;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.translate.TranslateModel;
import com.melnetro.timi.ui.MvpActivity;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * Base of the call screen: while speech translation is on, the call's recorded microphone frames
 * (feedAudio) are recognised in my language and each recognised sentence, like typed text
 * (translateResult), is translated into the peer's language and handed to showTranslation(original,
 * translated). Also the call screen's presenter type and its EventBus registration.
 */
public abstract class SpeechTranslateActivity extends MvpActivity<VideoCallPresenter.CallView, VideoCallPresenter>
        implements VideoCallPresenter.CallView, OnSpeechRecognitionListener {

    private final TranslateModel translateModel = new TranslateModel();
    private BaseSpeechRecognition recognition;
    private String recognitionLanguage;
    private long recognizeId;
    private volatile boolean recognizing;

    protected abstract void showTranslation(String message, String nativeMessage);

    /**
     * A sentence still being recognised (not yet final).
     */
    public abstract void onTextReceived(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // My speech is recognised in my language and country. The engine is set up with the
        // screen: some connect asynchronously and must be ready when translation is turned on.
        TranslateManager manager = TranslateManager.getInstance();
        UserInfo me = MyApp.getInstance().getUserInfo();
        manager.setSelf(me.getLanguage(), me.getCountry());
        int source = SpeechUtil.getSpeechSource(manager.getSelfLanguage());
        recognitionLanguage = manager.getSelfVoiceSupportLanguage(source);
        if (recognitionLanguage != null) {
            recognition = source == SpeechUtil.XUNFEI ? new XunfeiSpeechRecognition(this)
                    : source == SpeechUtil.AZURE ? new AzureSpeechRecognition() : new GoogleSpeechRecognition(this);
            recognition.setOnSpeechRecognitionListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        stopSpeechTranslate();
        BaseSpeechRecognition.destroy(recognition);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    public int getViewTopMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
    }

    /**
     * 16 kHz mono 16-bit PCM recorded in the call; dropped while translation is off.
     */
    public void feedAudio(byte[] pcm, int length) {
        if (recognizing) {
            recognition.inputStream(pcm, length);
        }
    }

    public void startSpeechTranslate() {
        if (recognition == null) {
            Logger.e(TAG, "no speech recognition for my language");
            return;
        }
        if (!recognizing) {
            recognizing = recognition.startRecognizeStream(++recognizeId, recognitionLanguage);
        }
    }

    public void stopSpeechTranslate() {
        if (recognizing) {
            recognizing = false;
            recognition.stopRecognizeStream(recognizeId);
        }
    }

    /**
     * My text (typed or recognised) with its translation into the peer's language; the text itself
     * when no translation is needed or it fails.
     */
    public void translateResult(String text) {
        TranslateManager manager = TranslateManager.getInstance();
        if (!manager.shouldTranslate()) {
            showTranslation(text, text);
            return;
        }
        Disposable disposable = translateModel.translate(text, manager.getOtherLanguage(), manager.getSelfLanguage(),
                new TranslateModel.OnTranslateListener() {
                    @Override
                    public void onTranslateSuccess(String output) {
                        showTranslation(text, output);
                    }

                    @Override
                    public void onTranslateFailed(int code, Throwable e) {
                        Logger.e(TAG, "translation failed: " + code);
                        showTranslation(text, text);
                    }
                });
        if (disposable != null) {
            addDisposable(disposable);
        }
    }

    @Override
    public void onRecognizeOutput(long id, String text, boolean isFinal) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnUiThread(() -> {
            if (isFinal) {
                translateResult(text);
            } else {
                onTextReceived(text);
            }
        });
    }

    @Override
    public void onRecognizeSucceed(long id, String text) {
        Logger.e(TAG, "recognition " + id + " ended");
    }

    @Override
    public void onRecognizeFailed(long id, int state) {
        Logger.e(TAG, "recognition " + id + " failed: " + state);
    }
}
