/*
 * Turns a chat message into a short one-line preview string. Plain text is shortened, recall
 * notices name who recalled the message, and media and custom messages map to fixed localized
 * labels. Any other content type, or missing data, gives null.
 */
package com.melnetro.timi.retrofit;

import android.content.Context;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.im.ChatMessageUtils;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.utils.ImUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 聊天消息内容摘要
 */
public class MessageSummaries {
    /**
     * Delegates with a null extra, so both overloads give the same result for the same message.
     */
    public static String getSummary(MessageContent messageContent, boolean isFromSelf) {
        return getSummary(messageContent, null, isFromSelf);
    }

    /**
     * extra is accepted but never read here, so it has no effect on the summary.
     */
    public static String getSummary(MessageContent messageContent, String extra, boolean isFromSelf) {
        if (messageContent == null) return null;
        Context context = MyApp.getInstance();
        if (messageContent instanceof TextMessage) {
            String content = ((TextMessage) messageContent).getContent();
            if (content != null) {
                // Keeps at most the first 100 UTF-16 chars, so a 150-char text comes back as its
                // first 100. A null text falls through to the final null.
                if (content.length() > 100) {
                    return content.substring(0, 100);
                }
                return content;
            }
        } else if (messageContent instanceof RecallNotificationMessage) {
            RecallNotificationMessage recallNtf = (RecallNotificationMessage) messageContent;
            // The sender's own recall uses a fixed string. For others, the operator's cached
            // display name is used, or the raw operator id when no cached user is found.
            if (isFromSelf) {
                return context.getString(R.string.chat_revoke);
            }
            String operatorId = recallNtf.getOperatorId();
            UserInfo userInfo = ImUtils.getCachedUserInfo(recallNtf.getOperatorId());
            return context.getString(R.string.chat_revoke_other, userInfo != null ? userInfo.getName() : operatorId);
        } else if (messageContent instanceof ImageMessage) {
            return context.getString(R.string.summary_image);
        } else if (messageContent instanceof VoiceMessage) {
            return context.getString(R.string.summary_voice);
        } else if (messageContent instanceof FileMessage) {
            // A FileMessage counts as a video only when its extra string passes the video check;
            // every other file gets the generic file label.
            if (ChatMessageUtils.isVideoFileExtra(((FileMessage) messageContent).getExtra())) {
                return context.getString(R.string.summary_video);
            } else {
                return context.getString(R.string.summary_file);
            }
        } else if (messageContent instanceof RongIMCustomMessage) {
            RongIMCustomMessage msg = (RongIMCustomMessage) messageContent;
            if (msg.getType() != null) {
                // valueOf needs the type string to exactly match a MessageType constant, or it
                // throws IllegalArgumentException. Constants other than the two handled leave the
                // switch and reach the final null.
                switch (RongIMCustomMessage.MessageType.valueOf(msg.getType())) {
                    case VIDEO_CALL:
                        return MyApp.getInstance().getString(R.string.summary_video_call);
                    case BE_BLOCKED:
                        return MyApp.getInstance().getString(R.string.chat_blocked_by_other);
                }
            }
        }
        // Reached for unknown content types, null text, a null custom type and unhandled custom
        // types.
        return null;
    }
}
