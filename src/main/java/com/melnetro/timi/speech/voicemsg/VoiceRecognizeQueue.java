/*
 * Runs voice recognition tasks one at a time in arrival order, using a singleton list whose head
 * is the task being worked on. Adding a file task starts work only when it lands at the head. The
 * head's AMR file is decoded, and onDecodeFinish hands its PCM path out for recognition. The
 * outside recognizer then reports back through endRecognizeFileTaskSucceed or
 * endRecognizeFileTaskFailed, and success text is translated from the other party's language into
 * the user's. Either outcome notifies the listener, removes the task and starts decoding the new
 * head; init must run before any task is added, since it creates the list.
 */
package com.melnetro.timi.speech.voicemsg;

import com.melnetro.timi.speech.sound.AmrFileDecoder;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.translate.TranslateModel;

import io.rong.imlib.model.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.ui.Logger;

public class VoiceRecognizeQueue {
    private static final String TAG = VoiceRecognizeQueue.class.getSimpleName();

    public static final int STATUS_START = 1;// 开始识别
    public static final int STATUS_END = 2;// 结束识别
    public static final int STATUS_DECODING_FILE = 3;// 解码
    public static final int STATUS_RECOGNIZING = 4;// 识别
    public static final int STATUS_TRANSLATING = 5;// 翻译

    /**
     * Negative failure codes reported through onRecognizeFailed; endRecognizeFileTaskFailed passes
     * a caller's code through unchanged, so other values can appear too.
     */
    public static final int ERROR_DECODE = -1;// 解码失败
    public static final int ERROR_RECOGNIZE = -2;// 识别失败
    public static final int ERROR_TRANSLATE = -3;// 翻译失败
    public static final int ERROR_LANGUAGE = -4;// 语言错误

    private static VoiceRecognizeQueue sInstance;
    private List<VoiceRecognizeInfo> mInfoList;
    private OnVoiceRecognizeQueueListener mRecognizeQueueListener;
    private TranslateModel mTranslateModel;

    public static VoiceRecognizeQueue getInstance() {
        if (sInstance == null) {
            synchronized (VoiceRecognizeQueue.class) {
                if (sInstance == null) {
                    sInstance = new VoiceRecognizeQueue();
                }
            }
        }
        return sInstance;
    }

    private VoiceRecognizeQueue() {
    }

    /**
     * Replaces the listener and starts an empty list, so calling it again discards any tasks still
     * pending.
     */
    public void init(OnVoiceRecognizeQueueListener onVoiceRecognizeQueueListener) {
        mRecognizeQueueListener = onVoiceRecognizeQueueListener;
        mInfoList = new ArrayList<>();
    }

    /**
     * Clears pending tasks and drops the singleton reference, so the next getInstance builds a new
     * queue that needs init again.
     */
    public void destroy() {
        if (mInfoList != null) {
            mInfoList.clear();
        }
        sInstance = null;
    }

    /**
     * Queues an entry with no audio paths; when it reaches the head, decodeNextInfo finds no AMR
     * path and fails it with ERROR_DECODE.
     */
    public void addRecognizeListenTask() {
        long recognizeId = System.currentTimeMillis();
        VoiceRecognizeInfo info = new VoiceRecognizeInfo(recognizeId);
        mInfoList.add(info);
    }

    public void endRecognizeListenTask() {

    }

    public void addRecognizeFileTask(String amrFilePath, String pcmFilePath, Message message) {
        // The id is the current time in milliseconds; two tasks added in the same millisecond
        // share an id, and lookups then find the earlier one.
        long recognizeId = System.currentTimeMillis();
        VoiceRecognizeInfo info = new VoiceRecognizeInfo(recognizeId);
        info.setAmrFilePath(amrFilePath);
        info.setPcmFilePath(pcmFilePath);
        info.setMessage(message);
        mInfoList.add(info);

        // Starts work only if the list was empty before this add; otherwise the task waits until
        // afterTrans or recognizeFailed calls decodeNextInfo for it.
        if (getFirstRecognizeInfo() == info) {
            decodeNextInfo();
        }
    }

    /**
     * Called by the recognizer with the text for a task. Null or empty text counts as a
     * recognition failure, and an id no longer in the list is also reported as ERROR_RECOGNIZE
     * instead of being translated.
     */
    public void endRecognizeFileTaskSucceed(long recognizeId, String recognition) {
        if (recognition == null || recognition.isEmpty()) {
            Logger.e(TAG, "文件识别任务失败");
            recognizeFailed(recognizeId, ERROR_RECOGNIZE);
            return;
        }
        for (VoiceRecognizeInfo voiceRecognizeInfo : mInfoList) {
            if (voiceRecognizeInfo.getRecognizeId() == recognizeId) {
                translate(recognizeId, recognition);
                return;
            }
        }
        Logger.e(TAG, "队列中未找到 recognizeId :" + recognizeId);
        recognizeFailed(recognizeId, ERROR_RECOGNIZE);
    }

