package com.melnetro.timi.ui.mine.contract;

/**
 * Block, unblock and remark of another user, shared by the chat screens: the results reach the view
 * through the callbacks of {@link View}.
 */
public interface MineContract {

    interface View {
        void onAddedToBlacklist();

        void onBlacklistAddFailed();

        void onRemovedFromBlacklist();

        void onBlacklistRemoveFailed();

        void onRemarkSaved(String remark);

        void onRemarkFailed();
    }

    interface Presenter {
        void addToBlacklist(String targetId);

        void removeFromBlacklist(String targetId);

        void setRemark(String targetId, String remark);

        void loadUserInfo(String targetId, boolean isCache);
    }
}
