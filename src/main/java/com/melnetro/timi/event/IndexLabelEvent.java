package com.melnetro.timi.event;

public class IndexLabelEvent {

    /**
     * The fields are package-private, so code in the same package can bypass the setters.
     */
    int index;
    String label;

    public IndexLabelEvent(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
