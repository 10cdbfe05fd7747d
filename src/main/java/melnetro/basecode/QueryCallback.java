/*
 * Result callback for PayGateway.queryOrder, reporting whether the order query succeeded or
 * failed.
 */
package melnetro.basecode;

public interface QueryCallback {
    void onSuccess();
    void onFailure();
}
