/*
 * Mutable holder for the data a PayGateway needs to start or query a payment, filled through the
 * constructor and setPrice, with integer constants for payment types, payment channels and order
 * types.
 */
package melnetro.basecode.data;

public class PayGateWayInfo {
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_GOOGLE = 4;
    public static final int PAY_TYPE_PAYPAL = 5;
    public static final int PAY_TYPE_Hua_Wei = 6;  // 华为支付
    public static final int PAY_TYPE_PAYPAL_H5 = 7;  // paypal h5

    public int payType;
    public String price;
    public String productCode;
    public String subject;
    public String timiId;
    public int goodsType;
    public String body;

    /**
     * Channel codes are numbered separately from the PAY_TYPE values; 6 and 7 appear in both sets,
     * so a value must only be compared against constants from its own set.
     */
    public static final int PAY_CHANNEL_REVERT = 6;
    public static final int PAY_CHANNEL_LIGHT = 7;
    public static final int PAY_CHANNEL_PRIVATE_PHOTO = 8;
    public static final int PAY_CHANNEL_NORMAL = 9;
    public static final int PAY_CHANNEL_FREE_LIKE_BUY_VIP = 11;
    public static final int PAY_CHANNEL_LIKE = 5;
    public static final int PAY_CHANNEL_VIDEO_TRANSLATE = 3;
    public static final int PAY_CHANNEL_EXPOSE = 4;

    public static final int PAY_ORDER_TYPE_RECHARGE = 1;
    public static final int PAY_ORDER_TYPE_VIP = 2;

    public PayGateWayInfo(int payType, String subject, String timiId, String productCode, int goodsType, String body) {
        this.payType = payType;
        this.subject = subject;
        this.timiId = timiId;
        this.productCode = productCode;
        this.goodsType = goodsType;
        this.body = body;
    }

    /**
     * price is the only field the constructor leaves out, so it stays null until this is called.
     */
    public void setPrice(String price) {
        this.price = price;
    }
}
