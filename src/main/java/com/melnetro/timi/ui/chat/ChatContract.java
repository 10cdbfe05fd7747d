package com.melnetro.timi.ui.chat;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.ui.mine.contract.MineContract;

public interface ChatContract {
    /**
     * View side of a conversation, combining BaseView2 with MineContract.View.
     */
    interface ConversationView extends BaseView2, MineContract.View {

        void showUserInfo(IMUserInfo imUserInfo);

        void showTip(String text);

        void refresh();

        void showLoading();

        void hideLoading();

        void onSuccess();

        void onFailed();
    }

    /**
     * Extends MineContract.Presenter. The second sendTextMessage overload also carries an extra
     * string.
     */
    interface MessageView extends MineContract.Presenter {
        void sendTextMessage(String content);

        void sendTextMessage(String content, String extra);

        void loadUserInfo(String targetId);
    }
}
