/*
 * Static helpers that turn chat message data into what the chat screen shows: small JSON wrappers
 * for translation and speech-recognition text, type tests on messages, building message rows with
 * time headers, video and image metadata, opening the video and image viewers, and sizing voice
 * bubbles and scaled media. Nothing here holds state, and the list methods change the list the
 * caller passes in. JSON failures are caught and come back as null, false, zero or an empty pair
 * rather than being thrown.
 */
package com.melnetro.timi.im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.melnetro.timi.R;
import com.melnetro.timi.data.ChatImageInfo;
import com.melnetro.timi.data.MessageEntity;
import com.melnetro.timi.data.VideoMessageExtra;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.utils.MediaUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

public class ChatMessageUtils {

    public static final String LOG_TAG = "ChatMessageUtils";

    public static final String VIDEO_FILE_TYPE = "video";

    private static final String TRANSLATION_KEY = "translation";
    private static final String RECOGNITION_KEY = "recognition";
    private static final String LANGUAGE_KEY = "language";

    //{"translation": ""}
    public static String toTranslationJson(String content) {
        // Empty or null content gives null rather than an object with an empty value; "hi" gives
        // {"translation":"hi"}.
        if (!TextUtils.isEmpty(content)) {
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put(TRANSLATION_KEY, content);
            return json.toString();
        }
        return null;
    }

