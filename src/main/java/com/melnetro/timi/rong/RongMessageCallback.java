package com.melnetro.timi.rong;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;

/**
 * Send callback for callers that only care about the outcome: the local store step is ignored.
 */
public abstract class RongMessageCallback implements IRongCallback.ISendMessageCallback {

    @Override
    public void onAttached(Message message) {
        // the outcome arrives in onSuccess or onError
    }
}