    public void endRecognizeFileTaskFailed(long recognizeId, int errorCode) {
        recognizeFailed(recognizeId, errorCode);
    }

    /**
     * Decodes the head task's AMR file into its PCM path, and the string the decoder's callback
     * receives is forwarded as onDecodeFinish's path. Returns true once decoding has started. It
     * returns false on an empty list or when the head fails, in which case recognizeFailed has
     * already removed that task and moved on to the next one.
     */
    private boolean decodeNextInfo() {
        VoiceRecognizeInfo info = getFirstRecognizeInfo();
        if (info == null) return false;
        long recognizeId = info.getRecognizeId();
        String amrFilePath = info.getAmrFilePath();
        String pcmFilePath = info.getPcmFilePath();

        if (amrFilePath == null) {
            recognizeFailed(recognizeId, ERROR_DECODE);
            return false;
        }
        FileInputStream is;
        try {
            is = new FileInputStream(amrFilePath);
            new AmrFileDecoder(pcmFilePath, s -> {
                if (mRecognizeQueueListener != null) {
                    mRecognizeQueueListener.onDecodeFinish(recognizeId, s);
                }
            }).start(is);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            recognizeFailed(recognizeId, ERROR_DECODE);
            return false;
        }
    }

    /**
     * Translates recognized text from the other party's language (source) into the user's own
     * (target). With no target set, or both codes equal, the text is reported as its own
     * translation and no request is made. A failed request still ends in onRecognizeSuccess, with
     * the recognition kept and the translation null.
     */
    private void translate(long recognizeId, final String input) {
        if (mTranslateModel == null) {
            mTranslateModel = new TranslateModel();
        }
        if (input == null || input.isEmpty()) {
            Logger.debug(TAG, "识别结果为空.");
            afterTrans(recognizeId, null, null);
            return;
        }

        String target = TranslateManager.getInstance().getSelfLanguage();
        String source = TranslateManager.getInstance().getOtherLanguage();
        if (target == null || target.equals(source)) {
            Logger.debug(TAG, "语言码为空或相同. Target:"+target+"  Source:"+source);
            afterTrans(recognizeId, input, input);
            return;
        }

        // Characters are counted before the request is sent, so failed requests are counted too.
        TranslateManager.getInstance().addTransCharCount(input);
        mTranslateModel.translate(input, target, source,
                new TranslateModel.OnTranslateListener() {
                    @Override
                    public void onTranslateSuccess(String result) {
                        afterTrans(recognizeId, input, result);
                    }

                    @Override
                    public void onTranslateFailed(int code, Throwable e) {
                        Logger.e(TAG, "翻译失败 Code:" + code + "  Msg:" + e.getMessage());
                        afterTrans(recognizeId, input, null);
                    }
                });
    }

    /**
     * Completes a task: stores both texts, notifies success, removes the task, then decodes the
     * next head. An unknown id still notifies and still starts the next task.
     */
    private void afterTrans(long recognizeId, String recognition, String translation) {
        VoiceRecognizeInfo info = findRecognizeInfo(recognizeId);
        if (info != null) {
            info.setRecognition(recognition);
            info.setTranslation(translation);
        }
        if (mRecognizeQueueListener != null) {
            mRecognizeQueueListener.onRecognizeSuccess(recognizeId, info);
        }
        if (mInfoList != null && info != null) {
            mInfoList.remove(info);
        }

        decodeNextInfo();
    }

    /**
     * Reports the failure, and only if the task is still in the list removes it and advances; for
     * an unknown id the queue is not advanced here.
     */
    private void recognizeFailed(long recognizeId, int errorCode) {
        VoiceRecognizeInfo info = findRecognizeInfo(recognizeId);
        if (mRecognizeQueueListener != null) {
            mRecognizeQueueListener.onRecognizeFailed(recognizeId, errorCode, info);
        }
        if (mInfoList != null && info != null) {
            mInfoList.remove(info);
            decodeNextInfo();
        }
    }

    private VoiceRecognizeInfo getFirstRecognizeInfo() {
        if (mInfoList == null || mInfoList.isEmpty()) return null;
        return mInfoList.get(0);
    }

    private VoiceRecognizeInfo findRecognizeInfo(long recognizeId) {
        if (mInfoList == null) return null;
        for (VoiceRecognizeInfo voiceRecognizeInfo : mInfoList) {
            if (voiceRecognizeInfo.getRecognizeId() == recognizeId) {
                return voiceRecognizeInfo;
            }
        }
        return null;
    }

    // 里面的 info 可能为空
    public interface OnVoiceRecognizeQueueListener {
        void onDecodeFinish(long recognizeId, String pcmPath);

        void onRecognizeSuccess(long recognizeId, VoiceRecognizeInfo info);

        void onRecognizeFailed(long recognizeId, int error, VoiceRecognizeInfo info);
    }
}
