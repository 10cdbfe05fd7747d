/*
 * Pairs a name with a long timestamp, both private with getters and setters. The constructor
 * requires both, and the timestamp is stored exactly as given.
 */
package com.melnetro.timi.event;

public class NamedTimeEvent {

    private String name;
    private long timestamp;

    public NamedTimeEvent(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
