/*
 * Pairs the conversation list's presenter and view: the presenter pages private conversations by
 * timestamp, deletes one by target id and fetches notice counts, and the view receives each
 * result.
 */
package com.melnetro.timi.ui.chat.rongim;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.rong.UIConversation;

import java.util.List;

public interface ConversationChatContract {
    interface ConversationChatPresenter {
        void loadConversationPage(long time);
        void deleteMessage(String targetId);
        void loadInformNumbers();
    }

    interface ConversationChatView extends BaseView2 {
        void showConversations(boolean clear, List<UIConversation> conversations);
        void setEmptyState(boolean empty);
        void showInformNumbers(int friendNum, int visitantNum, int loveNum, int systemInfoNum);
    }
}
