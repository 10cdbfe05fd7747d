/*
 * Wraps the RongIM client for the app. It connects to the server, keeps a user-info lookup with
 * three tiers, converts between the app's, the IM SDK's and the stored user-info shapes, and sends
 * private messages. User info is looked up first in the in-memory `userInfoCache`, then in the
 * database through `RongUserInfoManager`, then from the server through `ApiClient`. A result
 * fetched in the background reaches callers only as a `UserInfo` posted on the default EventBus,
 * not as a return value. Every method that reads or writes `userInfoCache` is `static
 * synchronized`, so they all share the class lock.
 */
package com.melnetro.timi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.ClearUnreadMessageStatusEvent;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.data.IMUserInfoWrapResultInfo;
import com.melnetro.timi.data.RongUserInfoExtraInfo;
import com.melnetro.timi.data.RongUserInfoWrapInfo;
import com.melnetro.timi.event.ClearEvent;
import com.melnetro.timi.event.IndexLabelEvent;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.event.NetworkEvent;
import com.melnetro.timi.event.StringPairEvent;
import com.melnetro.timi.greendao.gen.manage.RongUserInfoManager;
import com.melnetro.timi.im.ChatEventListener;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.retrofit.BaseResponse;
import com.melnetro.timi.retrofit.MessageSummaries;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.rong.UIConversation;
import com.melnetro.timi.ui.chat.ChatActivity;

import io.rong.imlib.IRongCallback.ISendMessageCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import melnetro.basecode.ui.Logger;

/**
 * 融云辅助工具类
 */
public class ImUtils {

    /**
     * Two-level map: the outer key is the logged-in Rong user id and the inner key is the target
     * user id. Entries for different accounts stay apart. It starts empty, is filled by
     * `cacheUserInfo` and `putUserInfo`, and is never saved to disk.
     */
    private static HashMap<String, HashMap<String, RongUserInfoWrapInfo>> userInfoCache = new HashMap<>();

