/*
 * Describes one official event for display: its name, type, display style, picture, language, time
 * window and count limits, held as plain fields with getters and setters. No method here checks
 * the time window or compares the two counts, so every value is returned exactly as set.
 */
package com.melnetro.timi.data;

/**
 * An official event (list key activitys of query_activity).
 */
public class OfficialEventInfo {
    private String activityName;
    private String type;
    private String showType;
    private String imageUrl;
    private String language;
    /**
     * These longs default to 0 when absent, so an event whose times were never set reads as a
     * window at the epoch start.
     */
    private long beginTime;
    private long endTime;
    /**
     * minCount, maxCount and frequency are plain ints that default to 0, and nothing here requires
     * minCount to be at most maxCount.
     */
    private int minCount;
    private int maxCount;
    private int frequency;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
