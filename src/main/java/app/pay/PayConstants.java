/*
 * Credential strings for the PayPal, Google Play billing and WeChat setup in MultiPayGateway.
 */
package app.pay;

public class PayConstants {
    public static final String PAYPAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    public static final String PAYPAL_CLIENT_ID_ALT = "YOUR_PAYPAL_CLIENT_ID_ALT";

    public static final String GOOGLE_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
