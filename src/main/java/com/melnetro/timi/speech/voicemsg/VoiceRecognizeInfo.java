/*
 * Holds the state of one voice recognition task as it moves through the queue. The audio paths and
 * chat message are set when the task is queued, and the recognized text and its translation are
 * filled in after recognition. The id given at construction is how the queue matches late results
 * back to this object.
 */
package com.melnetro.timi.speech.voicemsg;

import io.rong.imlib.model.Message;

public class VoiceRecognizeInfo {
    // 语音信息
    private String amrFilePath;
    private String pcmFilePath;
    private Message message;
    // 识别结果
    private String recognition;
    // 识别结果 翻译
    private String translation;

    /**
     * Key the queue uses to find this task; the queue sets it from the clock in milliseconds when
     * the task is created.
     */
    private long recognizeId;

    public VoiceRecognizeInfo(long recognizeId) {
        this.recognizeId = recognizeId;
    }

    public long getRecognizeId() {
        return recognizeId;
    }

    public void setRecognizeId(long recognizeId) {
        this.recognizeId = recognizeId;
    }

    public String getRecognition() {
        return recognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getAmrFilePath() {
        return amrFilePath;
    }

    public void setAmrFilePath(String amrFilePath) {
        this.amrFilePath = amrFilePath;
    }

    public String getPcmFilePath() {
        return pcmFilePath;
    }

    public void setPcmFilePath(String pcmFilePath) {
        this.pcmFilePath = pcmFilePath;
    }
}
