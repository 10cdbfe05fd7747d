/*
 * Holds the consumption and video length returned when a call ends.
 */
package com.melnetro.timi.data;

/**
 * 我结束时调用结束接口的时候
 */
public class FinishVideoCallResultInfo {
    /**
     * consume : 0.92
     * videoTime : 23.123123
     */

    public float consume;
    public long videoTime;

}
