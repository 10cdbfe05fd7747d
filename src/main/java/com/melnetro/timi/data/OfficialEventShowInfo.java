package com.melnetro.timi.data;

/**
 * When an official event was last shown and how often that day.
 */
public class OfficialEventShowInfo {
    private long lastShowTime;
    private int lastShowCount;

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getLastShowCount() {
        return lastShowCount;
    }

    public void setLastShowCount(int lastShowCount) {
        this.lastShowCount = lastShowCount;
    }
}
