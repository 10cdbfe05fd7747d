/*
 * Holds one gift transaction: sender and receiver ids, names and avatars, the gift's name, code,
 * image and count, the diamonds spent, the channel, the order number and the creation time.
 */
package com.melnetro.timi.data;

public class GiftTradeInfo {

    /**
     * Timi编号
     */
    public String TimiId;

    /**
     * 渠道 1.钻石 2.现金
     */
    public int channel;

    /**
     * 礼物名称
     */
    public String giftName;

    /**
     * 送出礼物数量
     */
    public int giftNumber;

    /**
     * 礼物分类
     */
    public String giftCode;

    /**
     * 消费钻石数
     */
    public int diaNumber;

    /**
     * 用户昵称
     */
    public String name;

    /**
     * 礼物图片链接
     */
    public String giftImageUrl;

    /**
     * 送出受礼人Timi编号
     */
    public String  receiveTimiId;

    /**
     * 送出受礼人昵称
     */
    public String receiveName;


    /**
     * Carries no comment and sits beside the receiver's avatar; both are plain strings stored as
     * received.
     */
    public String headPortrait;

    /**
     * A field separate from TimiId; nothing here keeps the two equal.
     */
    public String sendTimiId;

    /**
     * 送出受礼人头像
     */
    public String receiveHeadPortrait;

    public String orderNo;

    /**
     * Boxed Long, so it can be null; check before unboxing or comparing.
     */
    public Long createTime;

}
