package com.melnetro.timi.rong;

import io.rong.imlib.model.Conversation;

/**
 * The text left in a chat's input when the chat is closed; the conversation list keeps it as the
 * conversation's draft.
 */
public class ConversationDraftEvent {
    public final Conversation.ConversationType type;
    public final String targetId;
    public final String draft;

    public ConversationDraftEvent(Conversation.ConversationType type, String targetId, String draft) {
        this.type = type;
        this.targetId = targetId;
        this.draft = draft;
    }
}
