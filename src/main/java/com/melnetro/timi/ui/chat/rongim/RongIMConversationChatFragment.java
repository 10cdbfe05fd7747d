/*
 * Conversation list fragment with an MVP presenter. onViewCreated wires the rows, the
 * system-message entry and pull-to-refresh, then asks for the first page and the notice counters.
 * Reloads pass time 0 to loadConversationPage; loading more passes the time of the last row shown.
 * The presenter answers through showConversations, which replaces the list when clear is set and
 * appends otherwise, or through setEmptyState. The EventBus registration lasts from onCreate to
 * onDestroy. Message, unread and draft events reload from time 0, and user info updates matching
 * rows in place.
 */
package com.melnetro.timi.ui.chat.rongim;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.melnetro.timi.R;
import com.melnetro.timi.data.ClearUnreadMessageStatusEvent;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.event.MessageSendEvent;
import com.melnetro.timi.rong.ConversationDraftEvent;
import com.melnetro.timi.rong.UIConversation;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.ui.chat.system.SystemMessageActivity;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import melnetro.basecode.ui.ToastUtils;

/**
 * The conversation list: private chats newest first with their unread counts and drafts, pulled
 * and paged; the system-message entry with its counter. A row opens the chat, its swipe menu
 * deletes the conversation. The list follows new and sent messages, drafts, read chats and user
 * info as they change.
 */
public class RongIMConversationChatFragment
        extends MvpFragment<ConversationChatContract.ConversationChatView, RongIMConversationPresenter>
        implements ConversationChatContract.ConversationChatView, OnRefreshLoadListener {

    View mRoot;
    ImageView ivAdd;
    RecyclerView mRcvMessage;
    SwipeLoadLayout mSwipeLoadLayoutMsg;

    private Unbinder unbinder;
    private TextView systemUnreadView;
    /**
     * Created with the fragment, so the rows outlive any one view; each new RecyclerView gets this
     * same adapter in onViewCreated.
     */
    private final ConversationListAdapter adapter = new ConversationListAdapter(new ArrayList<>());

    @NonNull
    @Override
    public RongIMConversationPresenter createPresenter() {
        return new RongIMConversationPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so events still arrive
        // while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_conversation, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        systemUnreadView = view.findViewById(R.id.tv_fragment_chat_system_unread);
        // The counter next to this entry is filled by loadInformNumbers through showInformNumbers.
        view.findViewById(R.id.lyt_fragment_chat_system).setOnClickListener(v -> SystemMessageActivity.start(requireContext()));
        mRcvMessage.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRcvMessage.setAdapter(adapter);
        // Clicks come from child views of a row, and onRowClick tells the row body from the delete
        // button by view id.
        adapter.setOnItemChildClickListener((a, v, position) -> onRowClick(v, adapter.getItem(position)));
        mSwipeLoadLayoutMsg.setOnRefreshLoadListener(this);
        // Time 0 asks for the newest conversations; pull-to-refresh and the events use the same
        // value.
        presenter.loadConversationPage(0);
        presenter.loadInformNumbers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onRowClick(View v, UIConversation conversation) {
        if (v.getId() == R.id.cyt_container) {
            ImUtils.openChat(requireContext(), conversation);
        } else if (v.getId() == R.id.txt_delete) {
            presenter.deleteMessage(conversation.getTargetId());
            // The row leaves the adapter at once, without waiting for the presenter's delete to
            // finish.
            adapter.removeByTarget(conversation.getTargetId());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLoadController refreshLayout) {
        presenter.loadConversationPage(0);
        presenter.loadInformNumbers();
    }

    /**
     * The next page holds the conversations older than the last one shown.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLoadController refreshLayout) {
        List<UIConversation> shown = adapter.getData();
        // With no rows shown, this falls back to 0 and loads the newest page again, like a
        // refresh.
        presenter.loadConversationPage(shown.isEmpty() ? 0 : shown.get(shown.size() - 1).getConversationTime());
    }

    @Override
    public void showConversations(boolean clear, List<UIConversation> conversations) {
        if (clear) {
            adapter.setNewData(conversations);
            // Replacing the data ends the pull-to-refresh and appending ends the load-more; each
            // is given the number of rows received and PAGE_SIZE.
            mSwipeLoadLayoutMsg.finishRefresh(conversations.size(), RongIMConversationPresenter.PAGE_SIZE);
        } else {
            adapter.addData(conversations);
            mSwipeLoadLayoutMsg.finishLoadMore(conversations.size(), RongIMConversationPresenter.PAGE_SIZE);
        }
    }

    @Override
    public void setEmptyState(boolean empty) {
        // Both indicators are ended because the answer may follow either a refresh or a load-more;
        // the rows are cleared only when empty is true.
        mSwipeLoadLayoutMsg.finishRefresh();
        mSwipeLoadLayoutMsg.finishLoadMore();
        if (empty) {
            adapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void showInformNumbers(int friendNum, int visitantNum, int loveNum, int systemInfoNum) {
        // Only the system count is shown here, and the friend, visitor and love counts go unused.
        // A count of zero hides the badge.
        systemUnreadView.setVisibility(systemInfoNum > 0 ? View.VISIBLE : View.GONE);
        systemUnreadView.setText(String.valueOf(systemInfoNum));
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showFailure() {
        ToastUtils.showShort(R.string.error_data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageReceiveEvent event) {
        // Each of these events reloads from time 0, the newest conversation.
        presenter.loadConversationPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSent(MessageSendEvent event) {
        presenter.loadConversationPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCleared(ClearUnreadMessageStatusEvent event) {
        presenter.loadConversationPage(0);
    }

    /**
     * The draft is kept with the conversation, then the list shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraft(ConversationDraftEvent event) {
        // The draft is saved through the Rong client under its conversation type and target. The
        // list reloads only after a successful save, and an error shows the client's message as a
        // toast.
        RongIMClient.getInstance().saveTextMessageDraft(event.type, event.targetId, event.draft,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean saved) {
                        presenter.loadConversationPage(0);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort(errorCode.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(UserInfo user) {
        // Each shown row whose target id equals the user's id is updated and redrawn on its own,
        // without reloading the list.
        List<UIConversation> shown = adapter.getData();
        for (int i = 0; i < shown.size(); i++) {
            if (TextUtils.equals(shown.get(i).getTargetId(), user.getUserId())) {
                ImUtils.updateConversation(shown.get(i), user);
                adapter.notifyItemChanged(i);
            }
        }
    }
}
