/*
 * Asks the server for a paid video call order and hands its order number to the attached view.
 * createVideoCallOrder builds the order from the signed-in user's Rong id, the target and the
 * video source, then wraps it as a request body and subscribes through the presenter's schedulers.
 * A code-0 answer reaches onVideoCallOrderCreated through withView, and every failure takes
 * ApiObserver's default handling.
 */
package com.melnetro.timi.ui.chat.video;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.CreateVideoCallResultInfo;
import com.melnetro.timi.data.TradeGatewayWrapInfo;
import com.melnetro.timi.data.VideoCallOrderInfo;
import com.melnetro.timi.rx.ApiObserver;

/**
 * Creates the order of a paid video call, which the caller's screen opens with. Home and the chat
 * start their calls through it.
 */
public class VideoCallOrderPresenter extends BasePresenter2<VideoCallOrderPresenter.OrderView> {

    public interface OrderView extends BaseView2 {
        void onVideoCallOrderCreated(String orderNo);
    }

    public VideoCallOrderPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void createVideoCallOrder(String targetTimiId,String videoSource) {
        // The signed-in user's Rong id goes in as the caller, next to the target id and video
        // source.
        VideoCallOrderInfo orderInfo = new VideoCallOrderInfo(11, MyApp.getInstance().getRongUserId(),
                targetTimiId,videoSource);
        // An exception thrown while building or sending the request is only printed, and the view
        // is not told.
        try {
            api.createVideoOrder(TradeGatewayWrapInfo.getRequestBody(orderInfo))
                    .compose(applySchedulers())
                    .subscribe(new ApiObserver<CreateVideoCallResultInfo>(){
                        @Override
                        public void onSuccess(CreateVideoCallResultInfo resultInfo) {
                            super.onSuccess(resultInfo);
                            withView(view -> {
                                view.onVideoCallOrderCreated(resultInfo.orderNo);
                            });
                        }

                        @Override
                        public void onError(int status, String message) {
                            // Only the base behaviour runs: the code and message are logged and a
                            // non-empty message is shown as a toast, with no failure callback to
                            // the view.
                            super.onError(status, message);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
