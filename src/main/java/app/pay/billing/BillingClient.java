/*
 * Binds to the Play Store's billing service and talks to it through raw Binder transactions.
 * call() builds each request Parcel by hand, and replies are read either as a bare int or through
 * readBundle(). startSetup must succeed first: it stores the binder in service, which every later
 * call needs, and clears it on failure, disconnect or dispose(). A purchase runs in two steps,
 * launchPurchaseFlow starting the store's screen and handleActivityResult taking its answer,
 * linked by the saved request code and listener. Inventory and consume run on new threads and post
 * their listeners to the main looper, and each purchase handed out has passed verified().
 */
package app.pay.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play in-app billing (API version 3) through the Play Store's billing service: setup, the
 * purchase flow, the owned purchases and consume. A purchase counts only when its signature
 * verifies with the app's Base64 public key.
 */
public class BillingClient {

    public interface OnSetupFinished {
        void onSetupFinished(BillingResult result);
    }

    /**
     * purchase is null whenever the result is not a success.
     */
    public interface OnPurchaseFinished {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface QueryInventoryFinished {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface OnConsumeFinished {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    // Play's response codes, and this client's own (negative)
    static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    /**
     * Also covers call() being made with no service, since it throws and each caller maps any
     * exception here.
     */
    private static final int ERROR_REMOTE = -1001;
    private static final int ERROR_BAD_RESPONSE = -1002;
    private static final int ERROR_VERIFICATION_FAILED = -1003;
    private static final int ERROR_SEND_INTENT = -1004;
    private static final int ERROR_NOT_SET_UP = -1008;

    private static final String SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * Written as the interface token at the head of every request, where the service's Binder stub
     * checks it.
     */
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    // the service's calls, in its interface's order
    private static final int CALL_IS_BILLING_SUPPORTED = 0;
    private static final int CALL_GET_BUY_INTENT = 2;
    private static final int CALL_GET_PURCHASES = 3;
    private static final int CALL_CONSUME_PURCHASE = 4;

    private final Context context;
    private final String publicKey;
    /**
     * Background work posts its listeners here so they run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ServiceConnection connection;
    /**
     * Non-null only between a successful setup and a disconnect or dispose; call() refuses to run
     * without it.
     */
    private IBinder service;
    private boolean disposed;
    /**
     * -1 until a purchase is launched; together with purchaseListener it marks the one pending
     * purchase that handleActivityResult accepts.
     */
    private int purchaseRequestCode = -1;
    private OnPurchaseFinished purchaseListener;

    public BillingClient(Context context, String base64PublicKey) {
        // The application context is kept so the binding does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void startSetup(final OnSetupFinished listener) {
        // setPackage limits the intent to the Play Store's package, so no other app's service can
        // answer it.
        Intent intent = new Intent(SERVICE_ACTION).setPackage("com.android.vending");
        // When no installed service matches, the listener is answered at once instead of
        // attempting a bind that cannot connect.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            listener.onSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on device"));
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection arriving after dispose is ignored and the listener is not called.
                if (disposed) {
                    return;
                }
                service = binder;
                BillingResult result;
                try {
                    // isBillingSupported for the inapp type; its reply holds just the response
                    // int.
                    Parcel reply = call(CALL_IS_BILLING_SUPPORTED, ITEM_TYPE_INAPP);
                    int response = reply.readInt();
                    reply.recycle();
                    result = new BillingResult(response, response == RESPONSE_OK ? "Setup successful" : "In-app billing not supported");
                } catch (Exception e) {
                    result = new BillingResult(ERROR_REMOTE, "Billing service failed: " + e);
                }
                // Clearing service on failure makes later calls end in ERROR_NOT_SET_UP or
                // ERROR_REMOTE rather than use an unsupported service.
                if (!result.isSuccess()) {
                    service = null;
                }
                listener.onSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Calls made after this fail until onServiceConnected runs again.
                service = null;
            }
        };
        // A false return means no connection will come, so connection is cleared so dispose won't
        // unbind it, and the listener is answered here.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on device"));
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinished listener, String extraData) {
        if (service == null) {
            listener.onPurchaseFinished(new BillingResult(ERROR_NOT_SET_UP, "Billing is not set up"), null);
            return;
        }
        try {
            // After call's fixed head, the request carries the sku, the item type and extraData,
            // in that order.
            Bundle bundle = readBundle(call(CALL_GET_BUY_INTENT, sku, ITEM_TYPE_INAPP, extraData));
            int response = responseCode(bundle);
            // A null bundle already yields ERROR_BAD_RESPONSE from responseCode, so it ends the
            // flow like a missing BUY_INTENT.
            PendingIntent buyIntent = bundle == null ? null : bundle.getParcelable("BUY_INTENT");
            if (response != RESPONSE_OK || buyIntent == null) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            // Saved before the screen starts; the caller's activity must pass its onActivityResult
            // to handleActivityResult, which matches on this code.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // If startIntentSenderForResult threw after the listener was saved, clearing it stops
            // a later result from answering the same listener again.
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(ERROR_SEND_INTENT, "Failed to start the purchase: " + e), null);
        }
    }

