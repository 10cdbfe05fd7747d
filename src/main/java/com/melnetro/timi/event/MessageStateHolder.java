package com.melnetro.timi.event;

import io.rong.imlib.model.Message;

/**
 * Wraps one Message with view flags. Translating, playing and newMessage all start false, the Java
 * default for boolean fields, until set.
 */
public class MessageStateHolder {

    private Message message;
    private boolean translating;
    private boolean playing;
    private boolean newMessage;

    public MessageStateHolder(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isTranslating() {
        return translating;
    }

    public void setTranslating(boolean translating) {
        this.translating = translating;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isNewMessage() {
        return newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }
}
