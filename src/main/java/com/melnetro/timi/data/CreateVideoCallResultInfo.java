package com.melnetro.timi.data;

/**
 * 我拨打视频的开始信息
 */
public class CreateVideoCallResultInfo {
    /**
     * orderNo : TM-20180646631
     */

    public String orderNo;

}
