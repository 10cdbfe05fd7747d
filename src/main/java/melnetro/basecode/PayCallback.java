package melnetro.basecode;

/**
 * Result of PayGateway.requestPayment, which accepts a null callback.
 */
public interface PayCallback {
    void onPaySuccess();

    void onPayFailure(String msg);

    void onCancel();
}
