/*
 * Same pair as the receive event: one Rong IM Message plus an int status.
 */
package com.melnetro.timi.event;

import io.rong.imlib.model.Message;

public class MessageSendEvent {

    public Message message;
    public int status;

    public MessageSendEvent(Message message, int status) {
        this.message = message;
        this.status = status;
    }
}
