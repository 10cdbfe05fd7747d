/*
 * Carries a boxed Long key, so the key may be null.
 */
package com.melnetro.timi.event;

public class LongKeyEvent {

    public Long key;

    public LongKeyEvent(Long key) {
        this.key = key;
    }
}
