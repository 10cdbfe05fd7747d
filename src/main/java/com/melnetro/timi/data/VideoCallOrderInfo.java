/*
 * Order request for a video match or call, naming the type, the buyer, the provider and the
 * product.
 */
package com.melnetro.timi.data;

/**
 * 视频匹配/召唤 获取订单
 */
public class VideoCallOrderInfo
{

    /**
     * Stores the four arguments as given, with no checks.
     */
    public VideoCallOrderInfo(int type, String consumerTimiId, String serverTimiId, String productCode)
    {
        this.type = type;
        this.consumerTimiId = consumerTimiId;
        this.serverTimiId = serverTimiId;
        this.productCode = productCode;
    }

    public int type;
    public String consumerTimiId;
    public String serverTimiId;
    public String productCode;
}
