package com.melnetro.timi.data;

/**
 * A comment; its author is timiId.
 */
public class CommentInfo {
    private String timiId;

    public String getTimiId() {
        return timiId;
    }

    public void setTimiId(String timiId) {
        this.timiId = timiId;
    }
}
