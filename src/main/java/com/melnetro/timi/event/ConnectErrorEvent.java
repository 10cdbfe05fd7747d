/*
 * Carries one RongIMClient error code value in a public field.
 */
package com.melnetro.timi.event;

import io.rong.imlib.RongIMClient;

public class ConnectErrorEvent {

    public RongIMClient.ErrorCode errorCode;

    public ConnectErrorEvent(RongIMClient.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