    /**
     * 连接融云服务器
     */
    public static void connect(ChatEventListener chatEventListener) {
        Logger.log("connectIM ");
        // Connects only when the current process name equals the package name, which is the main
        // process, and only when a user is logged in. Otherwise nothing happens and
        // `chatEventListener.onFinished()` is never called.
        if (MyApp.getInstance().getApplicationInfo().packageName.equals(ProcessHelper.getCurrentProcessName(MyApp.getInstance().getApplicationContext()))) {
            if (UserSessionHelper.isLoggedIn()) {
                String mRongToken = MyApp.getInstance().getRongToken();
                // The status listener is registered before the token check, so it is installed
                // even when the token is empty and no connect call follows.
                RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                    @Override
                    public void onChanged(ConnectionStatus connectionStatus) {
                        Logger.log("连接状态   " + connectionStatus);
                        switch (connectionStatus) {
                            case CONNECTED:
                                //连接成功
                                EventBus.getDefault().post(new ClearEvent());
                                break;
                            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                                //融云异地登陆
                                EventBus.getDefault().post(new IndexLabelEvent(8050, ""));
                                break;
                            case CONN_USER_BLOCKED:
                                EventBus.getDefault().post(new NetworkEvent());
                                break;
                            // The login state is cleared before the expiry event is posted. The
                            // callback's `onTokenIncorrect` below posts the same event but leaves
                            // the login state as it is.
                            case TOKEN_INCORRECT:
                                UserSessionHelper.clearLoginState();
                                //im 签名过期
                                EventBus.getDefault().post(new IndexLabelEvent(8051, MyApp.getInstance().getString(R.string.login_im_sig_expired)));
                                break;
                            default:
                                break;
                        }
                    }
                });
                // An empty or null token skips the connect call, so neither `onFinished` callback
                // below ever runs.
                if (!TextUtils.isEmpty(mRongToken)) {
                    RongIMClient.connect(mRongToken, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The SDK hands back an untyped `Object`; it is cast to `String` and
                            // treated as the connected user id.
                            handleConnected((String) o);
                        }

                        // Unlike `onSuccess` and `onError`, this path does not call
                        // `chatEventListener.onFinished()`.
                        @Override
                        public void onTokenIncorrect() {
                            //im 签名过期
                            EventBus.getDefault().post(new IndexLabelEvent(8051, MyApp.getInstance().getString(R.string.login_im_sig_expired)));
                        }

                        /**
                         * 连接服务器成功
                         *
                         * @param userId 当前用户 id
                         */
                        public void handleConnected(String userId) {
                            Logger.e("ImUtils", "connect   onSuccess");
                            chatEventListener.onFinished();
                        }

                        /**
                         * 连接服务器失败
                         *
                         * @param errorCode 错误码
                         */
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Logger.e("ImUtils", "Connect Err:" + errorCode.getValue() + " Msg:" + errorCode);
                            // Success and error both call `onFinished`, so the caller hears that
                            // the attempt ended but not how it ended.
                            chatEventListener.onFinished();
                        }
                    });
                }
            }
        }
    }

    /**
     * 退出系统账号登录
     */
    public static void logout() {
        RongIMClient.getInstance().logout();
    }


    /**
     * 开启聊天界面
     */
    public static void openChat(Context context, UIConversation conversation) {
        ChatActivity.startChatFromConversation(context, conversation, Conversation.ConversationType.PRIVATE);
    }


    /**
     * 获取用户信息
     *
     * @param userId 目标用户
     */
    @SuppressLint("CheckResult")
    public static RongUserInfoWrapInfo getUserInfo(String userId, boolean refresh) {
        String loginUser = MyApp.getInstance().getRongUserId();
        // When asked about the logged-in user, the info is built at once from the app's own
        // profile. The caches and the network are not touched.
        if (TextUtils.equals(userId, loginUser)) {
            return toRongUserInfo(MyApp.getInstance().getUserInfo());
        }
        // For any other user, the lookup runs on the computation scheduler. Its result is cached
        // and posted on EventBus by `cacheUserInfo`, and any failure goes to `handleError`.
        io.reactivex.Observable.just(loginUser)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .flatMap(ignored -> {
                    return fetchUserInfo(loginUser, userId, refresh, ignored);
                })
                .subscribe((io.reactivex.functions.Consumer<RongUserInfoWrapInfo>) info -> {
                    cacheUserInfo(loginUser, userId, info);
                }, (io.reactivex.functions.Consumer<Throwable>) error -> handleError(error));
        // Always returns null for other users. Callers must listen for the posted `UserInfo` event
        // instead.
        return null;
    }

    /**
     * Picks the source in this order: memory, then database, then network. With `refresh` set, any
     * memory or database hit is discarded, so the server is always asked. A hit whose `isUseful()`
     * is false also goes to the server. It is `synchronized` with the other cache methods so
     * `userInfoCache` is not changed while being read.
     */
    private static synchronized io.reactivex.ObservableSource fetchUserInfo(String loginUser, String userId, boolean refresh, String ignored)
            throws Exception {
        RongUserInfoWrapInfo rongUserInfoWrapInfo;
        if (userInfoCache.get(loginUser) != null && userInfoCache.get(loginUser).get(userId) != null) {
            if (!refresh) {
                rongUserInfoWrapInfo = userInfoCache.get(loginUser).get(userId);
            } else {
                // On refresh, the whole inner map for `loginUser` is replaced with null, not just
                // this `userId` entry. Cached info for every other user of that account is dropped
                // too.
                userInfoCache.put(loginUser, null);
                rongUserInfoWrapInfo = null;
            }
        } else {
            rongUserInfoWrapInfo = null;
        }
        if (rongUserInfoWrapInfo == null) {
            // The database is checked when memory gave nothing. This includes the refresh case,
            // where a found row is deleted right away so the server copy replaces it.
            rongUserInfoWrapInfo = RongUserInfoManager.getRongUserInfo(loginUser, userId);
            if (rongUserInfoWrapInfo != null && refresh) {
                RongUserInfoManager.deleteRongUserInfo(loginUser, userId);
                rongUserInfoWrapInfo = null;
            }
        }
        if (rongUserInfoWrapInfo == null || !rongUserInfoWrapInfo.isUseful()) {
            // The server call returns an `Observable` that `flatMap` in `getUserInfo` subscribes
            // to. Its mapped value is what `cacheUserInfo` receives.
            return ApiClient.getApi().queryUserIm(loginUser, userId).map(response -> {
                return handleUserInfoResponse(loginUser, userId, response);
            });
        }
        return io.reactivex.Observable.just(rongUserInfoWrapInfo);
    }

    private static RongUserInfoWrapInfo handleUserInfoResponse(String loginUser, String userId,
                                                               BaseResponse<IMUserInfoWrapResultInfo> response) throws Exception {
        // Only response code 0 with non-null data is stored in the database and returned. Any
        // other response yields null, which RxJava 2 does not allow from `map`, so the stream ends
        // in the error path and nothing is cached or posted.
        if (response.getCode() == 0) {
            if (response.getData() != null && response.getData() != null) {
                RongUserInfoWrapInfo userInfoWrapInfo = toRongUserInfo(response.getData().userIm);
                RongUserInfoManager.addUserInfo(loginUser, userId, userInfoWrapInfo);
                return userInfoWrapInfo;
            }
            return null;
        } else {
            return null;
        }
    }

    private static synchronized void cacheUserInfo(String loginUser, String userId, RongUserInfoWrapInfo userInfoWrapInfo)
            throws Exception {
        // Null info is ignored. Otherwise the inner map for `loginUser` is created on first use
        // and the entry is stored before the event is posted.
        if (userInfoWrapInfo != null) {
            HashMap<String, RongUserInfoWrapInfo> map = userInfoCache.get(loginUser);
            if (map == null) {
                map = new HashMap<>();
                userInfoCache.put(loginUser, map);
            }
            map.put(userId, userInfoWrapInfo);
            postUserInfoEvent(userInfoWrapInfo.toUserInfo());
        }
    }

    /**
     * Stores the given info under the currently logged-in Rong user and posts it at once. It does
     * not write to the database; `updateRemark` pairs it with a database update.
     */
    public static synchronized void putUserInfo(String userId, RongUserInfoWrapInfo userInfoWrapInfo) {
        String loginUser = MyApp.getInstance().getRongUserId();
        HashMap<String, RongUserInfoWrapInfo> map = userInfoCache.get(loginUser);
        if (map == null) {
            map = new HashMap<>();
            userInfoCache.put(loginUser, map);
        }
        map.put(userId, userInfoWrapInfo);
        postUserInfoEvent(userInfoWrapInfo.toUserInfo());
    }


    /**
     * 获取本地缓存的 User Info
     */
    public static synchronized UserInfo getCachedUserInfo(String userId) {
        String loginUser = MyApp.getInstance().getRongUserId();
        RongUserInfoWrapInfo userInfo;
        // Returns only an entry whose `isUseful()` is true. A cached entry that is not useful
        // falls through to the database just like a miss.
        if (userInfoCache.get(loginUser) != null) {
            userInfo = userInfoCache.get(loginUser).get(userId);
            if (userInfo != null && userInfo.isUseful()) {
                return userInfo.toUserInfo();
            }
        }

        // A database hit is returned but not copied into `userInfoCache`, so the next call reads
        // the database again.
        userInfo = RongUserInfoManager.getRongUserInfo(loginUser, userId);

        if (userInfo != null && userInfo.isUseful()) {
            return userInfo.toUserInfo();
        }
        // On a full miss, a background fetch with refresh on is started and null is returned. The
        // fetched info arrives later as a `UserInfo` event from `cacheUserInfo`.
        getUserInfo(userId, true);
        return null;
    }

    public static void postUserInfoEvent(UserInfo info) {
        EventBus.getDefault().post(info);
    }


    private static RongUserInfoWrapInfo toRongUserInfo(com.melnetro.timi.data.UserInfo userInfo) {
        // The id, nickname and portrait go into the wrapper directly. Remark, country, sex, vip,
        // language and friend flag travel only inside the extra JSON string.
        return new RongUserInfoWrapInfo(userInfo.getTimiId(), userInfo.getNickName(), userInfo.getHeadPortrait(), buildExtraJson(userInfo));
    }

    public static RongUserInfoWrapInfo toRongUserInfo(IMUserInfo userInfo) {
        return new RongUserInfoWrapInfo(userInfo.getTimiId(), userInfo.getName(), userInfo.getHeadPortrait(), buildExtraJson(userInfo));
    }

    public static IMUserInfo toIMUserInfo(UserInfo userInfo) {
        IMUserInfo info = new IMUserInfo();
        info.setName(userInfo.getName());
        info.setTimiId(userInfo.getUserId());
        // A missing portrait URI becomes an empty string rather than null.
        info.setHeadPortrait(userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
        RongUserInfoExtraInfo extraInfo = parseExtraInfo(userInfo);
        // With no extra JSON, the whole conversion returns null, even though the name, id and
        // portrait were already set.
        if (extraInfo == null) {
            return null;
        }
        info.setRemark(extraInfo.remark);
        info.setCountry(extraInfo.country);
        info.setSex(extraInfo.sex);
        info.setVip(extraInfo.vip);
        info.setLanguage(extraInfo.language);
        info.setIsFriend(extraInfo.isFriend);
        return info;
    }

    private static String buildExtraJson(com.melnetro.timi.data.UserInfo userInfo) {
        RongUserInfoExtraInfo extraInfo = new RongUserInfoExtraInfo();
        extraInfo.remark = userInfo.getRemark();
        extraInfo.country = userInfo.getCountry();
        extraInfo.sex = userInfo.getSex();
        extraInfo.vip = userInfo.getVip();
        extraInfo.language = userInfo.getLanguage();
        extraInfo.isFriend = userInfo.getIsFriend();
        return MyApp.getInstance().getGson().toJson(extraInfo);
    }

    public static RongUserInfoExtraInfo parseExtraInfo(UserInfo userInfo) {
        // An empty or null extra gives null. A non-empty string is parsed with Gson, which throws
        // on malformed JSON instead of returning null.
        if (TextUtils.isEmpty(userInfo.getExtra())) {
            return null;
        }
        return MyApp.getInstance()
                .getGson()
                .fromJson(userInfo.getExtra(), RongUserInfoExtraInfo.class);
    }

    public static String buildExtraJson(IMUserInfo userInfo) {
        RongUserInfoExtraInfo extraInfo = new RongUserInfoExtraInfo();
        extraInfo.remark = userInfo.getRemark();
        extraInfo.country = userInfo.getCountry();
        extraInfo.sex = userInfo.getSex();
        extraInfo.vip = userInfo.getVip();
        extraInfo.language = userInfo.getLanguage();
        extraInfo.isFriend = userInfo.getIsFriend();
        return MyApp.getInstance().getGson().toJson(extraInfo);
    }

    public static void postUserChanged(String userId) {
        EventBus.getDefault().post(new StringPairEvent(MyApp.getInstance().getRongUserId(), userId));
    }

    public static void updateConversation(UIConversation uiConversation, io.rong.imlib.model.UserInfo user) {
        uiConversation.setExtra(user.getExtra());
        uiConversation.setPortraitUri(user.getPortraitUri());
        String name = user.getName();
        // The title is the remark from the extra JSON when the remark is non-empty, and the plain
        // name otherwise. For example, name "Lee" with remark "Boss" gives the title "Boss".
        if (!TextUtils.isEmpty(user.getExtra())) {
            RongUserInfoExtraInfo extraInfo = parseExtraInfo(user);
            if (extraInfo != null && !TextUtils.isEmpty(extraInfo.remark)) {
                name = extraInfo.remark;
            }
        }
        uiConversation.setTitle(name);
    }

    public static void refreshUserInfo(String userId) {
        MyApp.getInstance().getRongUserInfo(userId, true);
    }

    public static void clearUnreadStatus(String targetId) {
        // The event is posted only when the SDK reports `true`. A `false` result or an error
        // leaves subscribers uninformed.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onUnreadCleared((Boolean) o);
            }

            public void onUnreadCleared(Boolean aBoolean) {
                if (aBoolean) {
                    EventBus.getDefault().post(new ClearUnreadMessageStatusEvent(targetId));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private static boolean containsIgnoreCase(String key, String str) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(str)) {
            return false;
        }
        // Both strings are upper-cased before the substring test. For example, key "ab" and str
        // "xAby" become "AB" and "XABY", which gives true. An empty or null string on either side
        // gives false.
        return str.toUpperCase().contains(key.toUpperCase());
    }

    public static List<com.melnetro.timi.data.UserInfo> searchUsers(String keyword, List<com.melnetro.timi.data.UserInfo> friends) {
        final List<com.melnetro.timi.data.UserInfo> result = new ArrayList<>();
        if (friends != null) {
            for (com.melnetro.timi.data.UserInfo friend : friends) {
                // The first matching test adds the friend, checked in this order: id
                // (case-sensitive), then nickname, then remark (both case-insensitive). Later
                // tests are skipped, so a friend is never added twice by these checks.
                if (friend.getTimiId().contains(keyword)) {
                    result.add(friend);
                } else if (containsIgnoreCase(keyword, friend.getNickName())) {
                    result.add(friend);
                } else if (containsIgnoreCase(keyword, friend.getRemark())) {
                    result.add(friend);
                } else {
                    // Friends with no field match get a history check that requests up to 50
                    // private messages starting from id -1. It runs asynchronously, so any friend
                    // it matches is added to `result` after this method may already have returned
                    // that same list.
                    RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, friend.getTimiId(), -1, 50, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            collectMatches((List<Message>) o);
                        }

                        public void collectMatches(List<Message> messages) {
                            for (Message message : messages) {
                                if (message.getContent() instanceof TextMessage) {
                                    String content = ((TextMessage) message.getContent()).getContent();
                                    // Only `TextMessage` bodies are checked, with a case-sensitive
                                    // `contains`. The `break` adds the friend once no matter how
                                    // many messages match.
                                    if (content.contains(keyword)) {
                                        result.add(friend);
                                        break;
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        }
        // Holds the field matches right away. History matches can still be appended by the
        // callbacks above.
        return result;
    }

    /**
     * 获取用户信息列表
     */
    public static List<com.melnetro.timi.data.UserInfo> toUserInfoList(List<UIConversation> conversations) {
        List<com.melnetro.timi.data.UserInfo> friends = new ArrayList<>();
        Gson gson = MyApp.getInstance().getGson();
        for (UIConversation conversation : conversations) {
            com.melnetro.timi.data.UserInfo friend = new com.melnetro.timi.data.UserInfo();
            friend.setTimiId(conversation.getTargetId());
            friend.setHeadPortrait(conversation.getPortraitUri() == null ? "" : conversation.getPortraitUri().toString());
            friend.setNickName(conversation.getTitle());
            // Gson returns null for a null extra string. In that case sex, country, friend flag,
            // vip and remark are left unset and only the id, portrait and title are filled.
            RongUserInfoExtraInfo userInfoExtraInfo = gson.fromJson(conversation.getExtra(), RongUserInfoExtraInfo.class);
            if (userInfoExtraInfo != null) {
                friend.setSex(userInfoExtraInfo.sex);
                friend.setCountry(userInfoExtraInfo.country);
                friend.setIsFriend(userInfoExtraInfo.isFriend);
                friend.setVip(userInfoExtraInfo.vip);
                friend.setRemark(userInfoExtraInfo.remark);
            }
            friends.add(friend);
        }
        return friends;
    }

    /**
     * 发送礼物消息
     *
     * @param giftId   礼物Id
     * @param targetId 目标
     */
    public static void sendGiftMessage(String giftId, String targetId) {
        // A null callback makes `sendCustomMessage` use its default one, which posts a
        // `MessageReceiveEvent` on success.
        sendCustomMessage(targetId, RongIMCustomMessage.obtainGiftMessage(1, giftId), null);
    }

    public static void sendNewFriendMessage(String message, String targetId, String extra, ISendMessageCallback iSendMessageCallback) {
        Message sendMessage = new Message();
        sendMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        sendMessage.setTargetId(targetId);
        MessageContent messageContent = RongIMCustomMessage.obtainNewFriendMessage(message);
        sendMessage.setContent(messageContent);
        // The summary is built from the content plus `extra` and passed as the second argument of
        // `sendMessage`. The custom-message path builds its summary without `extra`.
        String sInfo = MessageSummaries.getSummary(sendMessage.getContent(), extra, false);
        if (iSendMessageCallback != null) {
            RongIMClient.getInstance().sendMessage(sendMessage, sInfo, null, iSendMessageCallback);
        } else {
            RongIMClient.getInstance().sendMessage(sendMessage, sInfo, null, new ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    // The default callback posts only on success. Attach and error results are
                    // dropped, so a caller who needs failures must pass its own callback.
                    EventBus.getDefault().post(new MessageReceiveEvent(message, 0));
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    public static void sendDeleteFriendCommand(String mTargetId) {
        Message sendMessage = new Message();
        sendMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        sendMessage.setTargetId(mTargetId);
        // Sent as a command message named "DELETE_FRIEND" with empty data. All three callbacks
        // ignore the outcome.
        sendMessage.setContent(CommandMessage.obtain("DELETE_FRIEND", ""));
        RongIMClient.getInstance().sendMessage(sendMessage, null, null, new ISendMessageCallback() {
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


    public static void sendCustomMessage(String targetId, RongIMCustomMessage messageContent, ISendMessageCallback callback) {
        //构建消息内容
        Message sendMessage = new Message();
        sendMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        sendMessage.setTargetId(targetId);
        sendMessage.setContent(messageContent);
        if (callback != null) {
            // The caller's callback replaces the default one entirely, so no `MessageReceiveEvent`
            // is posted unless that callback posts it.
            RongIMClient.getInstance().sendMessage(sendMessage, MessageSummaries.getSummary(messageContent, false), null, callback);
        } else {
            RongIMClient.getInstance().sendMessage(sendMessage, MessageSummaries.getSummary(messageContent, false), null, new ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    EventBus.getDefault().post(new MessageReceiveEvent(message, 0));
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    private static void insertTestMessages(int i, Long currentTime) throws Exception {
        for (int j = 0; j < 5; j++) {
            // Each of the five ids is `currentTime * 5 + i + j`, cast to int. For example,
            // `currentTime` 10 and `i` 2 give ids 52 through 56. A large `currentTime` loses its
            // high bits in the cast.
            int targetID = (int) (currentTime * 5 + i + j);
            Logger.log("targetID  " + targetID);
            MessageContent messageContent = TextMessage.obtain("测试内容");
            RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, String.valueOf(targetID), Message.SentStatus.SENDING, messageContent, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    onInserted((Message) o);
                }

                public void onInserted(Message message) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }


    /**
     * 更新备注
     */
    public static void updateRemark(IMUserInfo imUserInfo, String remark) {
        imUserInfo.setRemark(remark);
        // The remark is written into the caller's `imUserInfo` whether or not the user is cached.
        // A cache miss also makes `getCachedUserInfo` start a background refresh and skip the
        // memory and database update here.
        if (ImUtils.getCachedUserInfo(imUserInfo.getTimiId()) != null) {
            // The memory entry and the database row are both built from imUserInfo, so they carry
            // the new remark in their extra JSON.
            RongUserInfoWrapInfo info = ImUtils.toRongUserInfo(imUserInfo);
            ImUtils.putUserInfo(imUserInfo.getTimiId(), info);
            RongUserInfoManager.updateUserInfo(MyApp.getInstance().getRongUserId(), imUserInfo.getTimiId(), info);
        }
    }

    @SuppressLint("CheckResult")
    public static void doNothing(int n) {

    }

    private static void handleError(Throwable throwable) throws Exception {
        // Failures from the `getUserInfo` stream are only logged. The cache and the database stay
        // as they were, and no event is posted.
        Logger.e("ImUtils", "getUserInfo Err:" + throwable);
    }

}