    //{"translation": ""}
    public static String parseTranslation(String json) {
        // Gives null when the input is empty, is not a JSON object, or lacks the key.
        if (!TextUtils.isEmpty(json)) {
            try {
                com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSON.parseObject(json);
                return o.getString(TRANSLATION_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //{"recognition": "", "translation": ""}
    public static String toRecognitionJson(String recognition, String translation) {
        // Both parts must be non-empty; if either is empty, nothing is built and the result is
        // null.
        if (!TextUtils.isEmpty(recognition) && !TextUtils.isEmpty(translation)) {
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put(RECOGNITION_KEY, recognition);
            json.put(TRANSLATION_KEY, translation);
            return json.toString();
        }
        return null;
    }

    //{"recognition": "", "translation": ""}
    //String[]{recognition, translation}
    public static String[] parseRecognitionAndTranslation(String json) {
        // Always a two-slot array, never null; a slot stays null when the input is empty or
        // malformed or lacks that key, so callers must check each slot.
        String[] result = new String[2];
        if (!TextUtils.isEmpty(json)) {
            try {
                com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSON.parseObject(json);
                result[0] = o.getString(RECOGNITION_KEY);
                result[1] = o.getString(TRANSLATION_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isSendMessage(Message message) {
        return message != null && message.getMessageDirection() == Message.MessageDirection.SEND;
    }

    //普通文本消息
    public static boolean isTextMessage(Message message) {
        return message != null && message.getContent() instanceof TextMessage;
    }

    public static String getTextContent(Message message) {
        // Any message that is not plain text, including null, gives null.
        if (isTextMessage(message))
            return ((TextMessage) message.getContent()).getContent();
        return null;
    }

    //增加新消息时调用
    public static void appendMessage(@NonNull List<MessageEntity> messageEntityList, Message appendFirstLoadMessage) {
        MessageEntity message = new MessageEntity(appendFirstLoadMessage);
        long thisMessageShowTime = message.getShowTime();
        // The list is kept oldest first. A new row gets a time header when it is the first row, or
        // when its show time is more than 180000 ms after the last row: last at 10:00:00 and new
        // at 10:03:01 gives a header, while new at 10:02:59 does not.
        if (messageEntityList.isEmpty() || (thisMessageShowTime - messageEntityList.get(messageEntityList.size() - 1).getShowTime() > 3 * 60 * 1000)) {
            message.isDurationEnough = true;
        }
        messageEntityList.add(message);
    }

    //更多消息时调用
    public static int prependMessages(@NonNull List<MessageEntity> messageEntityList, List<Message> moreMessageList) {
        // Counts only the rows actually added, so the result can be smaller than
        // moreMessageList.size().
        int addCount = 0;
        // Each message is put in at index 0, so the input must run newest first for the list to
        // stay oldest first.
        for (int i = 0; i < moreMessageList.size(); i++) {
            // Command notifications are skipped and never become rows.
            if (moreMessageList.get(i).getContent() instanceof CommandNotificationMessage) continue;
            MessageEntity messageEntity = new MessageEntity(moreMessageList.get(i));
            long thisMessageShowTime = messageEntity.getShowTime();
            // Compares the current head with the older message about to go in front of it. A gap
            // over 3 minutes gives the head its own time header; a shorter one takes away the
            // header it had as the oldest row.
            if (messageEntityList.size() > 0) {
                messageEntityList.get(0).isDurationEnough = messageEntityList.get(0).getShowTime() - thisMessageShowTime > 3 * 60 * 1000;
            }
            messageEntityList.add(0, messageEntity);
            addCount++;
        }
        // Whatever is first is now the oldest loaded row and always gets a header, even when
        // nothing was added.
        if (messageEntityList.size() > 0) {
            messageEntityList.get(0).isDurationEnough = true;
        }
        return addCount;
    }

    public static Uri toFileUri(String path) {
        if (!path.startsWith("file://")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path);
    }

    //封装video额外信息
    public static VideoMessageExtra buildVideoExtra(String path, String thumbUrl, int duration) {
        // Width and height are read from the file at path, but duration is the caller's value, not
        // the file's.
        MediaUtils.MediaInfo2 videoInfo = MediaUtils.getVideoInfo(path);

        VideoMessageExtra result = new VideoMessageExtra();
        result.setFileType(VIDEO_FILE_TYPE);
        result.setThumbUrl(thumbUrl);
        result.setHeight(videoInfo.height);
        result.setWidth(videoInfo.width);
        result.setDuration(duration);
        return result;
    }

    //解析Video额外信息
    public static VideoMessageExtra parseVideoExtra(String videoExtra) {
        VideoMessageExtra result = null;
        try {
            // Null when the string cannot be parsed into VideoMessageExtra.
            result = com.alibaba.fastjson.JSONObject.parseObject(videoExtra, VideoMessageExtra.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getVideoDuration(String videoExtra) {
        VideoMessageExtra extra = parseVideoExtra(videoExtra);
        // An extra that cannot be parsed gives a duration of 0.
        return extra != null ? extra.getDuration() : 0;
    }

    //判断文件消息是不是视频消息
    public static boolean isVideoFileExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                // Only the fileType field is read; a file counts as video when it equals "video",
                // the value buildVideoExtra writes.
                com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSONObject.parseObject(extra);
                String fileType = o.getString("fileType");
                return VIDEO_FILE_TYPE.equals(fileType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isVideoFileMessage(Message message) {
        if (message != null && message.getContent() instanceof FileMessage) {
            FileMessage content = (FileMessage) message.getContent();
            return isVideoFileExtra(content.getExtra());
        }
        return false;
    }

    //打开文件类型消息
    public static void openFileMessage(Context context, @NonNull MessageContent content) {
        if (content instanceof FileMessage) {
            FileMessage fileContent = (FileMessage) content;
            if (isVideoFileExtra(fileContent.getExtra())) {
                Uri localPath = fileContent.getLocalPath();
                if (localPath != null) {
                    // A local copy is opened with true only when the path names an existing
                    // regular file; otherwise the remote URL, which may be null, is passed with
                    // false.
                    File localVideo = new File(localPath.getPath());
                    if (localVideo.isFile() && localVideo.exists()) {
                        com.melnetro.timi.ui.chat.VideoViewActivity.launch(context
                                , localPath.toString()
                                , true);
                        return;
                    }
                }
                Uri mediaUrl = fileContent.getMediaUrl();
                com.melnetro.timi.ui.chat.VideoViewActivity.launch(context
                        , mediaUrl == null ? null : mediaUrl.toString()
                        , false);

            } else {
                Logger.e(LOG_TAG, "暂不支持当前文件类型");
            }
        } else {
            Logger.e(LOG_TAG, "当前消息非文件类型");
        }
    }

    //查看图片消息
    public static void showImagePreview(Activity activity, View view, ImageMessage currentImageMessage
            , List<MessageEntity> wholeConversation) {

        // Missing arguments return silently, with no toast.
        if (activity == null || view == null || currentImageMessage == null) {
            return;
        }

        ChatImageInfo info = createImageInfo(currentImageMessage);
        // The tapped image must have a remote URL; one with only a local file shows the error
        // toast.
        if (TextUtils.isEmpty(info.url)) {
            ToastUtils.showShort(R.string.error_data);
            return;
        }

        // The viewer gets every image in the conversation, in list order, along with the tapped
        // one.
        List<ChatImageInfo> allImages = toChatImageInfos(wholeConversation);
        if (allImages.size() == 0) {
            ToastUtils.showShort(R.string.error_data);
            return;
        }

        com.melnetro.timi.ui.chat.ImageViewActivity.launch(activity, view, info, allImages);
    }

    private static List<ChatImageInfo> toChatImageInfos(List<MessageEntity> wholeConversation) {
        List<ChatImageInfo> allImages = new ArrayList<>();
        for (MessageEntity entity : wholeConversation) {
            ChatImageInfo info = extractImageInfo(entity);
            if (info != null) {
                allImages.add(info);
            }
        }
        return allImages;
    }

    //从会话中提取图片类型消息
    private static ChatImageInfo extractImageInfo(MessageEntity entity) {
        // Rows with no message or content, and rows that are not images, give null and are left
        // out of the list.
        if (entity != null && entity.mMessage != null && entity.mMessage.getContent() != null) {
            MessageContent content = entity.mMessage.getContent();
            if (content instanceof ImageMessage) {
                return createImageInfo((ImageMessage) content);
            }
        }
        return null;
    }

    private static ChatImageInfo createImageInfo(ImageMessage content) {
        Uri localUri = content.getLocalUri();
        // Both strings default to empty, never null; localPath is filled only when the local file
        // exists, and the flag records whether it was.
        String mediaUrl = "";
        if (content.getMediaUrl() != null) {
            mediaUrl = content.getMediaUrl().toString();
        }

        String localPath = "";
        if (localUri != null) {
            File localImage = new File(localUri.getPath());
            if (localImage.isFile() && localImage.exists()) {
                localPath = localUri.getPath();
            }
        }
        return new ChatImageInfo(mediaUrl, localPath, !TextUtils.isEmpty(localPath));
    }

    //按时长补空格，blankPrefix为true时空格在前
    public static String formatVoiceDuration(long duration, boolean blankPrefix) {
        // Padding is four spaces plus four more for each full 10 of duration, using integer
        // division: 25 gives factor 2 and 12 spaces, so with blankPrefix the result is twelve
        // spaces then 25".
        String space = "    ";
        StringBuilder blank = new StringBuilder(space);
        long factor = duration / 10;
        for (int i = 0; i < factor; i++) {
            blank.append(space);
        }
        if (blankPrefix)
            return blank.toString() + duration + "\"";
        else
            return duration + "\"" + blank.toString();
    }

    public static boolean isCustomMessageOfType(MessageContent messageContent, RongIMCustomMessage.MessageType type) {
        // Content that is not a custom message, or whose type string is null, never matches.
        if (messageContent instanceof RongIMCustomMessage) {
            RongIMCustomMessage msg = (RongIMCustomMessage) messageContent;
            String infoType = msg.getType();
            if (infoType != null) {
                // Matches when the stored type string equals type.toString().
                if (infoType.equals(type.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int computeScaledWidth(int sourceWidth, int sourceHeight, int height) {
        if (sourceWidth > 0 && sourceHeight > 0 && height > 0) {
            // Keeps the aspect ratio, computing in float and truncating: a 1920x1080 source at
            // height 270 gives 480. If any input is zero or negative, the height is returned,
            // which makes a square.
            return (int) (1.0f * sourceWidth * height / sourceHeight);
        } else
            return height;
    }

    public static int computeScaledHeight(int sourceWidth, int sourceHeight, int width) {
        if (sourceWidth > 0 && sourceHeight > 0 && width > 0) {
            // The mirror of computeScaledWidth: a 1080x1920 source at width 270 gives 480, and bad
            // input returns the width.
            return (int) (1.0f * sourceHeight * width / sourceWidth);
        } else
            return width;
    }
}
