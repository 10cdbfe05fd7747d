/*
 * Provides a collapsible floating panel that sends the typed text to the current user's contacts
 * through BatchMessageSender. A send click with non-empty text switches the panel to a confirm
 * state. Confirming fetches the friend list and then the private conversation list, filling
 * languageMap with each target id's language, and only after that hands the text and the map to a
 * new BatchMessageSender. This view is that sender's SendCallback, so status, progress out of 100
 * and completion appear on the send and confirm buttons. Completion clears the input and collapses
 * the panel, and a successful run also posts a FlagTextEvent.
 */
package com.melnetro.timi.utils.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RongUserInfoExtraInfo;
import com.melnetro.timi.data.UserinfoWrapInfo;
import com.melnetro.timi.event.FlagTextEvent;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.utils.ClickGuard;
import com.melnetro.timi.utils.ImUtils;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melnetro.basecode.ui.Logger;

public class InternalFloatView extends LinearLayout implements View.OnClickListener, BatchMessageSender.SendCallback {

    private RelativeLayout panel;
    private EditText inputEdit;
    private TextView sendButton;
    private TextView confirmButton;
    private ImageView closeIcon;
    private ImageView expandIcon;
    private TextView warningText;
    /**
     * Maps target id to language in insertion order. Friends are added first and conversation
     * targets after, so a conversation entry with the same id replaces the friend's value but
     * keeps the friend's position.
     */
    private Map<String, String> languageMap;

    public InternalFloatView(Context context) {
        this(context, null);
    }

