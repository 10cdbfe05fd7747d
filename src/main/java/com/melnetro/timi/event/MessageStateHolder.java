package com.melnetro.timi.event;

import io.rong.imlib.model.Message;

/**
 * Wraps one Message with view flags. Selected, pinned and recalled all start false, the Java
 * default for boolean fields, until set.
 */
public class MessageStateHolder {

    private Message message;
    private boolean selected;
    private boolean pinned;
    private boolean recalled;

    public MessageStateHolder(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isRecalled() {
        return recalled;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }
}
