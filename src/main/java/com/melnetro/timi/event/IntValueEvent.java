/*
 * Wraps a single int value, readable and writable through accessors after construction.
 */
package com.melnetro.timi.event;

public class IntValueEvent {

    int value;

    public IntValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