    public InternalFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with this LinearLayout as root, so the views below are found among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_internal_float_view, this);
        this.panel = findViewById(R.id.rl_internal_float_view);
        this.inputEdit = findViewById(R.id.et_internal_float_input);
        this.sendButton = findViewById(R.id.tv_internal_send);
        this.confirmButton = findViewById(R.id.tv_internal_send_confirm);
        this.warningText = findViewById(R.id.tv_internal_warning);
        this.closeIcon = findViewById(R.id.iv_internal_close);
        this.expandIcon = findViewById(R.id.iv_internal_expand);
        this.sendButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.expandIcon.setOnClickListener(this);
        this.closeIcon.setOnClickListener(this);

        this.languageMap = new LinkedHashMap<>();
    }

    @Override
    public void onClick(View view) {
        // The send button doubles as cancel: while the confirm button is visible it goes back to
        // the idle state, and otherwise it tries to start a send.
        if (view == sendButton) {
            // 切换发送状态，若在确认中，则进行取消操作，
            if (confirmButton.getVisibility() == VISIBLE) {
                showSendState();
            } else {
                trySend();
            }
        } else if (view == confirmButton) {
            // 确认后开始拉取好友并发送
            loadFriends();
        } else if (view == closeIcon) {
            setExpanded(false);
        } else if (view == expandIcon) {
            setExpanded(true);
        }
    }

    /**
     * Idle state; of the state methods here, only this one makes both buttons clickable again
     * after the sending or fetching states disabled them.
     */
    private void showSendState() {
        sendButton.setText("发送");
        confirmButton.setVisibility(INVISIBLE);
        closeIcon.setVisibility(VISIBLE);
        sendButton.setClickable(true);
        confirmButton.setClickable(true);
    }

    /**
     * Leaves clickability as it is, so it relies on the idle state having re-enabled both buttons.
     */
    private void showConfirmState() {
        sendButton.setText("取消");
        confirmButton.setText("确认");
        confirmButton.setVisibility(VISIBLE);
        closeIcon.setVisibility(INVISIBLE);
    }

    /**
     * Every expand or collapse also refreshes the warning and hides the soft keyboard.
     */
    private void setExpanded(boolean expanded) {
        panel.setVisibility(expanded ? VISIBLE : INVISIBLE);
        expandIcon.setVisibility(expanded ? INVISIBLE : VISIBLE);
        updateWarningVisibility();
        hideKeyboard();
    }


    /**
     * Progress starts at 0/100 and onProgress then updates it; both buttons stay disabled until
     * onFinished restores the idle state.
     */
    private void showSendingState() {
        sendButton.setText("发送中...");
        confirmButton.setText("0/100");
        sendButton.setClickable(false);
        confirmButton.setClickable(false);
    }


    private void showFetchingFriendsState() {
        sendButton.setText("拉取好友...");
        confirmButton.setText("");
        sendButton.setClickable(false);
        confirmButton.setClickable(false);
    }

    private void showFetchingHistoryState() {
        sendButton.setText("拉取聊天历史...");
        confirmButton.setText("");
        sendButton.setClickable(false);
        confirmButton.setClickable(false);
    }

    /**
     * Blank input is ignored, and ClickGuard drops a quick repeated click before the confirm state
     * appears.
     */
    private void trySend() {
        // 启动发送
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            return;
        }

        // 点击节流
        if (ClickGuard.isFastClick()) return;

        showConfirmState();
        updateWarningVisibility();

    }

    private void updateWarningVisibility() {
        // The warning shows only when the current user's language is exactly zh-CN; any other
        // value, including null, hides it with GONE.
        String language = MyApp.getInstance().getUserInfo().getLanguage();
        if ("zh-CN".equals(language)) {
            warningText.setVisibility(VISIBLE);
        } else {
            warningText.setVisibility(GONE);
        }
    }

    private void hideKeyboard() {
        // Uses this view's own window token rather than a focused view's.
        InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    /**
     * Each send builds a fresh BatchMessageSender with the current user's language and the
     * collected id-to-language map, and this view receives its callbacks.
     */
    private void sendMessages(String text) {
        String language = MyApp.getInstance().getUserInfo().getLanguage();
        BatchMessageSender sender = new BatchMessageSender();
        sender.setProgressListener(this);
        sender.addEntries(languageMap);
        sender.start(language, text);
    }


    /**
     * An empty status falls back to the generic sending label.
     */
    @Override
    public void onStatus(String text) {
        if (TextUtils.isEmpty(text)) {
            sendButton.setText("发送中...");
        } else {
            sendButton.setText(text);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Progress is shown against a fixed total of 100.
        confirmButton.setText(progress + "/100");
    }

    @Override
    public void onFinished(boolean success) {
        // Runs for both outcomes: it clears the text, makes the buttons clickable again and
        // collapses the panel; only success posts the event.
        inputEdit.setText("");
        showSendState();
        setExpanded(false);
        if (success) {
            // 完成发送时，更新
            EventBus.getDefault().post(new FlagTextEvent(true));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            setExpanded(false);
        }
    }

    // 拉取好友
    private void loadFriends() {
        showFetchingFriendsState();
        // Cleared first so that ids from an earlier run are not sent this message.
        languageMap.clear();

        String rongUserId = MyApp.getInstance().getRongUserId();
        // The friend list fills the map and then chains into loadConversations; on error the flow
        // stops there and the idle state returns.
        ApiClient.getApi()
                .queryFriendList(10000, 1, rongUserId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<UserinfoWrapInfo>() {
                    @Override
                    public void onSuccess(UserinfoWrapInfo userinfoWrapInfo) {
                        super.onSuccess(userinfoWrapInfo);
                        cacheUserLanguages(userinfoWrapInfo);
                        loadConversations();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // 重新开始状态
                        showSendState();
                    }
                });
    }

    // 拉取聊天历史
    private void loadConversations() {
        showFetchingHistoryState();
        // Both outcomes go on to send, so a failed history fetch still sends to the friends
        // already in the map; the text is read from the input again at this point.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {

                cacheConversationLanguages(conversations);
                // 发送
                sendMessages(inputEdit.getText().toString());
                // 显示发送中状态
                showSendingState();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Logger.e("InternalFloatView", "拉取聊天历史失败：" + e);
                // 发送
                sendMessages(inputEdit.getText().toString());
                // 显示发送中状态
                showSendingState();
            }
        }, Conversation.ConversationType.PRIVATE);

    }

    /**
     * Only conversations whose target has cached Rong user info with a non-empty language in its
     * extra info are added; null or empty lists add nothing.
     */
    private void cacheConversationLanguages(List<Conversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        for (Conversation conversation : conversations) {
            io.rong.imlib.model.UserInfo cachedUserInfo = ImUtils.getCachedUserInfo(conversation.getTargetId());
            if (cachedUserInfo == null) {
                continue;
            }
            RongUserInfoExtraInfo extraInfo = ImUtils.parseExtraInfo(cachedUserInfo);
            if (extraInfo == null || TextUtils.isEmpty(extraInfo.language)) {
                continue;
            }
            languageMap.put(conversation.getTargetId(), extraInfo.language);
        }
    }

    private void cacheUserLanguages(UserinfoWrapInfo wrapInfo) {
        if (wrapInfo == null || wrapInfo.users == null) return;
        for (com.melnetro.timi.data.UserInfo user : wrapInfo.users) {
            // Friend languages are stored as they come, even when null or empty, unlike the
            // conversation pass, which skips empty ones.
            languageMap.put(user.getTimiId(), user.getLanguage());
        }
    }

}
