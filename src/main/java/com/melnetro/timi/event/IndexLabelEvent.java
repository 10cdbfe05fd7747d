/*
 * Pairs an int code with a message string; both fields are package-visible and also exposed
 * through getters and setters.
 */
package com.melnetro.timi.event;

public class IndexLabelEvent {

    int code;
    String message;

    public IndexLabelEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
