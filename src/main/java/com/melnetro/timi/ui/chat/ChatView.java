/*
 * Lists the calls a chat screen answers: display updates for the message list and contact
 * (refresh, remove or update a message, show user info, toast) and handlers for composer input
 * such as text, picture, file, video, voice recording, gift and video call.
 */
package com.melnetro.timi.ui.chat;

import com.melnetro.timi.data.IMUserInfo;

import io.rong.imlib.model.Message;

import java.util.List;

public interface ChatView {

    void refreshMessages();

    void removeMessage(int messageId);

    void showUserInfo(IMUserInfo userInfo);

    void updateMessage(Message message, int position);

    void showToast(String text);

    void sendVideo(String videoPath, String thumbPath, long duration);

    void showMessages(List<Message> messageArr);

    void pickPicture();

    void onTranslationToggled(boolean on);

    void recordVideo();

    void onGiftClick();

    void sendText();

    void pickFile();

    void onRecordStart();

    void onRecordSend();

    void onRecordCancel();

    void onInputTextChanged();

    void onVideoCallClick();

    void onVoiceClick();

    void onCameraClick();

    void onImageClick();

    void showBlacklistTip();

    boolean isBlockedNoticeLast();
}
