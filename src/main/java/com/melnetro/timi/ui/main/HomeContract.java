/*
 * Declares the two halves of the home screen's presenter/view contract. The presenter side
 * combines the profile, settings, pay product and wallet presenter roles and adds home requests
 * for videos, order status, video call orders, user sync and official config. The view side
 * combines the matching view roles and receives each result.
 */
package com.melnetro.timi.ui.main;

import com.melnetro.timi.data.HomeResultWrapBean;
import com.melnetro.timi.data.OfficialEventInfo;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.ui.chat.video.VideoCallOrderPresenter;
import com.melnetro.timi.ui.main.home.ProfileContract;
import com.melnetro.timi.ui.mine.settings.SettingsContract;
import com.melnetro.timi.ui.mine.wallet.WalletContract;
import com.melnetro.timi.ui.pay.PayProductContract;

public interface HomeContract {

    interface HomeContractPresenter extends
            ProfileContract.ProfilePerception, SettingsContract.ToggleListener,
            PayProductContract.PayProductPresenter, WalletContract.Presenter {


        void loadHomeVideos(int type, long timestamp);

        void setOrderStatus(int orderStatus);

        void createVideoCallOrder(String targetId, String source);

        void syncUserInfo();

        void loadOfficialConfig();
    }

    interface HomeContractView extends BaseView2,
            ProfileContract.ProfileView, SettingsContract.SettingsView,
            PayProductContract.PayProductView, WalletContract.View2, VideoCallOrderPresenter.OrderView {

        /**
         * HomePresenter passes back the timestamp given to loadHomeVideos as maxTimestamp, so the
         * view can match each result to the request that produced it.
         */
        void showHomeVideos(HomeResultWrapBean homeResultWrapBean, long maxTimestamp);

        void showLoadError();

        void showOfficialEvent(OfficialEventInfo eventInfo);

        /**
         * Receives the order status passed to setOrderStatus, only after the server accepts it.
         */
        void onOrderStatusChanged(int orderStatus);

        void onVideoCallOrderCreated(String orderNo);
    }

}
