/*
 * Payment result callback: success with a token, failure, or payment not supported.
 */
package melnetro.basecode;

public interface PayCallback {
    void onPaySuccess(String token);

    void onPayFailure();

    void onNotSupported();
}
