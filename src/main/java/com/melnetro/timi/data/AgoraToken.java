/*
 * Holds the uid, token and channel name from one RTC token answer, as a plain bean with a getter
 * and setter for each field.
 */
package com.melnetro.timi.data;

/**
 * RTC token answered by query_agora_token for one channel.
 */
public class AgoraToken {
    private String uid;
    private String token;
    private String channelName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
