/*
 * Carries a single path string in a public field.
 */
package com.melnetro.timi.event;

public class PathEvent {

    public String path;

    public PathEvent(String path) {
        this.path = path;
    }
}
