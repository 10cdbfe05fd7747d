/*
 * Defines a custom chat message for the RongIM library: type holds a MessageType name and data
 * holds a JSON string filled by each factory. encode writes a JSON object whose type is the wire
 * string chosen by enumToIosKey. The byte[] constructor reads that object back and maps the wire
 * string to the enum name through parseCustomMsg. The Parcel constructor and writeToParcel copy
 * type and then data, in that order. The obtain factories set type and build data for each kind,
 * and isNotifyMsg and isShowMsg classify the stored type.
 */
package com.melnetro.timi.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melnetro.timi.data.UserInfo;

import io.rong.common.ParcelUtils;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import melnetro.basecode.ui.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的消息
 */
@MessageTag(value = "WorldTalk:CustomMessage", flag = 3)
@DestructionTag
public class RongIMCustomMessage extends MessageContent {
    /**
     * These wire strings equal their enum names, so for these kinds the stored type and the sent
     * type match. CHECK_BLACKLIST has no MessageType, so parseCustomMsg leaves type unset for it.
     */
    public static final String MSG_TYPE_BE_BLOCKED = "BE_BLOCKED";
    public static final String MSG_TYPE_CHECK_BLACKLIST = "CHECK_BLACKLIST";
    public static final String MSG_TYPE_DELETE_FRIEND = "DELETE_FRIEND";
    public static final String MSG_TYPE_VIDEO_CALL= "VIDEO_CALL";
    /**
     * Keys used inside the data JSON built by the factories below.
     */
    public static final String KEY_GIFT_CODE= "giftCode";
    public static final String KEY_GIFT_NUMBER= "giftNumber";
    public static final String KEY_NEW_FRIEND_REQUESTER_NAME= "requesterName";
    public static final String KEY_MSG_TYPE_MATCH_SUCCESS_SEND_NAME = "sendName";
    public static final String KEY_MSG_TYPE_MATCH_SUCCESS_RECEIVER_NAME = "receiverName";
    public static final String KEY_SAY_HI_SOURCE_TEXT = "sourceText";

    /**
     * type stores these names, never the wire strings. INVALID has no wire string, so encode sends
     * "" for it.
     */
    public enum MessageType {INVALID, SAY_HI, GIFT, NEW_FRIEND, MATCH_SUCCESS, DELETE_FRIEND, VIDEO_CALL, BE_BLOCKED}

    /**
     * Wire strings that differ from their enum names; for example, SAY_HI is sent as "SAYHI_TYPE".
     */
    private final String MSG_TYPE_SAY_HI = "SAYHI_TYPE";
    private final String MSG_TYPE_GIFT = "GIFT_TYPE";
    private final String MSG_TYPE_NEW_FRIEND = "NEW_FRIEND_TYPE";
    private final String MSG_TYPE_MATCH_SUCCESS = "MATCH_SUCCESS";

    /**
     * Keys of the outer JSON object that encode writes and the byte[] constructor reads.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private String type;
    private String data;

    public static final Parcelable.Creator<RongIMCustomMessage> CREATOR = new Parcelable.Creator<RongIMCustomMessage>() {

        @Override
        public RongIMCustomMessage createFromParcel(Parcel source) {
            return new RongIMCustomMessage(source);
        }

        @Override
        public RongIMCustomMessage[] newArray(int size) {
            return new RongIMCustomMessage[size];
        }
    };

    public RongIMCustomMessage() {
    }

    /**
     * The read order must match writeToParcel: type first, then data.
     */
    public RongIMCustomMessage(Parcel in) {
        type = ParcelUtils.readFromParcel(in);
        data = ParcelUtils.readFromParcel(in);
    }

