/*
 * Wraps an IM message as a list row for a multi-type adapter. updateMessage derives the row layout
 * from the message content and direction, and getItemType hands that layout to the adapter. The
 * other accessors read send state and time straight from the wrapped message. An entity reused for
 * a changed message must go through updateMessage so that the id and layout stay in step with
 * mMessage.
 */
package com.melnetro.timi.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.timi.rong.RongIMCustomMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

/**
 * A chat row around an IM message. mType is its layout: 0 own message (end), 1 notice in the
 * centre (recall, blocked), 2 the peer's message (start).
 */
public class MessageEntity implements MultiItemEntity {
    public Message mMessage;
    public int mType;
    public int mMessageId;
    public int mProgress;
    public boolean isDurationEnough;
    public boolean isTranslating;
    public boolean isPlaying;

    public MessageEntity(Message message) {
        updateMessage(message);
    }

    public void updateMessage(Message message) {
        mMessage = message;
        mMessageId = message.getMessageId();
        MessageContent content = message.getContent();
        // Notices take priority over direction: a recalled or blocked message is centred even when
        // this user sent it.
        if (content instanceof RecallNotificationMessage || (content instanceof RongIMCustomMessage
                && RongIMCustomMessage.MSG_TYPE_BE_BLOCKED.equals(((RongIMCustomMessage) content).getType()))) {
            mType = 1;
        } else {
            mType = isSelf() ? 0 : 2;
        }
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public boolean isSelf() {
        return mMessage.getMessageDirection() == Message.MessageDirection.SEND;
    }

    public long getShowTime() {
        return mMessage.getSentTime();
    }

    public boolean isSending() {
        return mMessage.getSentStatus() == Message.SentStatus.SENDING;
    }

    public boolean isSentFailed() {
        return mMessage.getSentStatus() == Message.SentStatus.FAILED;
    }
}
