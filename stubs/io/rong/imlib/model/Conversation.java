// Stand-in for RongCloud IMLib (needs RongCloud's cloud): one chat in this user's conversation list on the local relay
// (latest message, unread count, draft).
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private String draft;
    private Message latest;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount, String draft, Message latest) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.draft = draft;
        this.latest = latest;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public String getDraft() {
        return draft;
    }

    public MessageContent getLatestMessage() {
        return latest == null ? null : latest.getContent();
    }

    public long getSentTime() {
        return latest == null ? 0 : latest.getSentTime();
    }

    public String getSenderUserId() {
        return latest == null ? null : latest.getSenderUserId();
    }

    /**
     * Only PRIVATE exists in this stub, while RongCloud's ConversationType also has types such as
     * GROUP, CHATROOM and SYSTEM.
     */
    public enum ConversationType {PRIVATE}
}
