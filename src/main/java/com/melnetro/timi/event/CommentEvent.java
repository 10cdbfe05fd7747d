/*
 * Pairs a comment record with an action type, a state and a list index.
 */
package com.melnetro.timi.event;

import com.melnetro.timi.data.CommentInfo;

public class CommentEvent {

    /**
     * Values for type; the constructor stores whatever int is passed without checking it against
     * these.
     */
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_REPLY = 2;

    private CommentInfo comment;
    private int state;
    private int type;
    private int index;

    public CommentEvent(CommentInfo comment, int type) {
        this.comment = comment;
        // Every new event starts in state 1, and index stays 0 until setIndex is called.
        this.state = 1;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
