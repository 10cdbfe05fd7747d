/*
 * Result of a video-call check, giving the order status and an amount.
 */
package com.melnetro.timi.data;

import android.text.TextUtils;

/**
 *IM 视频通话检测消息
 */
public class VideoCallDetectionResult
{

    /**
     * orderStatus : 1
     * amount : 55
     */

    public String orderStatus;
    public int amount;

    /**
     * True for every status except "1" and "4", including a null status. For example, "2" ends the
     * call and "4" keeps it going.
     */
    public boolean shouldFinishVideo()
    {
        return !TextUtils.equals(orderStatus, "1") && !TextUtils.equals(orderStatus, "4");
    }
}
