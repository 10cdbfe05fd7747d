/*
 * Holds optional text and a flag; each constructor sets at most one, leaving the other null or
 * false.
 */
package com.melnetro.timi.event;

public class FlagTextEvent {

    public String text;

    private boolean flag;

    public FlagTextEvent(String text) {
        this.text = text;
    }

    public FlagTextEvent() {
    }

    public FlagTextEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
