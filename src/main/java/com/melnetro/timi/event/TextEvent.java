/*
 * Carries one text string, held in a public mutable field.
 */
package com.melnetro.timi.event;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
