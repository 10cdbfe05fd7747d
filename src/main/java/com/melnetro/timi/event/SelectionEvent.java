/*
 * Carries a text label and an int count, both settable after construction, and defines two int
 * constants for single and multiple selection.
 */
package com.melnetro.timi.event;

public class SelectionEvent {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;

    private String label;
    private int count;

    /**
     * No checks are made on count, so zero or negative values are kept as given.
     */
    public SelectionEvent(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
