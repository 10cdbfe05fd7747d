/*
 * Pairs a Rong IM Message with an int status, both as public fields.
 */
package com.melnetro.timi.event;

import io.rong.imlib.model.Message;

public class MessageReceiveEvent {

    public Message message;
    public int status;

    public MessageReceiveEvent(Message message, int status) {
        this.message = message;
        this.status = status;
    }
}
