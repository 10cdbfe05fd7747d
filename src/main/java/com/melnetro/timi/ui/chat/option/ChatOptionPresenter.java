/*
 * Serves ChatOptionActivity by forwarding blacklist, remark and user info requests to a child
 * ChatPresenter2 created with the same lifecycle. It clears the private conversation's history
 * itself through RongIMClient. Clearing shows the view's loading state first and hides it in both
 * outcomes before reporting success or failure.
 */
package com.melnetro.timi.ui.chat.option;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.ui.chat.ChatPresenter2;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ChatOptionPresenter extends BasePresenter2<ChatOptionContract.ChatOptionResultView> implements ChatOptionContract.ChatOptionView {

    private ChatPresenter2 chatPresenter;

    public ChatOptionPresenter(LifecycleOwner lifecycle) {
        super(lifecycle);
        chatPresenter = new ChatPresenter2(lifecycle);
        addChildPresenter(chatPresenter);
    }

    @Override
    public void addToBlacklist(String targetId) {
        chatPresenter.addToBlacklist(targetId);
    }

    @Override
    public void removeFromBlacklist(String targetUid) {
        chatPresenter.removeFromBlacklist(targetUid);
    }

    @Override
    public void setRemark(String targetUid, String remark) {
        chatPresenter.setRemark(targetUid, remark);
    }

    @Override
    public void loadUserInfo(String targetUid, boolean isCache) {
        chatPresenter.loadUserInfo(targetUid, isCache);
    }

    @Override
    public void clearHistory(String senderUserId) {
        withView(BaseView2::showLoading);
        // The Boolean delivered on success is not inspected, so any onSuccess reports
        // onClearHistorySuccess; only onError reports failure.
        RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, senderUserId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onClearSucceeded((Boolean) o);
            }

            public void onClearSucceeded(Boolean res) {
                // hideLoading runs before the result callback, whose ChatOptionActivity
                // implementation dismisses the dialog and so finishes the screen.
                withView(BaseView2::hideLoading);
                withView(ChatOptionContract.ChatOptionResultView::onClearHistorySuccess);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                withView(BaseView2::hideLoading);
                withView(ChatOptionContract.ChatOptionResultView::onClearHistoryFailed);
            }
        });
    }


}