    /**
     * Decodes the bytes built by encode. For {"type":"GIFT_TYPE","data":"{...}"}, type becomes
     * "GIFT" and data the inner string. A missing or empty type leaves both fields null. An
     * unknown type string still sets data, but type stays null. A JSONException leaves both fields
     * null.
     */
    public RongIMCustomMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            String messageType = jsonObj.optString(KEY_TYPE);
            if (!TextUtils.isEmpty(messageType)) {
                // optString returns "" when data is absent, as happens for messages encoded with a
                // null data.
                this.setData(jsonObj.optString(KEY_DATA));
                parseCustomMsg(messageType);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same field order as the Parcel constructor reads.
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, data);
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 是否为通知消息
     */
    public boolean isNotifyMsg() {
        // type must hold a MessageType name; null is not a notify message. valueOf throws on any
        // other string. This checks the same set as isShowMsg.
        if (type == null) {
            return false;
        }
        // Five of the eight types count: SAY_HI, GIFT, NEW_FRIEND, MATCH_SUCCESS and VIDEO_CALL.
        // DELETE_FRIEND, BE_BLOCKED and INVALID give false.
        return MessageType.valueOf(type) == MessageType.SAY_HI || MessageType.valueOf(type) == MessageType.GIFT
                || MessageType.valueOf(type) == MessageType.NEW_FRIEND
                || MessageType.valueOf(type) == MessageType.MATCH_SUCCESS
                || MessageType.valueOf(type) == MessageType.VIDEO_CALL;
    }

    /**
     * Like isNotifyMsg, this throws IllegalArgumentException when type was set through setType to
     * a string that is not a MessageType name.
     */
    public boolean isShowMsg() {
        if (type == null) {
            return false;
        }
        return MessageType.valueOf(type) == MessageType.SAY_HI || MessageType.valueOf(type) == MessageType.GIFT
                || MessageType.valueOf(type) == MessageType.NEW_FRIEND || MessageType.valueOf(type) == MessageType.MATCH_SUCCESS
                || MessageType.valueOf(type) == MessageType.VIDEO_CALL;
    }

