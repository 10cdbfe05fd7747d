/*
 * Builds one conversation-list row from an IM conversation. Type, id, draft, time, unread count
 * and summary are copied once in the constructor and stay fixed. Title, portrait and extra stay
 * settable, so the peer's user info can be filled in later. A changed conversation needs a new
 * instance.
 */
package com.melnetro.timi.rong;

import android.net.Uri;
import android.text.TextUtils;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.retrofit.MessageSummaries;

import io.rong.imlib.model.Conversation;

/**
 * One row of the conversation list: the IM conversation (latest message, unread count, draft)
 * with the peer's title, portrait and extra JSON, which ImUtils.updateConversation fills from the
 * user info.
 */
public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    /**
     * Starts as the target id, so a row whose user info has not arrived yet still shows a title.
     */
    private String title;
    private Uri portraitUri;
    private String extra;
    private final String draft;
    private final long conversationTime;
    private final int unreadMessageCount;
    /**
     * Set when an unread message mentions this user; no message of this app carries a mention.
     */
    private boolean mentioned;
    private final CharSequence conversationContent;

    public UIConversation(Conversation conversation) {
        conversationType = conversation.getConversationType();
        targetId = conversation.getTargetId();
        title = targetId;
        draft = conversation.getDraft();
        conversationTime = conversation.getSentTime();
        unreadMessageCount = conversation.getUnreadMessageCount();
        // The summary is told whether the latest message came from this user by comparing the
        // conversation's sender id with the app's IM user id; TextUtils.equals counts two nulls as
        // equal and a single null as different.
        conversationContent = MessageSummaries.getSummary(conversation.getLatestMessage(),
                TextUtils.equals(conversation.getSenderUserId(), MyApp.getInstance().getRongUserId()));
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDraft() {
        return draft;
    }

    public long getConversationTime() {
        return conversationTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isMentioned() {
        return mentioned;
    }

    public CharSequence getConversationContent() {
        return conversationContent;
    }
}
