package melnetro.basecode;

/**
 * Callback passed to PayGateway.authorize; the annotation there requires it to be non-null.
 */
public interface LoginListener {

    /**
     * 返回授权结果
     * @param isAlreadyLogin
     */
    void onResult(boolean isAlreadyLogin);

    /**
     * 授权成功
     */
    void onSuccess();

    /**
     * 授权失败
     */
    void onFailure();
}
