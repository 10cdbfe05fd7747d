/*
 * Routes incoming Rong IM video-call commands and keeps a call record for each call in the private
 * chat. A dialing command does one of three things: it sends a busy reply, opens the call screen,
 * or posts a local push notification. It also always inserts a call record, and the other known
 * commands go to CallManager. The class builds and parses the JSON carried in command data: caller
 * profile, translation switch, channel id and subtitles. It also writes a "type"/"duration" JSON
 * into a record's extra, which getCallNoticeText later turns into chat text. The static
 * incomingCallInfo is shared by showIncomingCall and handleCallCommand to track a pending
 * background call.
 */
package com.melnetro.timi.rong;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.json.JsonUtils2;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RongUserInfoExtraInfo;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.event.MessageStateHolder;
import com.melnetro.timi.im.call.CallManager;
import com.melnetro.timi.ui.SplashActivity;
import com.melnetro.timi.ui.chat.video.VideoCallActivity2;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.text.DecimalFormat;

import melnetro.basecode.ui.Logger;

public class VideoCallUtil {

    private static final String TAG = "VideoCallUtil";

    /**
     * This is a substring test, not a prefix test, so a name with "CALL_" anywhere in it matches.
     * A null or empty name returns false.
     */
    public static boolean isCallCommand(String commandName) {
        return !TextUtils.isEmpty(commandName) && commandName.contains("CALL_");
    }

    /**
     * The message content must be a CommandMessage or the cast throws. Its name must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    public static void handleCallCommand(Message message) {
        CommandMessage commandMessage = (CommandMessage) message.getContent();
        String commandName = commandMessage.getName();
        switch (commandName) {
            case "CALL_DIALING":
                handleDialing(message);
                break;
            case "CALL_CANCEL":
            case "CALL_TIMEOUT":
                // A non-null incomingCallInfo means a background notification is still pending for
                // this call. Clearing it withdraws that call without telling CallManager.
                // Otherwise CallManager handles the cancel or timeout of a live call.
                if (incomingCallInfo != null) {
                    incomingCallInfo = null;
                } else {
                    CallManager.getInstance().onCommandReceived(message.getTargetId(), commandMessage);
                }
                break;
            case "CALL_REJECT":
            case "CALL_ACCEPT":
            case "CALL_ESTABLISH":
            case "CALL_HANGUP":
            case "CALL_BUSY":
            case "CALL_VIDEO_SWITCH_TRANS":
            case "CALL_VIDEO_SUBTITLE":
                CallManager.getInstance().onCommandReceived(message.getTargetId(), commandMessage);
                break;
            // Names that pass isCallCommand but match no case end up here and are only logged.
            default:
                Logger.e(TAG, "No cur command name in video call type : " + commandName);
        }
    }

    /**
     * The call's age is the device time corrected by the SDK's delta time, minus the send time.
     * For example, now 100000, delta 2000 and sent 92000 give an age of 6000 ms, which is under
     * 10000, so the call rings. An age of 12000 would not ring.
     */
    public static void handleDialing(Message message) {
        // 只处理10秒内发出的呼叫
        boolean isValidCall = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - message.getSentTime() < 10 * 1000;
        // An open VideoCallActivity2 means the user is already in a call, so a new caller gets
        // CALL_BUSY instead of a ring.
        boolean isBusy = ActivityUtils.isActivityOpen(VideoCallActivity2.class);

        if (isValidCall) {
            if (isBusy) {
                sendBusySignal(message.getTargetId());
            } else if (!ActivityUtils.isActivityOpen(SplashActivity.class) || ActivityUtils.isActivityOpen(MainActivity.class)) {
                showIncomingCall((CommandMessage) message.getContent());
            }
        }

        // This runs for every dialing command, valid or not. isBusy is passed on, so
        // the new record replaces CallManager's call message only when no call screen was open.
        insertCallRecord(message, isBusy);
    }

    /**
     * Non-null only while a background notification for an incoming call is pending. It blocks a
     * second notification until a cancel, a timeout or a foreground call clears it.
     */
    public static UserInfo incomingCallInfo = null;

