package com.melnetro.timi.rx;

import android.text.TextUtils;

import com.melnetro.timi.retrofit.BaseResponse;

import io.reactivex.observers.DisposableObserver;
import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * Observer of a server answer {code, msg, data}: code 0 goes to {@link #onSuccess}, any other code
 * and any transport error to {@link #onFailure(int, String, Object)}, which by default hands the
 * code and message to {@link #onError(int, String)}; that one shows the message.
 */
public class ApiObserver<T> extends DisposableObserver<BaseResponse<T>> {

    private static final String TAG = "ApiObserver";

    /** Code given to {@link #onError(int, String)} when no answer arrived at all. */
    private static final int CODE_NETWORK_ERROR = -1;

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 0) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getCode(), response.msg, response.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "request failed: " + e);
        onFailure(CODE_NETWORK_ERROR, e.getMessage(), null);
    }

    @Override
    public void onComplete() {
        dispose();
    }

    /**
     * The server answered with code 0; data is the answer's data (null for Void answers).
     */
    public void onSuccess(T data) {
    }

    /**
     * The request failed; data is the answer's data when the server sent one.
     */
    public void onFailure(int code, String msg, T data) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
        Logger.e(TAG, "code " + code + ": " + msg);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
