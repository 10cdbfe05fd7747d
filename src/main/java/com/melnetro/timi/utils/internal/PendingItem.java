package com.melnetro.timi.utils.internal;

/**
 * The key holds a recipient id and the value its language, as the senders use them.
 */
public class PendingItem {
    protected String key;
    protected String value;

    public PendingItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
