/*
 * Shows a long-press menu for one chat message, with delete, resend, revoke and save entries.
 * Which entries appear is decided once, in the constructor, from the message. Resend appears for
 * failed sends. Revoke appears for the user's own messages less than two minutes old by
 * server-corrected time. Save appears for text, image and file messages, and for voice messages
 * with a non-empty extra. A tap passes the action code and the message to the listener, then
 * closes the window.
 */
package com.melnetro.timi.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnetro.timi.R;
import com.melnetro.timi.data.MessageEntity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import melnetro.basecode.ui.Logger;

/**
 * 聊天消息长按弹窗
 */
public class ChatMsgPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final int ACTION_DELETE = 11;
    public static final int ACTION_RESEND = 12;
    public static final int ACTION_REVOKE = 13;
    public static final int ACTION_SAVE = 14;

    private TextView deleteView, resendView, revokeView, saveView;
    private View    resendDivider, revokeDivider, saveDivider;
    private MessageEntity message;

    private OnMsgActionListener actionListener;

    public ChatMsgPopupWindow(Context context, MessageEntity message) {
        super(context);
        this.message = message;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_chat_msg, null);
        deleteView = contentView.findViewById(R.id.tv_popup_chat_msg_delete);
        resendView = contentView.findViewById(R.id.tv_popup_chat_msg_resend);
        resendDivider = contentView.findViewById(R.id.view_popup_chat_msg_line_resend);
        revokeView = contentView.findViewById(R.id.tv_popup_chat_msg_revoke);
        revokeDivider = contentView.findViewById(R.id.view_popup_chat_msg_line_revoke);
        saveView = contentView.findViewById(R.id.tv_popup_chat_msg_save);
        saveDivider = contentView.findViewById(R.id.view_popup_chat_msg_line_save);

        deleteView.setOnClickListener(this);
        resendView.setOnClickListener(this);
        revokeView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        setContentView(contentView);
        // A transparent background, so only the inflated content is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Each entry is shown or hidden together with its divider, so no stray line is left
        // behind.
        setResendVisible(message.isSentFailed());
        setRevokeVisible(canRevoke());
        setSaveVisible(isSaveAllowed());
        updateSaveLabel();
    }

    @Override
    public void onClick(View v) {
        // Stays 0 if the clicked view matches no entry.
        int action = 0;
        if (v == deleteView) {
            action = ACTION_DELETE;
        } else if (v == resendView) {
            action = ACTION_RESEND;
        } else if (v == revokeView) {
            action = ACTION_REVOKE;
        } else if (v == saveView) {
            action = ACTION_SAVE;
        }
        if (actionListener != null && message != null) {
            actionListener.onAction(action, message);
        }
        // Closes whether or not a listener is set.
        dismiss();
    }

    /**
     * 设置重发是否可见(发送失败的消息)
     */
    private void setResendVisible(boolean visible) {
        resendView.setVisibility(visible ? View.VISIBLE : View.GONE);
        resendDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置撤回是否可见(自己发出的并且在2min内的消息)
     */
    private void setRevokeVisible(boolean visible) {
        revokeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        revokeDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置保存是否可见(文本, 图片, 文件或带 extra 的语音)
     */
    private void setSaveVisible(boolean visible) {
        saveView.setVisibility(visible ? View.VISIBLE : View.GONE);
        saveDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateSaveLabel() {
        MessageContent content = message.mMessage.getContent();
        if (content instanceof ImageMessage || content instanceof FileMessage) {
            // Image and file messages get the chat_save label; text and voice keep the label from
            // the layout.
            saveView.setText(R.string.chat_save);
        }
    }

    /**
     * 该 message 是否可以撤回
     */
    private boolean canRevoke() {
        if (message.isSelf()) {
            long sendTime = message.mMessage.getSentTime();   // 消息的发送时间
            long now = System.currentTimeMillis();  // 当前的本地时间
            long deltaTime = RongIMClient.getInstance().getDeltaTime(); // 本地与服务器的时间差
            // Age in ms after correcting for the server time difference. Example: now 1,000,000,
            // delta 0, sent 900,000 gives 100,000, which is under 120,000, so revoke is shown.
            return (now - deltaTime - sendTime) < 120000;   // 相差2min不到则返回true
        } else {
            return false;
        }
    }

    /**
     * 是否可以存档：文本，图片，文件消息一直为 true
     * 语音消息的 "extra" 为空时隐藏 save
     */
    private boolean isSaveAllowed() {
        MessageContent content = message.mMessage.getContent();
        if (content instanceof TextMessage || content instanceof ImageMessage || content instanceof FileMessage) {
            return true;
        } else if (content instanceof VoiceMessage) {
            // A voice message is saveable only when its extra is non-empty. Any other content type
            // is not saveable.
            return !TextUtils.isEmpty(((VoiceMessage) content).getExtra());
        }
        return false;
    }

    public void showOnView(View v) {
        if (v != null) {
            // showAsDropDown puts the window's top at the anchor's bottom. Shifting it up by half
            // the anchor height makes it overlap the anchor from its middle.
            int yOffset = -v.getHeight() / 2;
            showAsDropDown(v, 0, yOffset);
        } else {
            Logger.e("ChatMsgPopupWindow", "showOnMsgView(view) view is null");
        }
    }

    public void setActionListener(OnMsgActionListener listener) {
        actionListener = listener;
    }

    public interface OnMsgActionListener {
        void onAction(int action, @NonNull MessageEntity message);
    }

}