    /**
     * 自定义消息结构转化为Json，然后再转化为byte[],以方便在rongIM中传递。
     */
    @Override
    public byte[] encode() {
        Logger.debug("RongIMCustomMessage     encode   ");
        JSONObject jsonObj = new JSONObject();
        try {
            // The enum name becomes its wire string; for example, SAY_HI gives
            // {"type":"SAYHI_TYPE",...}. A null or unknown type gives "", which the receiving
            // decoder treats as no type.
            jsonObj.put(KEY_TYPE, enumToIosKey(getType()));
            // org.json drops a key whose value is null, so a message with null data is sent
            // without a data key.
            jsonObj.put(KEY_DATA, getData());
        } catch (JSONException e) {
            Logger.error("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a wire string to its enum name. A string that matches none of the seven kinds leaves
     * type unchanged, which is null on an object built by the byte[] constructor.
     */
    private void parseCustomMsg(String str) {
        if (MSG_TYPE_SAY_HI.equals(str)) {
            this.setType(MessageType.SAY_HI.toString());

        } else if (MSG_TYPE_GIFT.equals(str)) {
            this.setType(MessageType.GIFT.toString());

        } else if (MSG_TYPE_NEW_FRIEND.equals(str)) {
            this.setType(MessageType.NEW_FRIEND.toString());

        } else if (MSG_TYPE_MATCH_SUCCESS.equals(str)) {
            this.setType(MessageType.MATCH_SUCCESS.toString());

        } else if (MSG_TYPE_DELETE_FRIEND.equals(str)) {
            this.setType(MessageType.DELETE_FRIEND.toString());

        } else if (MSG_TYPE_VIDEO_CALL.equals(str)) {
            this.setType(MessageType.VIDEO_CALL.toString());

        }else if (MSG_TYPE_BE_BLOCKED.equals(str)) {
            this.setType(MessageType.BE_BLOCKED.toString());

        }
    }

    /**
     * The inverse of parseCustomMsg. TextUtils.equals accepts null, so a null type falls through
     * to "" instead of throwing.
     */
    private String enumToIosKey(String str) {
        if (TextUtils.equals(str, MessageType.SAY_HI.toString())) {
            return MSG_TYPE_SAY_HI;

        } else if (TextUtils.equals(str, MessageType.GIFT.toString())) {
            return MSG_TYPE_GIFT;

        } else if (TextUtils.equals(str, MessageType.NEW_FRIEND.toString())) {
            return MSG_TYPE_NEW_FRIEND;

        } else if (TextUtils.equals(str, MessageType.MATCH_SUCCESS.toString())) {
            return MSG_TYPE_MATCH_SUCCESS;

        }else if (TextUtils.equals(str, MessageType.DELETE_FRIEND.toString())) {
            return MSG_TYPE_DELETE_FRIEND;

        }else if (TextUtils.equals(str, MessageType.VIDEO_CALL.toString())) {
            return MSG_TYPE_VIDEO_CALL;

        }else if (TextUtils.equals(str, MessageType.BE_BLOCKED.toString())) {
            return MSG_TYPE_BE_BLOCKED;

        }
        return "";
    }

    /**
     * 发送招呼消息
     *
     * @param sourceText 招呼语言
     */
    public static RongIMCustomMessage obtainSayHiMessage(UserInfo userInfo, String sourceText) {
        // userInfo must be non-null, or the first getter call throws NullPointerException. Getters
        // that return null leave their keys out of data, because put drops null values. On a
        // JSONException, data is set to the empty string.
        RongIMCustomMessage message = new RongIMCustomMessage();
        message.setType(MessageType.SAY_HI.toString());
        String dataJosn = "";
        JSONObject data = new JSONObject();
        try {
            data.put("language", userInfo.getLanguage());
            data.put("country", userInfo.getCountry());
            data.put("name", userInfo.getNickName());
            data.put("birthday", userInfo.getBirthday());
            data.put(KEY_SAY_HI_SOURCE_TEXT, sourceText);
            dataJosn = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setData(dataJosn);

        return message;
    }

    /**
     * 发送招呼消息
     *
     * @param sourceText 招呼语言
     */
    public static RongIMCustomMessage obtainSayHiMessage(String sourceText) {
        // Same as the overload above, but data carries only the source text.
        RongIMCustomMessage message = new RongIMCustomMessage();
        message.setType(MessageType.SAY_HI.toString());
        String dataJosn = "";
        try {
            JSONObject data = new JSONObject();
            data.put(KEY_SAY_HI_SOURCE_TEXT, sourceText);
            dataJosn = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setData(dataJosn);

        return message;
    }

    /**
     * 发送礼物消息
     *
     * @param giftNumber 礼物数量
     * @param giftCode   礼物编码
     */
    public static RongIMCustomMessage obtainGiftMessage(int giftNumber, String giftCode) {
        // giftNumber is stored as a JSON number, so obtainGiftMessage(3, "rose") gives data with
        // giftCode "rose" and giftNumber 3, not "3".
        RongIMCustomMessage message = new RongIMCustomMessage();
        message.setType(MessageType.GIFT.toString());
        String dataJosn = "";
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_GIFT_CODE, giftCode);
            data.put(KEY_GIFT_NUMBER, giftNumber);
            dataJosn = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setData(dataJosn);

        return message;
    }

    /**
     * 发送加好友消息
     *
     * @param requesterName 请求用户
     */
    public static RongIMCustomMessage obtainNewFriendMessage(String requesterName) {
        // data holds only the requester name under requesterName.
        RongIMCustomMessage message = new RongIMCustomMessage();
        message.setType(MessageType.NEW_FRIEND.toString());
        String dataJosn = "";
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_NEW_FRIEND_REQUESTER_NAME, requesterName);
            dataJosn = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setData(dataJosn);

        return message;
    }

    /**
     * 发送匹配通知消息
     *
     * @param sendName 发送方
     * @param receiverName 接收方
     */
    public static RongIMCustomMessage obtainMatchSuccessMessage(String sendName,String receiverName) {
        // data holds both names, under sendName and receiverName.
        RongIMCustomMessage message = new RongIMCustomMessage();
        message.setType(MessageType.MATCH_SUCCESS.toString());
        String dataJosn = "";
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_MSG_TYPE_MATCH_SUCCESS_SEND_NAME, sendName);
            data.put(KEY_MSG_TYPE_MATCH_SUCCESS_RECEIVER_NAME, receiverName);
            dataJosn = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setData(dataJosn);

        return message;
    }

    /**
     * 发送视频呼叫消息
     */
    public static RongIMCustomMessage obtainVideoCallMessage() {
        // No data is set, so data stays null here, and the receiver's decoder sets it to "".
        RongIMCustomMessage message = new RongIMCustomMessage();
        message.setType(MessageType.VIDEO_CALL.toString());

        return message;
    }

    /**
     * 发送拉黑消息
     */
    public static RongIMCustomMessage obtainBlockedMessage() {
        // As with the video call, data stays null. BE_BLOCKED counts as neither a notify message
        // nor a shown message.
        RongIMCustomMessage message = new RongIMCustomMessage();
        message.setType(MessageType.BE_BLOCKED.toString());

        return message;
    }


}
