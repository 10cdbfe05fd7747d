package melnetro.basecode.data;

/**
 * Result of a WeChat payment: 0 paid, -1 failed, -2 cancelled.
 */
public class WeChatPayResultEvent {

    public int resultCode;

    public WeChatPayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
