/*
 * Plain record of one chat: a nullable Long id, the chat target's id and its last update time. It
 * has a no-argument constructor, an all-field one, and getters and setters.
 */
package com.melnetro.timi.data;

/**
 * Local chat record (greenDAO entity, table CHAT_INFO), paged by updateTime.
 */
public class ChatInfo {
    private Long id;
    private String targetId;
    /**
     * A primitive long, so a record built with the empty constructor has time 0 rather than none.
     */
    private long updateTime;

    public ChatInfo() {
    }

    public ChatInfo(Long id, String targetId, long updateTime) {
        this.id = id;
        this.targetId = targetId;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
