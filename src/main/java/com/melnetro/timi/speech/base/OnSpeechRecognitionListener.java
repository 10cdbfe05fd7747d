package com.melnetro.timi.speech.base;

/**
 * Callbacks through which engines report partial or final text, the joined result, or a failure
 * state, each tagged with the session's recognizeId.
 */
public interface OnSpeechRecognitionListener {

    int STATE_SUCCESS = 0;
    int STATE_FILE_ERROR = -1;
    int STATE_SERVER_ERROR = -2;
    int STATE_RECOGNIZE_FAIL = -3;
    int STATE_NOT_AVAILABLE = -4;

    void onRecognizeSucceed(long recognizeId, String recognitionString);

    void onRecognizeFailed(long recognizeId, int state);

    void onRecognizeOutput(long recognizeId, String recognitionString, boolean isFinal);

}
