/*
 * Receives chat events as a name, numeric code and message, plus a finished signal.
 */
package com.melnetro.timi.im;

public interface ChatEventListener {

    void onFinished();

    void onEventReceived(String event, int code, String message);
}
