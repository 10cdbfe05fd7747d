/*
 * Loads the user's private RongIM conversations page by page, removes a conversation, and fetches
 * notice counts from the app's API, handing every result to the attached conversation view.
 * Conversation pages come from the RongIMClient instance taken at construction, and each entry is
 * enriched from cached user info. Notice counts go through the presenter's api with schedulers
 * bound to the lifecycle owner. Results reach the view only through ifViewAttached, so a detached
 * view drops them.
 */
package com.melnetro.timi.ui.chat.rongim;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.AllMessageInfoWrapInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rong.UIConversation;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.utils.ImUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIMConversationPresenter extends BasePresenter2<ConversationChatContract.ConversationChatView>
        implements ConversationChatContract.ConversationChatPresenter {
    /**
     * Number of conversations requested per page.
     */
    public static final int PAGE_SIZE = 20;

    private RongIMClient imClient;

    public RongIMConversationPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        imClient = RongIMClient.getInstance();
    }

    @Override
    public void loadConversationPage(long startTime) {
        imClient.getConversationListByPage(
                new RongIMClient.ResultCallback() {
                    public void onPageLoaded(List<Conversation> conversations) {
                        List<UIConversation> list = new ArrayList<>();
                        for (Conversation conversation : conversations) {
                            UIConversation uiConversation = new UIConversation(conversation);
                            // Only conversations whose peer is already in the user-info cache get
                            // their display data updated; the others are shown as wrapped.
                            UserInfo user = ImUtils.getCachedUserInfo(conversation.getTargetId());
                            if (user != null) {
                                ImUtils.updateConversation(uiConversation, user);
                            }
                            list.add(uiConversation);
                        }
                        RongIMConversationPresenter.this.ifViewAttached(view -> view.showConversations(startTime == 0, list));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The callback is raw, so the result is cast to the conversation list
                        // here.
                        onPageLoaded((List<Conversation>)o);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed first-page load puts the view into its empty state; a failed
                        // later page sends setEmptyState(false).
                        RongIMConversationPresenter.this.ifViewAttached(view -> dispatchEmptyState(startTime, view));
                    }

                    private void dispatchEmptyState(long startTime, ConversationChatContract.ConversationChatView view) {
                        // 初始空岛页展示
                        view.setEmptyState(startTime == 0);
                    }
                }, startTime, PAGE_SIZE, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void deleteMessage(String targetId) {
        // Removes the private conversation with this target; neither outcome is reported to the
        // view.
        imClient.removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            public void onDeleteResult(Boolean result) {
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                onDeleteResult(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void loadInformNumbers() {
        // Queries counts for the current Rong user id, then forwards friendNum, visitantNum,
        // loveNum and systemInfoNum in the view's parameter order.
        api.queryInforms(MyApp.getInstance().getRongUserId())
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<AllMessageInfoWrapInfo>() {
                    @Override
                    public void onSuccess(AllMessageInfoWrapInfo info) {
                        super.onSuccess(info);
                        RongIMConversationPresenter.this.ifViewAttached(view -> dispatchInformNumbers(info, view));
                    }

                    private void dispatchInformNumbers(AllMessageInfoWrapInfo info, ConversationChatContract.ConversationChatView view) {
                        view.showInformNumbers(info.informNum.friendNum,
                                info.informNum.visitantNum,
                                info.informNum.loveNum,
                                info.informNum.systemInfoNum);
                    }
                });
    }
}
