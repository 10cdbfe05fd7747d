package app.pay.billing;

/**
 * Outcome of a billing step: Google Play's response code (0 = OK) or one of BillingClient's own
 * negative codes, with a message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message + " (response " + response + ")";
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingClient.RESPONSE_OK;
    }
}
