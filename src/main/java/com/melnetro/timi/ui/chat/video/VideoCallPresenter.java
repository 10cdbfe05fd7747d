/*
 * Wraps the call's server requests and forwards their outcome to one CallView, while a
 * WalletPresenter and a MediaPickPresenter on the same lifecycle owner serve the wallet and the
 * picture upload. Two values live here between calls: the order number from setChannelId, which
 * checkDetection sends, and the RTC token. requestAgoraToken stores that token without telling the
 * view, so callers read it later through getAgoraToken. Product loading, answering and finishing
 * report both success and failure to the view; the token, detection and report requests report
 * only success.
 */
package com.melnetro.timi.ui.chat.video;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.AgoraToken;
import com.melnetro.timi.data.FinishVideoCallResultInfo;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.PayDrillProductInfoWrapInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.data.VideoCallDetectionResult;
import com.melnetro.timi.media.MediaContract;
import com.melnetro.timi.media.MediaPickPresenter;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.ui.mine.wallet.WalletContract;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;

import io.reactivex.subjects.PublishSubject;
import melnetro.basecode.ui.ToastUtils;

/**
 * Presenter of the call screen: the RTC token, the call product and the wallet (the caller's paid
 * minutes), the answer (the server starts the order), the order check of each new minute, the end
 * of the order, and a report with a screenshot.
 */
public class VideoCallPresenter extends BasePresenter2<VideoCallPresenter.CallView> {

    /**
     * Extends the picture-pick and wallet views, so the call screen implements their callbacks
     * too.
     */
    public interface CallView extends MediaContract.PickView, WalletContract.View2 {
        void showProduct(PayDrillProductInfoWrapInfo productInfos);

        void onProductLoaded(boolean success);

        void onCallAllowed(boolean success);

        void onChannelReady();

        void onFinishRequested();

        void onCallFinished(FinishVideoCallResultInfo result);

        void leaveRtcChannel();

        void onDetectionResult(VideoCallDetectionResult result);
    }

    private final WalletPresenter walletPresenter;
    private final MediaPickPresenter mediaPresenter;
    private String channelId;
    /**
     * Null until the first token request succeeds; each later success replaces it, and a failure
     * keeps the old value.
     */
    private AgoraToken agoraToken;

    public VideoCallPresenter(LifecycleOwner owner) {
        super(owner);
        walletPresenter = new WalletPresenter(owner);
        mediaPresenter = new MediaPickPresenter(owner);
        // Both children are built with this presenter's owner and registered with it through
        // addChildPresenter.
        addChildPresenter(walletPresenter, mediaPresenter);
    }

    /**
     * The caller's order number, which the order check uses.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void requestAgoraToken(String channelName) {
        api.queryAgoraToken(channelName)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // No view callback follows, so a caller reading getAgoraToken too early
                        // gets null.
                        agoraToken = data.toJavaObject(AgoraToken.class);
                    }
                });
    }

    public AgoraToken getAgoraToken() {
        return agoraToken;
    }

    public void loadProduct(boolean showLoading) {
        api.queryProductPrice()
                .compose(showLoading ? withLoading() : bindToLifecycle())
                .subscribe(new ApiObserver<PayDrillProductInfoWrapInfo>() {
                    @Override
                    public void onSuccess(PayDrillProductInfoWrapInfo data) {
                        withView(view -> {
                            view.showProduct(data);
                            view.onProductLoaded(true);
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // super.onError is not called here, so ApiObserver's default error
                        // handling is skipped and onProductLoaded(false) is the view's only
                        // signal.
                        withView(view -> view.onProductLoaded(false));
                    }
                });
    }

    public void loadWallet() {
        walletPresenter.loadWallet();
    }

    /**
     * Being a PublishSubject, it gives a subscriber only the wallets emitted after it subscribes,
     * so subscribe before calling loadWallet.
     */
    public PublishSubject<MineWalletWrapInfo> walletObservable() {
        return walletPresenter.walletObservable();
    }

    /**
     * The callee answers: the server starts the order before the channel is joined, or refuses.
     */
    public void answerCall(String orderNo) {
        api.callVideoOrder(orderNo, MyApp.getInstance().getRongUserId())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // onCallAllowed(true) precedes onChannelReady, both in one pass on the
                        // view.
                        withView(view -> {
                            view.onCallAllowed(true);
                            view.onChannelReady();
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        withView(view -> view.onCallAllowed(false));
                    }
                });
    }

    public void checkDetection() {
        // Sends the value last given to setChannelId, or null if it was never called.
        api.orderDetection(MyApp.getInstance().getRongUserId(), channelId)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<VideoCallDetectionResult>() {
                    @Override
                    public void onSuccess(VideoCallDetectionResult data) {
                        withView(view -> view.onDetectionResult(data));
                    }
                });
    }

    /**
     * side: 1 caller, 2 callee.
     */
    public void submitFinish(String orderNo, int side) {
        // orderNo and side go to the server unchanged; nothing here checks that side is 1 or 2.
        api.endVideoOrder(orderNo, MyApp.getInstance().getRongUserId(), side)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<FinishVideoCallResultInfo>() {
                    @Override
                    public void onSuccess(FinishVideoCallResultInfo data) {
                        withView(view -> view.onCallFinished(data));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed end still moves the view on, through onFinishRequested instead
                        // of onCallFinished.
                        withView(CallView::onFinishRequested);
                    }
                });
    }

    /**
     * Uploads the picture; the view gets its url in showPaths.
     */
    public void uploadPicture(String path) {
        mediaPresenter.uploadPicture(path);
    }

    public void report(String peerId, String imagePath) {
        UserInfo me = MyApp.getInstance().getUserInfo();
        // Sends the reporter's id, nickname and country from the stored UserInfo with the peer id
        // and image path as given; the result is a toast, not a view callback.
        api.saveImpeach(me.getTimiId(), peerId, imagePath, me.getNickName(), me.getCountry())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        ToastUtils.showShort(R.string.report_success);
                    }
                });
    }
}
