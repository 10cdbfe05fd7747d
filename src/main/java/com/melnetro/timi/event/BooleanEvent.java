/*
 * Carries one mutable boolean, set at construction and changeable through its setter afterwards.
 */
package com.melnetro.timi.event;

public class BooleanEvent {

    private boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
