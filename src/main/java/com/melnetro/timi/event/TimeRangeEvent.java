/*
 * Holds a start and an end time; the constructor takes the end first.
 */
package com.melnetro.timi.event;

public class TimeRangeEvent {

    public long startTime;
    public long endTime;

    public TimeRangeEvent(long endTime, long startTime) {
        this.endTime = endTime;
        this.startTime = startTime;
    }
}
