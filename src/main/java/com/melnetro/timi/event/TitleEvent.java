/*
 * Carries one title string in a public field set at construction.
 */
package com.melnetro.timi.event;

public class TitleEvent {

    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
