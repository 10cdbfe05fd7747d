/*
 * Adds clear-history to the chat presenter's requests, and adds its success and failure outcomes
 * to the chat view's callbacks.
 */
package com.melnetro.timi.ui.chat.option;

import com.melnetro.timi.ui.chat.ChatContract;

public interface ChatOptionContract {

    interface ChatOptionView extends ChatContract.MessageView {
        void clearHistory(String toID);
    }

    interface ChatOptionResultView extends ChatContract.ChatView {

        void onClearHistorySuccess();

        void onClearHistoryFailed();
    }
}
