package com.melnetro.timi.data;

/**
 * 我曝光的权重到期一次性
 */
public class ExposureEndInfo {
    /**
     * endTime : 1529124408
     */

    public long endTime;

}
