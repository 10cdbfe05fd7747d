/*
 * Runs one conversation through RongIMClient: it pages history, sends text, voice, image and video
 * messages, translates outgoing and received text, and handles delete, recall, resend and
 * blacklist state. Most outgoing messages are first inserted locally with SENDING status and
 * announced as new through an EventBus MessageStateHolder, then sent; every send outcome posts
 * another holder so listeners refresh that row. Blacklist state lives in two separate flags:
 * inBlacklist from the SDK status query, and blocked from REJECTED_BY_BLACKLIST send errors. init
 * starts the first page load and both blacklist checks after construction; SDK callbacks write the
 * shared fields without locking.
 */
package com.melnetro.timi.ui.chat;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.cos.CosManager;
import com.melnetro.timi.cos.UploadTask;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.data.IMUserInfoWrapResultInfo;
import com.melnetro.timi.data.RongUserInfoWrapInfo;
import com.melnetro.timi.data.VideoMessageExtra;
import com.melnetro.timi.event.MessageStateHolder;
import com.melnetro.timi.greendao.gen.manage.RongUserInfoManager;
import com.melnetro.timi.im.ChatException;
import com.melnetro.timi.im.ChatMessageUtils;
import com.melnetro.timi.im.MessageTextCache;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rong.RongEvents;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.speech.voicemsg.VoiceRecognizeQueue;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.translate.TranslateModel;
import com.melnetro.timi.utils.CacheUtils2;
import com.melnetro.timi.utils.DeviceUtils;
import com.melnetro.timi.utils.ErrorReporter;
import com.melnetro.timi.utils.ImUtils;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.ui.Logger;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class ChatPresenter {
    private static final String TAG = "ChatPresenter";

    /**
     * Receives message lists, upload progress, row removals, refresh requests, peer info and the
     * blacklist tip.
     */
    private ChatView view;
    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * Stays false until the asynchronous getBlacklistStatus answer arrives or setInBlacklist is
     * called, so checkBlacklist reports false right after init.
     */
    private boolean inBlacklist;
    /**
     * Only a REJECTED_BY_BLACKLIST send error sets this to true, and nothing here resets it;
     * deleteAndResend does nothing while it is true.
     */
    private boolean blocked;
    private final int pageSize = 20;
    /**
     * Ensures at most one history request is in flight; both callbacks clear it, so a failed load
     * does not block the next one.
     */
    private boolean loadingHistory = false;
    /**
     * Created lazily on the first thumbnail upload, then reused for later uploads.
     */
    private CosManager cosManager;

    private TranslateModel translateModel;

    /**
     * Only stores the arguments; no SDK request starts until init is called.
     */
    public ChatPresenter(ChatView view, String targetId, Conversation.ConversationType conversationType) {
        this.view = view;
        this.targetId = targetId;
        this.conversationType = conversationType;

        translateModel = new TranslateModel();
    }

    public void init() {
        // A null anchor fetches the newest page.
        loadHistory(null);

        // This and the next call run concurrently, and their callbacks may set inBlacklist and
        // blocked in either order.
        fetchBlacklistStatus();
        sendBlacklistCheck();
    }

    public void release() {
    }

    /**
     * Every error is logged, but a blacklist rejection returns before it is reported, because it
     * is handled as blocked state through handleSendError. Other codes are reported with the peer
     * and sender ids, the user's country and device details.
     */
    private void reportError(RongIMClient.ErrorCode code, String desc) {
        Logger.e(TAG, desc +
                " 异常提示码:" + code.getValue() +
                "  异常:" + code
        );

        if (code == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            return;
        }

        String errMsg = "融云消息异常 -- " + desc +
                "\nCode:" + code.getValue() + " - " + code +
                "\nTargetId:" + targetId +
                "\nSenderId:" + MyApp.getInstance().getRongUserId() +
                "\nCountry:" + MyApp.getInstance().getUserInfo().getCountry() +
                "\nPhone:" + DeviceUtils.getPhoneModel() +
                "\nAndroid:" + DeviceUtils.getAndroidVersion() +
                "\nRom:" + DeviceUtils.getRom();
        ErrorReporter.report(new ChatException(errMsg));
    }

    /**
     * @param message 为空时表示从最新消息开始加载
     */
    public void loadHistory(@Nullable Message message) {
        // A call made while a page is still loading is dropped rather than queued, so the caller
        // must ask again after showMessages.
        if (loadingHistory) {
            return;
        }
        loadingHistory = true;
        // -1 asks the SDK for the newest messages; otherwise the given message's id is the anchor
        // of the 20-message page.
        final int messageId = message == null ? -1 : message.getMessageId();
        RongIMClient.getInstance().getHistoryMessages(
                conversationType, targetId, messageId, pageSize, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        loadingHistory = false;
                        // A null list is replaced with an empty one, so the view always gets a
                        // non-null list.
                        view.showMessages(messages == null ? new ArrayList<Message>() : messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        loadingHistory = false;
                        reportError(errorCode, "拉取历史消息失败");
                        // Error still delivers an empty list, so the view is called back on both
                        // paths.
                        view.showMessages(new ArrayList<Message>());
                    }
                });
    }

    /**
     * Sends existing content without inserting it locally first; the SDK stores it before sending.
     * Both outcomes notify with isNew true, unlike sendStoredMessage.
     */
    public void sendContentMessage(MessageContent messageContent) {
        // The message is not stored yet; sendMessage stores it and reports that through
        // onAttached.
        Message message = Message.obtain(targetId, conversationType, messageContent);

        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Logger.debug(TAG, "@消息本地保存成功");
            }

            @Override
            public void onSuccess(Message message) {
                notifyMessageUpdated(message, true);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                reportError(errorCode, "@消息发送失败");
                notifyMessageUpdated(message, true);
                // Called after the notify, so a blocked notice is posted after the failed row has
                // been refreshed.
                handleSendError(errorCode);
            }
        });
    }

    /**
     * Inserts the text locally as SENDING and announces it as new so the row appears at once. It
     * then either translates before sending or sends directly. If the insert fails, the error is
     * reported and nothing is sent.
     */
    public void sendTextMessage(final String text) {
        TextMessage content = TextMessage.obtain(text);

        RongIMClient.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.SENDING,
                content, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message msg) {
                        notifyMessageUpdated(msg, true);

                        // Decided per message at insert time, so a change to the translation
                        // setting affects only later messages.
                        if (TranslateManager.getInstance().shouldTranslate()) {
                            translateAndSend(msg, text);
                        } else {
                            sendStoredMessage(msg);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        reportError(errorCode, "消息本地插入失败");
                    }
                });
    }

    /**
     * Translates into the peer's language (getOtherLanguage, set by saveUserInfo). Characters are
     * counted before the request, so failed translations are counted too. Both listener outcomes
     * end in sendStoredMessage, so a translation failure delays the send but never stops it.
     */
    private void translateAndSend(final Message message, String text) {
        // 统计翻译字符数
        TranslateManager.getInstance().addTransCharCount(text);

        String targetLang = TranslateManager.getInstance().getOtherLanguage();
        translateModel.translate(text, targetLang, null, new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String result) {
                String translation = ChatMessageUtils.toTranslationJson(result);
                // Only sendTextMessage reaches this method, and it inserts a TextMessage, so the
                // cast matches; the translation JSON travels in the message extra.
                TextMessage tm = (TextMessage)message.getContent();
                tm.setExtra(translation);
                sendStoredMessage(message);
            }

            @Override
            public void onTranslateFailed(int code, Throwable error) {
                Logger.e(TAG, "翻译失败 Code:" + code + "  Msg:" + error.getMessage());
                sendStoredMessage(message);
            }
        });
    }

    /**
     * Sends a message that already exists locally. Outcomes use isNew false because the row was
     * announced as new when it was inserted.
     */
    private void sendStoredMessage(Message message) {
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                notifyMessageUpdated(message, false);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                reportError(errorCode, "消息发送失败");
                notifyMessageUpdated(message, false);
                handleSendError(errorCode);
            }
        });
    }

    /**
     * 收到消息时，展示未翻译的，翻译后再修改extra，展示翻译后的
     */
    public void translateReceived(final Message message, String content, final boolean isNew) {
        // Unless isNew is set, a translating event is posted first so the untranslated text shows
        // while translation runs.
        if (!isNew) {
            // A new message skips this event, so its first holder is the final one from the
            // translate outcome.
            postMessageEvent(message, true, isNew);
        }
        // Empty content on a text message falls back to the message's own text; for other message
        // types the empty content is passed to the translator unchanged.
        if (TextUtils.isEmpty(content) && ChatMessageUtils.isTextMessage(message)) {
            // 未翻译的消息，翻译自身内容
            content = ChatMessageUtils.getTextContent(message);
        }

        TranslateManager.getInstance().addTransCharCount(content);
        // Received text goes into the user's own language, while outgoing text uses the peer's.
        String targetLang = TranslateManager.getInstance().getSelfLanguage();
        translateModel.translate(content, targetLang, null, new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String result) {
                String translation = ChatMessageUtils.toTranslationJson(result);
                // Success goes through updateExtra so the translation is persisted. Failure only
                // notifies, which clears the translating flag and leaves the extra unchanged.
                updateExtra(message, translation, isNew);
            }

            @Override
            public void onTranslateFailed(int code, Throwable error) {
                notifyMessageUpdated(message, isNew);
            }
        });
    }

    /**
     * Writes the extra to the local store by message id. The in-memory message takes the new extra
     * only when the SDK answers true; every path then notifies, so the translating state always
     * ends.
     */
    public void updateExtra(final Message message, final String transText, final boolean isNew) {
        RongIMClient.getInstance().setMessageExtra(message.getMessageId(), transText, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean flag) {
                Logger.e(TAG, "修改Extra成功:" + flag);
                // A false answer leaves the old extra in memory but still refreshes the row.
                if (flag) {
                    message.setExtra(transText);
                }
                notifyMessageUpdated(message, isNew);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e(TAG, "修改Extra错误码：" + errorCode);
                reportError(errorCode, "更新本地翻译失败");

                notifyMessageUpdated(message, isNew);
            }
        });
    }


    public void sendVoiceMessage(String voicePath, long duration) {
        File recordFile = new File(voicePath);
        // The limit is 100 * 1000 = 100000 bytes; for example, a 120000-byte recording, or a
        // missing file, returns here without an insert, a notify or an error report.
        if (!recordFile.exists() || recordFile.length() > 100 * 1000) { // 最大允许100KB的录音内容
            Logger.e(TAG, "录音不存在或超过100KB");
            return;
        }
        // The long duration is narrowed to int for the SDK.
        VoiceMessage content = VoiceMessage.obtain(Uri.fromFile(recordFile), (int)duration);

        RongIMClient.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.SENDING, content
                , new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message msg) {
                        notifyMessageUpdated(msg, true);
                        sendStoredMessage(msg);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        reportError(errorCode, "语音消息本地插入失败");
                    }
                });
    }

    public void sendImageMessage(String imgPath, boolean fullImage) {
        final Uri uri = ChatMessageUtils.toFileUri(imgPath);
        // The same local URI serves as both thumbnail and local image; fullImage chooses whether
        // the original is sent.
        ImageMessage content = ImageMessage.obtain(uri, uri, fullImage);

        RongIMClient.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.SENDING, content
                , new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(final Message msg) {
                        notifyMessageUpdated(msg, true);
                        // Upload and send happen in sendImageRemote only after the local insert
                        // succeeds.
                        sendImageRemote(msg);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        reportError(errorCode, "图片消息本地插入失败");
                    }
                });
    }

    /**
     * The SDK image send uploads the file and sends the message; upload progress goes to
     * view.updateMessage with the progress value i. Success and error both refresh the row as
     * existing, with isNew false.
     */
    private void sendImageRemote(Message msg) {
        RongIMClient.getInstance().sendImageMessage(msg, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Logger.e(TAG, "图片消息本地保存成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                reportError(errorCode, "图片消息发送失败");
                notifyMessageUpdated(message, false);
                handleSendError(errorCode);
            }

            @Override
            public void onSuccess(Message message) {
                notifyMessageUpdated(message, false);
            }

            @Override
            public void onProgress(Message message, int i) {
                view.updateMessage(message, i);
            }
        });
    }

    // 发送上传视频
    public void sendVideoMessage(String videoPath, int duration) {
        // 生成缩略图
        final String thumbPath = CacheUtils2.createVideoThumbnail(MyApp.getInstance(), videoPath);
        // The extra starts with the local thumbnail path in thumbUrl; it is serialized into the
        // FileMessage so the locally stored record already carries it.
        final VideoMessageExtra extra = ChatMessageUtils.buildVideoExtra(videoPath, thumbPath, duration);
        final FileMessage content = FileMessage.obtain(ChatMessageUtils.toFileUri(videoPath));
        content.setExtra(com.alibaba.fastjson.JSON.toJSONString(extra));

        RongIMClient.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.SENDING, content
                , new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message msg) {
                        // The local thumbnail path is cached under the new message id before the
                        // row is announced.
                        MessageTextCache.getInstance().put(msg.getMessageId(), thumbPath);
                        notifyMessageUpdated(msg, true);
                        // The video itself is sent only after the thumbnail step finishes.
                        uploadVideoThumb(msg, extra);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        reportError(errorCode, "视频消息本地插入失败");
                    }
                });
    }

    /**
     * At this point thumbUrl holds the local thumbnail path. An empty path skips the upload.
     * Otherwise the file is uploaded to COS under /img/ plus its file name. The first returned URL
     * replaces the local path; an empty result or an upload error keeps the local path. Every
     * branch ends in sendVideoMedia, so a failed thumbnail never blocks the video.
     */
    private void uploadVideoThumb(final Message msg, @NonNull final VideoMessageExtra extra) {
        Logger.e(TAG, "VideoMessageExtra localThumbPath:" + extra.getThumbUrl());
        if (TextUtils.isEmpty(extra.getThumbUrl())) {
            sendVideoMedia(msg, extra);
        } else {
            if (cosManager == null) {
                cosManager = CosManager.getInstance(MyApp.getInstance());
            }
            //通过cos上传图片
            cosManager.setSrcPath(extra.getThumbUrl());
            cosManager.setCosPath("/img/" + CacheUtils2.getFileName(extra.getThumbUrl()));
            new UploadTask("/img", UploadTask.UploadMode.SAMPLE, new UploadTask.UploadCallback() {
                @Override
                public void onProgress(long progress) {
                }

                @Override
                public void onComplete(List<String> urls) {
                    if (urls != null && !urls.isEmpty()) {
                        extra.setThumbUrl(urls.get(0));
                    }
                    sendVideoMedia(msg, extra);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    sendVideoMedia(msg, extra);
                }
            }).executeOnExecutor(Executors.newCachedThreadPool(), cosManager);
        }
    }

    /**
     * Re-serializes the extra, which may now hold the uploaded thumbnail URL, into the message
     * before sending. The send then uploads the media with the localized video summary as its
     * second argument.
     */
    private void sendVideoMedia(final Message msg, @NonNull VideoMessageExtra extra) {
        ((FileMessage) msg.getContent()).setExtra(com.alibaba.fastjson.JSON.toJSONString(extra));

        RongIMClient.getInstance().sendMediaMessage(msg, getVideoSummary(), null, new IRongCallback.ISendMediaMessageCallback() {

            @Override
            public void onAttached(Message message) {
                Logger.e(TAG, "视频消息存储成功");
            }

            @Override
            public void onProgress(Message message, int i) {
                view.updateMessage(message, i);
            }

            @Override
            public void onCanceled(Message message) {
                Logger.e(TAG, "视频消息发送取消");
            }

            @Override
            public void onSuccess(Message message) {
                Logger.e(TAG, "视频消息发送成功");
                notifyMessageUpdated(message, false);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                reportError(errorCode, "视频消息发送失败");
                notifyMessageUpdated(message, false);
                handleSendError(errorCode);
            }
        });
    }

    /**
     * Null or non-voice messages are ignored. A translating event is posted before recognition is
     * queued.
     */
    public void recognizeVoice(Message message) {
        // Null messages and non-voice content return before any event is posted.
        if (message == null || !(message.getContent() instanceof VoiceMessage)) {
            return;
        }
        postMessageEvent(message, true, false);

        // The output file name carries the message id, so each message gets its own result file.
        String voiceTextFile = CacheUtils2.getCachePath("voice_temp_" + message.getMessageId());
        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
        // A voice message with no URI queues a null source path.
        String source = voiceMessage.getUri() == null ? null : voiceMessage.getUri().getPath();
        VoiceRecognizeQueue.getInstance().addRecognizeFileTask(source, voiceTextFile, message);
    }

    /**
     * The row is removed only when the SDK reports true; a false answer leaves it in the view
     * without an error report.
     */
    public void deleteMessage(final int messageId) {
        int[] id = new int[]{messageId};
        RongIMClient.getInstance().deleteMessages(id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean flag) {
                if (flag) {
                    view.removeMessage(messageId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                reportError(errorCode, "删除失败");
            }
        });
    }

    /**
     * On success the recall notification replaces the content in memory, the row is refreshed, and
     * a RecallEvent is posted for the same message id with true as its last argument.
     */
    public void recallMessage(final Message message) {
        RongIMClient.getInstance().recallMessage(message, null, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage msg) {
                message.setContent(msg);
                notifyMessageUpdated(message, false);
                EventBus.getDefault().post(new RongEvents.RecallEvent(message.getMessageId(), msg, true));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                reportError(errorCode, "撤回失败");
            }
        });
    }

    /**
     * Does nothing while blocked. The old row is deleted first, and the content is resent as a
     * brand-new message only if the deletion reports true; a failed or false deletion leaves the
     * failed message and sends nothing.
     */
    public void deleteAndResend(final Message message) {
        if (blocked) {
            return;
        }
        final int messageId = message.getMessageId();
        int[] id = new int[]{messageId};
        RongIMClient.getInstance().deleteMessages(id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean flag) {
                if (flag) {
                    view.removeMessage(messageId);
                    resendMessage(message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                reportError(errorCode, "删除失败");
            }
        });
    }

    /**
     * Picks the send path from the content type. Text goes back through sendTextMessage, so
     * translation may run again. Voice reuses its local file, so the 100000-byte limit applies
     * again. Only FileMessages whose extra marks a video are resent; any other content type is
     * ignored silently.
     */
    private void resendMessage(Message message) {
        if (message.getContent() instanceof TextMessage) {
            sendTextMessage(((TextMessage) message.getContent()).getContent());
        } else if (message.getContent() instanceof VoiceMessage) {
            long duration = ((VoiceMessage) message.getContent()).getDuration();
            sendVoiceMessage(((VoiceMessage) message.getContent()).getUri().getPath(), duration);
        } else if (message.getContent() instanceof ImageMessage) {
            Uri localUri = ((ImageMessage) message.getContent()).getLocalPath();
            // A media URL means the image was already uploaded, so its content is sent as is and
            // no upload happens.
            if (((ImageMessage) message.getContent()).getMediaUrl() != null) {
                sendContentMessage(message.getContent());
            } else if (localUri != null) {
                // Re-uploads from the local file and always as a full image, whatever the original
                // flag was.
                sendImageMessage(localUri.toString(), true);
            } else {
                Logger.e(TAG, "ImageMessage Uri is null, can not be resend. Should check.");
            }
        } else if (message.getContent() instanceof FileMessage) {
            String extra = ((FileMessage) message.getContent()).getExtra();
            if (ChatMessageUtils.isVideoFileExtra(extra)) {
                long duration = ChatMessageUtils.getVideoDuration(extra);
                sendVideoMessage(((FileMessage) message.getContent()).getLocalPath().getPath(), (int) duration);
            }
        }
    }

    /**
     * Only received messages are marked. The listened flag is written by message id with a null
     * callback, so a failed write goes unnoticed.
     */
    public void markListened(Message message) {
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            Message.ReceivedStatus receivedStatus = message.getReceivedStatus();
            receivedStatus.setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), receivedStatus, null);
        }
    }

    /**
     * An error leaves inBlacklist at its previous value.
     */
    private void fetchBlacklistStatus() {
        RongIMClient.getInstance().getBlacklistStatus(targetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus status) {
                inBlacklist = RongIMClient.BlacklistStatus.IN_BLACK_LIST == status;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Probes the peer with a CHECK_BLACKLIST command carrying empty data; the send always uses the
     * PRIVATE type, whatever conversationType is. Only REJECTED_BY_BLACKLIST changes state, and
     * unlike handleSendError it inserts no notice.
     */
    private void sendBlacklistCheck() {
        CommandMessage commandMessage = CommandMessage.obtain("CHECK_BLACKLIST", "");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, commandMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                Logger.e(TAG, "发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                    blocked = true;
                }
            }
        });
    }


    /**
     * Checks inBlacklist, not blocked, and always shows the tip when the result is true.
     */
    public boolean checkBlocked() {
        return checkBlacklist(true);
    }

    /**
     * With showTip true, a blacklisted state calls view.showBlacklistTip.
     */
    public boolean checkBlacklist(boolean showTip) {
        // A false result never touches the view, whatever showTip is.
        if (inBlacklist) {
            if (showTip) {
                view.showBlacklistTip();
            }
            return true;
        }
        return false;
    }

    public void setInBlacklist(boolean inBlacklist) {
        this.inBlacklist = inBlacklist;
    }

    /**
     * Separate from inBlacklist: this flag comes only from rejected sends.
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Reads the localized video summary string from app resources.
     */
    private String getVideoSummary() {
        return MyApp.getInstance().getString(R.string.summary_video);
    }

    /**
     * Queries with this targetId argument rather than the field. A null result or missing userIm
     * returns silently. Otherwise the info is saved before refreshMessages runs, so the refresh
     * happens after the database and cache hold the new data; then the peer info is shown.
     */
    public void loadUserInfo(String targetId) {
        final String selfId = MyApp.getInstance().getRongUserId();
        ApiClient.getApi().queryUserIm(selfId, targetId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<IMUserInfoWrapResultInfo>() {
                    @Override
                    public void onSuccess(IMUserInfoWrapResultInfo result) {
                        super.onSuccess(result);
                        if (result == null || result.userIm == null) {
                            return;
                        }
                        saveUserInfo(result.userIm);
                        view.refreshMessages();
                        view.showUserInfo(result.userIm);
                    }
                });
    }

    /**
     * Converts the info once and stores it under the self and peer ids in the database, then in
     * the in-memory cache under the peer's id. It also sets the peer's language and country, which
     * translateAndSend later reads through getOtherLanguage.
     */
    private void saveUserInfo(IMUserInfo info) {
        final String selfId = MyApp.getInstance().getRongUserId();

        final String friTimiId = info.getTimiId();
        final RongUserInfoWrapInfo infoWrapInfo = ImUtils.toRongUserInfo(info);
        RongUserInfoManager.addOrUpdateUserInfo(selfId, friTimiId, infoWrapInfo);

        ImUtils.putUserInfo(friTimiId, infoWrapInfo);

        // 文字翻译语种
        TranslateManager.getInstance().setOther(info.getLanguage(), info.getCountry());
    }

    /**
     * The isNew value is carried on the holder as its newMessage flag.
     */
    private void postMessageEvent(Message msg, boolean translating, boolean isNew) {
        // Every event carries the message plus two flags, translating and newMessage, so listeners
        // can tell a first insert from a later update.
        MessageStateHolder holder = new MessageStateHolder(msg);
        holder.setTranslating(translating);
        holder.setNewMessage(isNew);
        EventBus.getDefault().post(holder);
    }

    /**
     * Always clears the translating flag; isNew tells whether the row is new or existing.
     */
    private void notifyMessageUpdated(Message msg, boolean isNew) {
        postMessageEvent(msg, false, isNew);
    }

    /**
     * Other codes are ignored here because reportError has already handled them; a blacklist
     * rejection marks the chat blocked and adds a notice.
     */
    public void handleSendError(RongIMClient.ErrorCode code) {
        if (code == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            blocked = true;
            insertBlockedNotice();
        }
    }

    public void insertBlockedNotice() {
        // The notice is inserted only while view.isBlockedNoticeLast() returns false.
        if (view.isBlockedNoticeLast()) {
            return;
        }
        // The custom blocked message is inserted locally with SENT status and is never sent, so
        // only this device shows it; an insert error is ignored.
        MessageContent content = RongIMCustomMessage.obtainBlockedMessage();
        RongIMClient.getInstance().insertOutgoingMessage(
                Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, content,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message msg) {
                        // Announced as new so the notice appears as a fresh row.
                        notifyMessageUpdated(msg, true);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
