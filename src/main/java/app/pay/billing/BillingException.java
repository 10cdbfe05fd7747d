/*
 * Checked exception for billing errors, carrying an optional message.
 */
package app.pay.billing;

public class BillingException extends Exception {
    private static final long serialVersionUID = 1L;

    public BillingException() {

    }

    public BillingException(String msg) {
        super(msg);
    }
}
