package app.pay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase whose signature BillingClient has verified: the signed purchase JSON and
 * the token the server checks and consume uses.
 */
public class Purchase {
    final String json;
    final String signature;
    private final String token;

    Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        JSONObject o = new JSONObject(json);
        token = o.optString("token", o.optString("purchaseToken"));
    }

    public String getToken() {
        return token;
    }
}