    /**
     * Hands the purchase screen's answer to the purchase listener; false when the result is not the
     * purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or no pending purchase, is left for the caller to handle.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinished listener = purchaseListener;
        // Cleared before answering, so each launch gets one answer.
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(ERROR_BAD_RESPONSE, "No data in the purchase result"), null);
            return true;
        }
        int response = responseCode(data.getExtras());
        // A RESULT_CANCELED answer is reported as RESPONSE_USER_CANCELED, whatever the extras say;
        // other failures keep the extras' response code.
        if (resultCode != Activity.RESULT_OK || response != RESPONSE_OK) {
            listener.onPurchaseFinished(new BillingResult(resultCode == Activity.RESULT_CANCELED
                    ? RESPONSE_USER_CANCELED : response, "Purchase not completed"), null);
            return true;
        }
        // Even a successful screen counts only if the signed data verifies; otherwise the listener
        // gets ERROR_VERIFICATION_FAILED and a null purchase.
        Purchase purchase = verified(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
        listener.onPurchaseFinished(purchase != null ? new BillingResult(RESPONSE_OK, "Success")
                : new BillingResult(ERROR_VERIFICATION_FAILED, "Signature verification failed"), purchase);
        return true;
    }

    /**
     * The owned purchases whose signatures verify, read off the main thread; the listener runs on it.
     */
    public void queryInventoryAsync(final QueryInventoryFinished listener) {
        new Thread(() -> {
            Inventory inventory = new Inventory();
            BillingResult result = new BillingResult(RESPONSE_OK, "Inventory refreshed");
            try {
                // null asks for the first page; each reply's INAPP_CONTINUATION_TOKEN asks for the
                // next, until a page has none.
                String continuation = null;
                do {
                    Bundle bundle = readBundle(call(CALL_GET_PURCHASES, ITEM_TYPE_INAPP, continuation));
                    int response = responseCode(bundle);
                    if (response != RESPONSE_OK) {
                        result = new BillingResult(response, "Unable to query the owned items");
                        break;
                    }
                    ArrayList<String> items = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // A page without either list adds nothing but still follows its token;
                    // purchases failing verification are dropped without a result error.
                    for (int i = 0; items != null && signatures != null && i < items.size(); i++) {
                        Purchase purchase = verified(items.get(i), signatures.get(i));
                        if (purchase != null) {
                            inventory.add(purchase);
                        }
                    }
                    continuation = bundle.getString("INAPP_CONTINUATION_TOKEN");
                } while (continuation != null);
            } catch (Exception e) {
                // Purchases gathered from earlier pages stay in the inventory handed to the
                // listener.
                result = new BillingResult(ERROR_REMOTE, "Unable to query the owned items: " + e);
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            BillingResult done = result;
            mainHandler.post(() -> listener.onQueryInventoryFinished(done, inventory));
        }).start();
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinished listener) {
        new Thread(() -> {
            BillingResult result;
            try {
                // Without a set-up service call() throws, so the listener gets ERROR_REMOTE.
                Parcel reply = call(CALL_CONSUME_PURCHASE, purchase.getToken());
                int response = reply.readInt();
                reply.recycle();
                result = new BillingResult(response, response == RESPONSE_OK ? "Consumed" : "Error consuming the purchase");
            } catch (Exception e) {
                result = new BillingResult(ERROR_REMOTE, "Error consuming the purchase: " + e);
            }
            BillingResult done = result;
            mainHandler.post(() -> listener.onConsumeFinished(purchase, done));
        }).start();
    }

    public void dispose() {
        // Set first so a connection still pending ignores itself when it arrives.
        disposed = true;
        purchaseListener = null;
        if (connection != null) {
            // Only a connection that bindService accepted is unbound; a failed bind left it null.
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }

    /**
     * The purchase, when its signature (SHA1withRSA) verifies with the app's public key; null for a
     * missing, forged or unreadable one.
     */
    private Purchase verified(String json, String signature) {
        // A missing JSON or signature is rejected like a forged one.
        if (json == null || signature == null) {
            return null;
        }
        try {
            // The key is decoded from Base64 as an X.509 public key on each call; a malformed key
            // lands in the catch and rejects the purchase.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the JSON, so the string must arrive
            // unchanged.
            verifier.update(json.getBytes(StandardCharsets.UTF_8));
            // Purchase's constructor parses the JSON; a parse error is caught below and also gives
            // null.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase(json, signature) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the billing service: API version and package first, then the given strings.
     */
    private Parcel call(int index, String... args) throws Exception {
        // Read once into a local so the null check and the transaction use the same reference.
        IBinder binder = service;
        if (binder == null) {
            throw new IllegalStateException("Billing is not set up");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token goes first, because the stub reads it before any argument.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(API_VERSION);
            data.writeString(context.getPackageName());
            // A null arg is written as a null string, as the purchases query does for its first
            // page.
            for (String arg : args) {
                data.writeString(arg);
            }
            // The transaction code is FIRST_CALL_TRANSACTION plus the method index, e.g.
            // getPurchases is 1 + 3 = 4.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION + index, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; afterwards the reply is
            // positioned at the return value.
            reply.readException();
            // The caller now owns the reply and must recycle it, as readBundle and the int readers
            // do.
            return reply;
        } catch (Exception e) {
            // The reply is recycled here only on failure; data is recycled in every case.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private static Bundle readBundle(Parcel reply) {
        // A leading non-zero int means a Bundle follows; zero means the service returned null.
        Bundle bundle = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        reply.recycle();
        return bundle;
    }

    private static int responseCode(Bundle bundle) {
        if (bundle == null) {
            return ERROR_BAD_RESPONSE;
        }
        Object code = bundle.get("RESPONSE_CODE");
        // A missing RESPONSE_CODE counts as OK, and a non-number counts as a bad response; e.g.
        // Integer 7 gives 7, while the String "0" gives ERROR_BAD_RESPONSE.
        return code == null ? RESPONSE_OK : code instanceof Number ? ((Number) code).intValue() : ERROR_BAD_RESPONSE;
    }
}
