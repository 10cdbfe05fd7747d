/*
 * Declares the view and presenter contracts for the chat screens. ConversationView and ChatView
 * both add peer-info, tip, loading and result callbacks on top of BaseView2 and MineContract.View.
 * MessageView only extends MineContract.Presenter and adds nothing.
 */
package com.melnetro.timi.ui.chat;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.ui.mine.contract.MineContract;

public interface ChatContract {
    /**
     * Any implementer must also satisfy BaseView2 and MineContract.View, so it receives both of
     * those callback sets too.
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
     * Extends MineContract.Presenter.
     */
    interface MessageView extends MineContract.Presenter {
    }

    /**
     * View of the chat options and settings screens: block, unblock and remark results and the
     * peer's info.
     */
    interface ChatView extends BaseView2, MineContract.View {

        void showUserInfo(IMUserInfo imUserInfo);

        void onUserInfoLoadFailed();

        void onUserInfoLoaded(UserInfo userInfo);

        void showClearHistoryResult(String resultMsg);

        void onFinish();
    }
}
