package com.melnetro.timi.utils.internal;

/**
 * A recipient id and its language, as the senders use them.
 */
public class PendingItem {
    protected String recipientId;
    protected String language;

    public PendingItem(String recipientId, String language) {
        this.recipientId = recipientId;
        this.language = language;
    }
}
