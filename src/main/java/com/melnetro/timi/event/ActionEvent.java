/*
 * Holds a position plus an open or close mode, with optional title, content and count.
 */
package com.melnetro.timi.event;

public class ActionEvent {

    /**
     * Values that getMode returns.
     */
    public static final int TYPE_OPEN = 0;
    public static final int TYPE_CLOSE = 1;

    private String title;
    private String content;
    private int position;
    private int mode;
    private int count;

    /**
     * The one-argument form marks the event as opening; count stays 0.
     */
    public ActionEvent(int position) {
        this.position = position;
        mode = TYPE_OPEN;
    }

    /**
     * Supplying a count marks the event as closing; mode has no setter, so the constructor choice
     * fixes it.
     */
    public ActionEvent(int position, int count) {
        this.position = position;
        this.count = count;
        this.mode = TYPE_CLOSE;
    }

    public int getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMode() {
        return mode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
