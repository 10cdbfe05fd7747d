/*
 * Describes one purchase request: the trade type, the buyer, the channel, the product, the seller,
 * and the post or image involved. The constants name the allowed type and channel values.
 */
package com.melnetro.timi.data;

public class TradeGatewayInfo
{

    /**
     * 交易类型 TYPE_VIDEO_TRANSLATE = 1, TYPE_PRESENT = 3
     */
    public int type;

    /**
     * 消费者
     */
    public String TimiId;

    /**
     * 渠道号
     */
    public int channel;

    /**
     * 商品id
     */
    public String productCode;

    /**
     * 服务者
     */
    public String tradeTimiId;

    /**
     * 动态 id
     */
    public Long dynamicId;

    /**
     * 私密照图片id
     */
    public Long imageId;

    public String imageUrl;

    public String country;

    /**
     * Type constants and channel constants are separate sets. The value 11 therefore means a video
     * call when used as a type but a private photo when used as a channel.
     */
    public static final int TYPE_VIDEO_TRANSLATE = 1;
    public static final int TYPE_PRESENT = 3;
    public static final int TYPE_VIDEO_CALL = 11;

    public static final int CHANNEL_VIDEO_TRANSLATE = 13;
    public static final int CHANNEL_MOMENTS = 12;
    public static final int CHANNEL_PRIVATE_PHOTO = 11;
    public static final int CHANNEL_CHAT_PRESENT = 14;
    public static final int CHANNEL_VIDEO_PRESENT = 15;
    public static final int CHANNEL_EXPOSURE = 16;          //付费出镜
    public static final int CHANNEL_FREE_CHAT = 17;         // 免费对话
    public static final int CHANNEL_CHAT_EXPOSURE = 18;          //有无额度都支付的付费出镜

    /**
     * Sets seven fields; imageUrl and country stay null unless they are assigned afterwards.
     * dynamicId and imageId are boxed, so null can mark a trade that has no post or no image.
     */
    public TradeGatewayInfo(int type, String TimiId, int channel, String productCode, String tradeTimiId, Long dynamicId, Long imageId)
    {
        this.type = type;
        this.TimiId = TimiId;
        this.channel = channel;
        this.productCode = productCode;
        this.tradeTimiId = tradeTimiId;
        this.dynamicId = dynamicId;
        this.imageId = imageId;
    }
}
