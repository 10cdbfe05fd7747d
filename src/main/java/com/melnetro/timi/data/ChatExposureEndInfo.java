/*
 * Holds the exposure time reported when a chat-page exposure ends.
 */
package com.melnetro.timi.data;

/**
 * 我发起聊天页的被曝光 结束信息
 */
public class ChatExposureEndInfo {
    public long exposureTime;
}
