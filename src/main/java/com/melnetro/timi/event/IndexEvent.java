/*
 * Carries one int index in a public field, set at construction.
 */
package com.melnetro.timi.event;

public class IndexEvent {

    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
