package com.melnetro.timi.ui.chat;

import com.melnetro.timi.data.IMUserInfo;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * Callbacks the chat screen implements. Presenters reach the screen only through these methods, so
 * adding a result here means implementing it in every view.
 */
public interface ChatView {

    void showProgress();

    void setUnreadCount(int size);

    void showUserInfo(IMUserInfo userInfo);

    void updateMessage(Message message, int position);

    void showTitle(String title);

    void appendMessage(String imgUrl, String content, long created);

    void showMessages(List<Message> messageArr);

    void initChecks();

    void setLoadingMore(boolean loadmore);

    void showProxyTip();

    void showDebugWarning();

    void setFullscreenFlags();

    void onBack();

    void dismissNotice();

    void onBlacklistAdded();

    void onPermissionDenied();

    void onRemarkFailed();

    void onBlacklistRemoved();

    void onBlacklistFailed();

    void onRemarkSaved();

    void onUserInfoFailed();

    void onFinish();

    boolean isActive();
}
