/*
 * Carries a start and an end as two long values, in that order.
 */
package com.melnetro.timi.event;

public class IntervalEvent {

    public long start;
    public long end;

    public IntervalEvent(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
