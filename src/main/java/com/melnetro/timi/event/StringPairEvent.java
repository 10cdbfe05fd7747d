/*
 * Carries two strings, first and second, as public fields in constructor order.
 */
package com.melnetro.timi.event;

public class StringPairEvent {

    public String first;
    public String second;

    public StringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
