/*
 * Holds string constants that name call events, from dialing through accept, reject, cancel,
 * establish, hangup, timeout and busy, plus video switching and subtitles. Each value is its
 * constant name with a CALL_ prefix, so no two events share a value.
 */
package com.melnetro.timi.rong;

/**
 * 通话事件
 */
public class CallEvent {
    public static final String DIALING = "CALL_DIALING"; // 正在呼叫
    public static final String ACCEPT = "CALL_ACCEPT"; // 接受
    public static final String REJECT = "CALL_REJECT"; // 拒绝
    public static final String CANCEL = "CALL_CANCEL"; // 取消呼叫
    public static final String ESTABLISH = "CALL_ESTABLISH"; // 接通
    public static final String HANGUP = "CALL_HANGUP"; // 挂断
    public static final String TIMEOUT = "CALL_TIMEOUT"; // 呼叫超时
    public static final String BUSY = "CALL_BUSY"; // 忙
    public static final String VIDEO_SWITCH_TRANS = "CALL_VIDEO_SWITCH_TRANS"; // 视频切换
    public static final String VIDEO_SUBTITLE = "CALL_VIDEO_SUBTITLE"; // 视频字幕
}
