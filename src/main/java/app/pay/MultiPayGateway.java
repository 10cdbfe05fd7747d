/*
 * Routes payment work to four provider SDKs from one shared instance: PayPal through a
 * PayPalService started by init and a PaymentActivity whose result parseActivityResult reads,
 * Alipay through a PayTask, Google Play through a lazily created BillingClient, and WeChat Pay
 * through an IWXAPI registered at construction. The static currentTradeNo carries the trade number
 * from payWithGateway to parseActivityResult. Google Play calls need authorize to have run first,
 * because requestPayment, queryInventory and consumption use billingClient without creating it.
 * release disposes the client so the next authorize builds a new one.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import app.pay.billing.BillingClient;
import app.pay.billing.BillingResult;
import app.pay.billing.Inventory;
import app.pay.billing.Purchase;

import melnetro.basecode.GooglePlayUtils;
import melnetro.basecode.LoginListener;
import melnetro.basecode.PayCallback;
import melnetro.basecode.PayGateway;
import melnetro.basecode.QueryCallback;
import melnetro.basecode.data.PayGateWayInfo;

/**
 * Payment gateway for PayPal, Alipay, Google Play billing and WeChat Pay
 * Handles all payment types in a single class
 * Implements PayGateway interface
 */
public class MultiPayGateway implements PayGateway{
    /**
     * Filled once by getInstance and then kept, so the context given to later getInstance calls is
     * not used.
     */
    private static MultiPayGateway instance;
    private BillingClient billingClient;
    private IWXAPI wxApi;
    /**
     * Static so the trade number outlives the PaymentActivity round trip; init resets it to an
     * empty string and payWithGateway sets it for pay types other than 7.
     */
    private static String currentTradeNo;
    
    // Request codes for PayPal
    private static final int REQUEST_CODE_PAYMENT = 1001;
    private static final int REQUEST_CODE_AUTH = 1002;

    /**
     * Registers the WeChat app id once, before any reportPayLog call sends a request through
     * wxApi.
     */
    private MultiPayGateway(Context context) {
        // Singleton constructor
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(PayConstants.WECHAT_APP_ID);

    }

    /**
     * Get singleton instance with context
     */
    public static MultiPayGateway getInstance(Context context) {
        if (instance == null) {
            instance = new MultiPayGateway(context);
        }
        return instance;
    }

    /* ===================== PayPal Implementation ===================== */
    
    private void startPayPalService(Context context) {
        // Clears any trade number left from an earlier payment before the service starts.
        currentTradeNo = "";
        PayPalConfiguration config = new PayPalConfiguration()
                .environment("live")
                .clientId(PayConstants.PAYPAL_CLIENT_ID)
                .merchantName(context.getString(R.string.app_name));
        
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        context.startService(intent);
    }

    @Override
    public void init(Context context) {
        startPayPalService(context);
    }

    @Override
    public void payWithGateway(Activity activity, PayGateWayInfo gateWayInfo, String tradeNo, float rate) {
        // Pay type 7 starts no PayPal flow and leaves currentTradeNo unchanged.
        if(gateWayInfo.payType!= 7) {
            currentTradeNo = tradeNo;
            // price is a string, so a non-numeric value makes Float.valueOf throw
            // NumberFormatException before any activity starts; the parsed price and rate go to
            // NumberUtils.multiply with the arguments 2 and 0.
            BigDecimal thingsToBuy = new BigDecimal(melnetro.basecode.ui.NumberUtils.multiply(Float.valueOf(gateWayInfo.price).floatValue(), rate, 2, 0));
            // Currency is fixed to USD and the payment intent to "sale"; gateWayInfo.body becomes
            // the item description.
            PayPalPayment payment = new PayPalPayment(thingsToBuy, "USD", gateWayInfo.body, "sale");
            Intent intent = new Intent(activity, PaymentActivity.class);
            intent.putExtra("com.paypal.android.sdk.payment", payment);
            // The outcome returns through the activity's onActivityResult under
            // REQUEST_CODE_PAYMENT, which parseActivityResult checks.
            activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    /**
     * Takes resultCode before requestCode, the reverse of handleActivityResult. With RESULT_OK and
     * a confirmation whose payment id is P and trade number T it returns "P,T"; resultCode 2 gives
     * "fail"; a cancel, another request code or a missing confirmation gives an empty string.
     */
    @Override
    public String parseActivityResult(int resultCode, int requestCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PAYMENT) {
                // data is read without a null check, so a RESULT_OK payment result must carry an
                // Intent.
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    return confirm.getProofOfPayment().getPaymentId() + "," + currentTradeNo;
                }
            }
        } else if (resultCode == 2) {
            return "fail";
        }
        return "";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public Map<String, String> buildPayParams(Activity activity, String prepayId) {
        // Passes prepayId to Alipay's payV2 as the order string with the loading indicator on, and
        // returns its result map as is.
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(prepayId, true);
        return result;
    }

