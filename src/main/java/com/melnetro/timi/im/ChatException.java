/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.melnetro.timi.im;

public class ChatException extends RuntimeException {
    public ChatException(String detailMessage) {
        super(detailMessage);
    }
}
