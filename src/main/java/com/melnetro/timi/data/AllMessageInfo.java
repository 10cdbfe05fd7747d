/*
 * Holds unread counts per message category: friends, visitors, likes, system notices.
 */
package com.melnetro.timi.data;

public class AllMessageInfo {
    /**
     * visitantNum : 访客消息
     * loveNum : 喜欢消息
     */
    public int friendNum;
    public int visitantNum;
    public int loveNum;
    public int systemInfoNum;
}