    @Override
    public void preload(Context context) {
        // Stops the PayPalService that init started.
        Intent start = new Intent(context, PayPalService.class);
        context.stopService(start);
    }

    /* ===================== Google Play Implementation ===================== */
    
    @Override
    public void authorize(Activity activity, final LoginListener listener) {
        // Without Play services the listener gets onResult(false) and no client is created.
        if (!GooglePlayUtils.isAvailable(activity)) {
            listener.onResult(false);
            return;
        }
        // Once a client exists, repeat calls return without calling the listener at all.
        if (billingClient == null) {
            billingClient = new BillingClient(activity, PayConstants.GOOGLE_PUBLIC_KEY);
            // onSuccess is reported before setup starts; the setup outcome arrives later through
            // handleSetupResult.
            listener.onSuccess();
            billingClient.startSetup(result -> handleSetupResult(listener, result));
        }
    }

    /**
     * Calls onFailure on every setup outcome and adds onResult(false) when setup did not succeed.
     */
    private static void handleSetupResult(LoginListener listener, BillingResult result) {
        // when setup finished
        listener.onFailure();
        if (!result.isSuccess()) {
            // handle error here
            listener.onResult(false);
        }
    }

    @Override
    public void requestPayment(Activity activity, String itemId, String extra, PayCallback callback) {
        // Returns early when Play services are missing; billingClient must already exist from
        // authorize, and the extra string is handed to the purchase flow.
        if (checkGooglePlayServices(activity, callback)) {
            billingClient.launchPurchaseFlow(activity, itemId, 1001,
                    (result, purchase) -> this.handlePurchaseResult(callback, result, purchase), extra);
        }
    }

    /**
     * Both branches pass the purchase on to be consumed; on success purchase must be non-null
     * because its token is read first.
     */
    private void handlePurchaseResult(PayCallback callback, BillingResult result, Purchase purchase) {
        if (result.isSuccess()) {
            callback.onPaySuccess(purchase.getToken());
            consumePurchase(purchase);
        } else {
            callback.onPayFailure();
            consumePurchase(purchase);
        }
    }

    @Override
    public void queryOrder(PayGateWayInfo payType, String orderId, QueryCallback callback) {

    }

    /**
     * Requires billingClient from authorize; the inventory result goes to onInventoryReceived.
     */
    public void queryInventory() {
        billingClient.queryInventoryAsync(this::onInventoryReceived);
    }

    private void onInventoryReceived(BillingResult result, Inventory inventory) {
        if (!result.isSuccess()) {
            // handle error here
            return;
        }

        List<Purchase> purchases = inventory.getAllPurchases();
        // Only index 0 is consumed per query, so with three owned purchases one is consumed now
        // and the rest on later queries.
        if (purchases.size() > 0) {
            handlePurchases(purchases);
        }
    }

    private void handlePurchases(List<Purchase> purchases) {
        if (purchases.size() > 0) {
            consumePurchase(purchases.get(0));
        }
    }

    private void consumePurchase(Purchase purchase) {
        consumePurchaseIfNeeded(purchase, false);
    }

    private void consumePurchaseIfNeeded(Purchase purchase, boolean checkAcknowledge) {
        // A null purchase returns before billingClient is touched.
        if (purchase == null) {
            return;
        }
        billingClient.consumeAsync(purchase, (p, result) -> onConsumeFinished(p, result));
    }

    private static void onConsumeFinished(Purchase purchase, BillingResult result) {
        // the consume result is not acted upon
        if (result.isSuccess()) {
            return;
        }
    }

    @Override
    public void release() {
        // Nulling the field lets the next authorize build and set up a new client.
        if (billingClient != null) {
            billingClient.dispose();
            billingClient = null;
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // With no client the result is reported as unhandled, leaving it to the caller.
        if (billingClient != null) {
            return billingClient.handleActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows Google's error
     * dialog with request code 0; any other error calls onNotSupported. Either way false stops
     * requestPayment.
     */
    private boolean checkGooglePlayServices(Activity activity, PayCallback callback) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, 0).show();
            } else {
                callback.onNotSupported();
            }
            return false;
        }
        return true;
    }

    /* ===================== WeChat Pay Implementation ===================== */
    
    @Override
    public void reportPayLog(String appId, String partnerId, String prepayId,
                             String packageValue, String nonceStr, String timeStamp, String sign) {
        // This method is for WeChat payment
        PayReq request = new PayReq();
        // Copies each argument unchanged into the PayReq field of the same name.
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // Sent through the instance registered with PayConstants.WECHAT_APP_ID; the boolean from
        // sendReq is discarded.
        wxApi.sendReq(request);
    }
}