    /**
     * Reads the caller profile with the same keys that buildUserInfoJson writes, including the
     * three key constants below. It packs language, country, grade, order number and sex into the
     * UserInfo extra as JSON.
     */
    public static void showIncomingCall(CommandMessage commandMessage) {
        String json = commandMessage.getData();
        Logger.e("VideoCallUtil", json);
        JsonUtils2 jsonUtils2 = JsonUtils2.parse(json);

        String pic = jsonUtils2.getString("headPortrait");
        String timiId = jsonUtils2.getString("timiId");
        String name = jsonUtils2.getString("name");

        UserInfo userInfo = new UserInfo(timiId, name, Uri.parse(pic));
        RongUserInfoExtraInfo extraInfo = new RongUserInfoExtraInfo();
        String language = jsonUtils2.getString("language");
        String country = jsonUtils2.getString("country");
        String grade = jsonUtils2.getString(gradeKey);
        String orderNum = jsonUtils2.getString(orderNumKey);
        int orderSex = jsonUtils2.getInt(orderSexKey);
        extraInfo.language = language;
        extraInfo.country = country;
        extraInfo.grade = grade;
        extraInfo.orderNum = orderNum;
        extraInfo.sex = orderSex;
        userInfo.setExtra(JsonUtils2.toJson(extraInfo));
        // In the foreground the call screen opens at once and any pending background call is
        // dropped. In the background a local notification is posted instead.
        if (MyApp.isInForeground()) {
            incomingCallInfo = null;
            VideoCallActivity2.start(MyApp.getInstance(), userInfo);
        } else {
            // Only one pending incoming call is kept, so a second caller in the background is
            // ignored while the first is unresolved.
            if (incomingCallInfo != null)
                return;
            incomingCallInfo = userInfo;
            XGLocalMessage msg = new XGLocalMessage();
            msg.setStyle_id(0);

            Context context = MyApp.getInstance();
            XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();
            msg.setTitle(MyApp.getInstance().getString(R.string.app_name));
            msg.setContent(MyApp.getInstance().getString(R.string.video_call_notice_tip));
            msg.setAction_type(1);
            // 设置声音
            build.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION))
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setFlags(Notification.FLAG_AUTO_CANCEL);
            // 在客户端通知栏显示自定义样式（定义下述layout）
            build.setLayoutId(R.layout.notification_customer);
            // 设置内容view显示的id
            build.setLayoutTextId(R.id.txt_content);
            // 设置标题view显示的id
            build.setLayoutTitleId(R.id.txt_title);
            // 设置图标view显示的id
            build.setLayoutIconId(R.id.img_icon_notification);
            // 设置图标view显示的图片
            build.setLayoutIconDrawableId(R.mipmap.ic_launcher);
            build.setIcon(R.drawable.notification_icon_stroke);
            // 设置自定义通知样式
            XGPushManager.setDefaultNotificationBuilder(context, build);
            // 添加本地通知
            XGPushManager.addLocalNotification(context, msg);
        }
    }

    /**
     * Writes the JSON that showIncomingCall parses on the other device. The order number comes
     * from the caller of this method, not from the user object. Sex is stored under orderSexKey.
     */
    public static String buildUserInfoJson(com.melnetro.timi.data.UserInfo userInfo, String orderNum) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("timiId", userInfo.getTimiId());
        jsonUtils2.put("name", userInfo.getNickName());
        jsonUtils2.put("headPortrait", userInfo.getHeadPortrait());
        jsonUtils2.put("language", userInfo.getLanguage());
        jsonUtils2.put("country", userInfo.getCountry());
        jsonUtils2.put(gradeKey, userInfo.getGrade());
        jsonUtils2.put(orderNumKey, orderNum);
        jsonUtils2.put(orderSexKey, userInfo.getSex());
        return jsonUtils2.toJson();
    }


    /**
     * These keys are shared by buildUserInfoJson and showIncomingCall, so changing one changes
     * both the writer and the reader.
     */
    private static final String gradeKey = "key_grade";
    private static final String orderNumKey = "key_order_num";
    private static final String orderSexKey = "key_order_sex";

    public static String buildSwitchTransJson(boolean switchTrans) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("switchTrans", switchTrans);
        return jsonUtils2.toJson();
    }

    /**
     * Returns false when the data can't be parsed or has no "switchTrans" value. The other side
     * therefore reads a missing flag as translation off.
     */
    public static boolean parseSwitchTrans(CommandMessage commandMessage) {
        try {
            JsonUtils2 jsonUtils2 = JsonUtils2.parse(commandMessage.getData());
            Boolean aBoolean = jsonUtils2.getBoolean("switchTrans");
            if (aBoolean != null)
                return aBoolean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String buildChannelJson(String channelId) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("channelId", channelId);
        return jsonUtils2.toJson();
    }

    /**
     * Returns null if parsing throws. Otherwise it returns whatever getString yields for
     * "channelId".
     */
    public static String parseChannelId(CommandMessage commandMessage) {
        try {
            JsonUtils2 jsonUtils2 = JsonUtils2.parse(commandMessage.getData());
            return jsonUtils2.getString("channelId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildSubtitleJson(String recognition, String translation) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("recognition", recognition);
        jsonUtils2.put("translation", translation);
        return jsonUtils2.toJson();
    }

    /**
     * Always returns a two-element array in the order recognition, translation. If parsing fails,
     * the values read so far are kept and the rest stay as empty strings.
     */
    public static String[] parseSubtitle(CommandMessage commandMessage) {
        String recognition = "";
        String translation = "";
        try {
            JsonUtils2 jsonUtils2 = JsonUtils2.parse(commandMessage.getData());
            recognition = jsonUtils2.getString("recognition");
            translation = jsonUtils2.getString("translation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{recognition, translation};
    }

    /**
     * Turns a call record's extra, as written by setDialingExtra and the mark methods, into
     * display text. The remote flag picks the wording for the side that sees it. A null or empty
     * json, or a type with no case, gives an empty string.
     */
    public static String getCallNoticeText(Context context, String json, boolean remote) {
        String callNoticeText = "";
        String type = "";
        Long duration = null;
        if (json != null && !json.isEmpty()) {
            try {
                JsonUtils2 jsonUtils2 = JsonUtils2.parse(json);
                type = jsonUtils2.getString("type");
                duration = jsonUtils2.getLong("duration");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        switch (type) {
            case "CALL_DIALING":
                // A record still marked CALL_DIALING was never updated to a later state, so it is
                // shown with the timeout text.
                callNoticeText = context.getString(remote ? R.string.chat_video_timeout_opposite : R.string.chat_video_timeout);
                break;
            case "CALL_REJECT":
                callNoticeText = context.getString(remote ? R.string.chat_video_reject_opposite : R.string.chat_video_reject);
                break;
            case "CALL_CANCEL":
                callNoticeText = context.getString(remote ? R.string.chat_video_cancel : R.string.chat_video_cancel_opposite);
                break;
            case "CALL_ACCEPT":
                // Only an accepted call shows a length, taken from the stored duration.
                callNoticeText = context.getString(R.string.chat_video_hangup, formatDuration(duration));
                break;
            case "CALL_BUSY":
                callNoticeText = context.getString(R.string.chat_video_busy);
                break;
        }

        return callNoticeText;
    }

    /**
     * Formats milliseconds as minutes:seconds. For example, 125000 gives 125 s, so "02:05". A
     * null, zero or negative duration is shown as one second, "00:01". Minutes of 100 or more
     * print with three digits.
     */
    private static String formatDuration(Long duration) {
        if (duration == null || duration <= 0) {
            duration = 1000l;
        }

        return new DecimalFormat("00").format(duration / 1000 / 60) + ":" + new DecimalFormat("00").format(duration / 1000 % 60);
    }

    /**
     * Sends CALL_BUSY with no data. This is fire-and-forget: all three callbacks are empty, so a
     * failed send goes unnoticed.
     */
    public static void sendBusySignal(String targetId) {
        CommandMessage commandMessage = CommandMessage.obtain("CALL_BUSY", null);
        RongIMClient.getInstance().sendMessage(
                Conversation.ConversationType.PRIVATE, targetId, commandMessage,
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * Inserts the record as incoming with the original sender, received status and send time, so
     * it sorts at the moment the call was placed. Only after a successful insert does it set the
     * dialing extra and post MessageReceiveEvent. An insert error is ignored.
     */
    public static void insertCallRecord(Message targetMessage, boolean isBusy) {
        RongIMCustomMessage rongIMCustomMessage = RongIMCustomMessage.obtainVideoCallMessage();
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                targetMessage.getTargetId(), targetMessage.getSenderUserId(),
                targetMessage.getReceivedStatus(), rongIMCustomMessage,
                targetMessage.getSentTime(), new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        setDialingExtra((Message) message);
                        // When the user was already in a call, CallManager keeps its current call
                        // message, and this record stays in the dialing state.
                        if (!isBusy) {
                            CallManager.getInstance().setCallMessage((Message) message);
                        }
                        EventBus.getDefault().post(new MessageReceiveEvent((Message) message, 0));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /**
     * The outgoing counterpart of insertCallRecord. Here the new record always becomes
     * CallManager's call message.
     */
    public static void insertOutgoingRecord(String targetId) {
        RongIMCustomMessage rongIMCustomMessage = RongIMCustomMessage.obtainVideoCallMessage();
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                targetId, Message.SentStatus.SENT, rongIMCustomMessage,
                new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object message) {
                        setDialingExtra((Message) message);
                        CallManager.getInstance().setCallMessage((Message) message);
                        EventBus.getDefault().post(new MessageReceiveEvent((Message) message, 0));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * Every new call record starts as CALL_DIALING, which getCallNoticeText shows as a timeout
     * until a mark method overwrites it.
     */
    private static void setDialingExtra(Message message) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("type", "CALL_DIALING");
        setMessageExtra(message, jsonUtils2.toJson());
    }

    /**
     * getCallNoticeText reads this duration back as milliseconds through formatDuration.
     */
    public static void markCallAccepted(Message message, long duration) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("type", "CALL_ACCEPT");
        jsonUtils2.put("duration", duration);
        setMessageExtra(message, jsonUtils2.toJson());
    }

    public static void markCallCanceled(Message message) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("type", "CALL_CANCEL");
        setMessageExtra(message, jsonUtils2.toJson());
    }

    public static void markCallRejected(Message message) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("type", "CALL_REJECT");
        setMessageExtra(message, jsonUtils2.toJson());
    }

    public static void markCallBusy(Message message) {
        JsonUtils2 jsonUtils2 = new JsonUtils2();
        jsonUtils2.put("type", "CALL_BUSY");
        setMessageExtra(message, jsonUtils2.toJson());
    }

    /**
     * Each call replaces the whole extra rather than merging into it. A null message is skipped.
     */
    private static void setMessageExtra(Message message, final String extra) {
        if (message == null)
            return;

        RongIMClient.getInstance().setMessageExtra(message.getMessageId(),
                extra, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean option) {
                        // The in-memory message and its listeners are updated only when the store
                        // reports true. On false or on an error nothing changes locally.
                        if (option) {
                            message.setExtra(extra);
                            EventBus.getDefault().post(new MessageStateHolder(message));
                            Logger.e(TAG, "更新Message extra:" + extra);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * The read flag is set on the in-memory status before it is stored, so it stays set locally
     * even if storing fails. StatusEvent is posted on any successful callback, whatever the
     * Boolean result.
     */
    public static void markMessageRead(Message message) {
        if (message == null)
            return;

        message.getReceivedStatus().setRead();
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(),
                message.getReceivedStatus(),
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        EventBus.getDefault().post(new RongEvents.StatusEvent(0));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

}
