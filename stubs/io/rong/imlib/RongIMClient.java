// Stand-in for RongCloud IMLib (needs RongCloud's cloud): the IM client, working through the IM relay of the local
// server (localserver.ImRelay, endpoints /im/*) at System.getProperty("timi.server"). Requests run one after another on
// a background thread; callbacks, connection states and received messages are handed to the main thread. While
// connected, a background poll of /im/pull gives new messages to the receive listener. Relay codes: 31004 unknown token
// (TOKEN_INCORRECT), 31009 banned user (CONN_USER_BLOCKED), 31010 another client connected as the same user
// (KICKED_OFFLINE_BY_OTHER_CLIENT), 405 the target blacklisted the sender (REJECTED_BY_BLACKLIST).
// Media: images and files are uploaded with POST <timi.server>/cos/upload?path=... before sending; image thumbnails
// and voice clips travel inline and are written to <cache>/rong on the reading side.
package io.rong.imlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongIMClient {
    private static final int POLL_INTERVAL_MS = 200;
    private static final int THUMB_SIZE = 240;
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static Context context;
    private static volatile ConnectionStatusListener statusListener;
    private static volatile OnReceiveMessageListener receiveListener;

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class, VoiceMessage.class,
                FileMessage.class, CommandMessage.class, CommandNotificationMessage.class, RecallNotificationMessage.class)) {
            registerMessageType(type);
        }
    }

    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> daemon(r, "rong-io"));
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String token;
    private volatile String userId;
    private volatile int generation;
    private volatile long deltaTime;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * appKey is ignored in this stub, unlike RongCloud's client, which ties the session to the app
     * that key names; only the application context is kept, and mediaFile needs it to be set
     * first.
     */
    public static void init(Context ctx, String appKey) {
        context = ctx.getApplicationContext();
    }

    /** The content class is found again by the object name in its {@link MessageTag}. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.io.execute(() -> INSTANCE.doConnect(token, callback));
        return INSTANCE;
    }

    /** A file under the client's media cache (received thumbnails and voice clips, made thumbnails). */
    public static File mediaFile(String name) {
        File dir = new File(context.getCacheDir(), "rong");
        dir.mkdirs();
        return new File(dir, name);
    }

    public void logout() {
        generation++;
        token = null;
        userId = null;
        status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Local clock minus the relay's clock, in ms, measured at connect. */
    public long getDeltaTime() {
        return deltaTime;
    }

    /**
     * pushContent and pushData go nowhere in this stub, while RongCloud's client uses them for the
     * offline push notice; the same holds for the other send methods and for recallMessage.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, false, callback);
    }

    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        io.execute(() -> thumbnail((ImageMessage) message.getContent()));
        send(message, true, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        send(message, true, callback);
    }

    /**
     * In this stub inserted messages, history and conversation lists live on the relay
     * (/im/insert, /im/history, /im/conversations) rather than in a local database as in
     * RongCloud's client, so each of these calls fails when the relay does not answer.
     */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSentStatus(sentStatus);
        message.setSenderUserId(userId);
        async(callback, () -> insert(message));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentTime(sentTime);
        async(callback, () -> insert(message));
    }

    /** Newest first, each older than the anchor message id (-1 or 0: from the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        async(callback, () -> messages(call("GET", "/im/history", "targetId", targetId, "conversationType", type.name(),
                "before", String.valueOf(oldestMessageId), "count", String.valueOf(count))));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        async(callback, () -> conversations(0, Integer.MAX_VALUE, types));
    }

    /** Newest first; a page holds the conversations whose latest message is older than timeStamp (0: from the newest). */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        async(callback, () -> conversations(timeStamp, count, types));
    }

    /**
     * The conversation type is not sent to the relay, here or in the next three methods;
     * RongCloud's client finds the conversation by type and target id together.
     */
    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        async(callback, () -> (Boolean) call("POST", "/im/draft", "targetId", targetId, "draft", content));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        async(callback, () -> (Boolean) call("POST", "/im/remove", "targetId", targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        async(callback, () -> (Boolean) call("POST", "/im/clear", "targetId", targetId));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        async(callback, () -> (Boolean) call("POST", "/im/read", "targetId", targetId));
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        async(callback, () -> (Boolean) call("POST", "/im/update", "messageId", String.valueOf(messageId), "extra", extra));
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        async(callback, () -> (Boolean) call("POST", "/im/update", "messageId", String.valueOf(messageId),
                "receivedStatus", String.valueOf(status.getFlag())));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        StringBuilder ids = new StringBuilder();
        for (int id : messageIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        async(callback, () -> (Boolean) call("POST", "/im/delete", "messageIds", ids.toString()));
    }

    /** The relay turns the message into a recall notice for both sides; the peer gets it through /im/pull. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        async(callback, () -> {
            JSONObject data = (JSONObject) call("POST", "/im/recall", "messageId", String.valueOf(message.getMessageId()));
            return (RecallNotificationMessage) decode(data.getString("objectName"), data.getString("content"));
        });
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        async(callback, () -> Integer.valueOf(0).equals(call("GET", "/im/blacklist/status", "userId", userId))
                ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    // ---- connection and receiving ----

    private void doConnect(String newToken, ConnectCallback callback) {
        int gen = ++generation;
        try {
            String base = server();
            JSONObject data = (JSONObject) request(base, "POST", "/im/connect", "token", newToken);
            String id = data.getString("userId");
            token = newToken;
            userId = id;
            deltaTime = System.currentTimeMillis() - data.getLongValue("time");
            status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            main.post(() -> callback.onSuccess(id));
            String session = data.getString("session");
            long after = data.getLongValue("seq");
            daemon(() -> poll(gen, base, newToken, session, after), "rong-pull").start();
        } catch (RelayException e) {
            if (e.code == ErrorCode.RC_CONN_TOKEN_INCORRECT.value) {
                main.post(callback::onTokenIncorrect);
                return;
            }
            ErrorCode code = ErrorCode.valueOf(e.code);
            status(code.lost != null ? code.lost : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            main.post(() -> callback.onError(code));
        }
    }

    private void poll(int gen, String base, String pollToken, String session, long after) {
        while (gen == generation) {
            try {
                JSONArray list = (JSONArray) request(base, "GET", "/im/pull", "token", pollToken, "after", String.valueOf(after),
                        "session", session);
                for (int i = 0; i < list.size(); i++) {
                    after = Math.max(after, list.getJSONObject(i).getLongValue("seq"));
                    Message message = toMessage(list.getJSONObject(i));
                    int left = list.size() - 1 - i;
                    OnReceiveMessageListener listener = receiveListener;
                    if (listener != null) {
                        main.post(() -> listener.onReceived(message, left));
                    }
                }
            } catch (RelayException e) {
                ErrorCode code = ErrorCode.valueOf(e.code);
                if (code.lost != null && gen == generation) {
                    generation++;
                    status(code.lost);
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void status(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            main.post(() -> listener.onChanged(status));
        }
    }

    // ---- sending ----

    /** Stores the message first when it has no id yet (onAttached), uploads its file if asked, then sends it. */
    private void send(Message message, boolean upload, IRongCallback.ISendMessageCallback callback) {
        io.execute(() -> {
            try {
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSenderUserId(userId);
                message.setSentStatus(Message.SentStatus.SENDING);
                if (message.getMessageId() <= 0) {
                    insert(message);
                }
                main.post(() -> callback.onAttached(message));
                if (upload) {
                    upload(message, callback);
                }
                MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
                JSONObject data = (JSONObject) call("POST", "/im/send", "messageId", String.valueOf(message.getMessageId()),
                        "targetId", message.getTargetId(), "conversationType", message.getConversationType().name(),
                        "objectName", tag.value(), "flag", String.valueOf(tag.flag()), "content", encode(message.getContent()),
                        "extra", message.getExtra());
                message.setUId(data.getString("uid"));
                message.setSentTime(data.getLongValue("sentTime"));
                message.setSentStatus(Message.SentStatus.SENT);
                main.post(() -> callback.onSuccess(message));
            } catch (RelayException e) {
                message.setSentStatus(Message.SentStatus.FAILED);
                main.post(() -> callback.onError(message, ErrorCode.valueOf(e.code)));
            }
        });
    }

    private Message insert(Message message) throws RelayException {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag.value());
        JSONObject data = (JSONObject) call("POST", "/im/insert", "targetId", message.getTargetId(),
                "conversationType", message.getConversationType().name(), "objectName", tag.value(),
                "flag", String.valueOf(tag.flag()), "content", encode(message.getContent()), "extra", message.getExtra(),
                "direction", message.getMessageDirection().name(), "senderUserId", message.getSenderUserId(),
                "sentStatus", message.getSentStatus().name(), "receivedStatus", String.valueOf(message.getReceivedStatus().getFlag()),
                "sentTime", message.getSentTime() > 0 ? String.valueOf(message.getSentTime()) : null);
        message.setMessageId(data.getIntValue("messageId"));
        message.setUId(data.getString("uid"));
        message.setSentTime(data.getLongValue("sentTime"));
        return message;
    }

    /** POST <timi.server>/cos/upload?path=... with the local file as body; progress goes to a media callback. */
    private void upload(Message message, IRongCallback.ISendMessageCallback callback) throws RelayException {
        MediaMessageContent media = (MediaMessageContent) message.getContent();
        File file = new File(media.getLocalPath().getPath());
        long length = Math.max(1, file.length());
        try {
            String path = URLEncoder.encode("/im/" + message.getUId() + "_" + file.getName(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(server() + "/cos/upload?path=" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = (int) (done * 100 / length);
                    if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                        main.post(() -> ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, progress));
                    }
                }
            }
            media.setMediaUrl(Uri.parse(((JSONObject) answer(connection)).getString("url")));
        } catch (IOException e) {
            throw new RelayException(ErrorCode.RC_NET_UNAVAILABLE.value);
        }
    }

    private static void thumbnail(ImageMessage image) {
        String path = image.getLocalPath().getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMB_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        File thumb = mediaFile("thumb_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
            image.setThumUri(Uri.fromFile(thumb));
        } catch (IOException ignored) {
            // the original image stays the thumbnail
        }
    }

    // ---- relay plumbing ----

    private interface Job<T> {
        T run() throws RelayException;
    }

    private <T> void async(ResultCallback<T> callback, Job<T> job) {
        io.execute(() -> {
            try {
                T result = job.run();
                if (callback != null) {
                    main.post(() -> callback.onSuccess(result));
                }
            } catch (RelayException e) {
                if (callback != null) {
                    main.post(() -> callback.onError(ErrorCode.valueOf(e.code)));
                }
            }
        });
    }

    private Object call(String method, String path, String... params) throws RelayException {
        String[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "token";
        all[params.length + 1] = token;
        return request(server(), method, path, all);
    }

    /** Form-encoded POST or query GET; answers {"code","msg","data"}, a non-zero code is thrown. */
    private static Object request(String base, String method, String path, String... params) throws RelayException {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    query.append(query.length() == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
            boolean get = "GET".equals(method);
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path + (get ? "?" + query : "")).openConnection();
            if (!get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            return answer(connection);
        } catch (IOException e) {
            throw new RelayException(ErrorCode.RC_NET_UNAVAILABLE.value);
        }
    }

    private static Object answer(HttpURLConnection connection) throws IOException, RelayException {
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (answer.getIntValue("code") != 0) {
                throw new RelayException(answer.getIntValue("code"));
            }
            return answer.get("data");
        }
    }

    private static String server() {
        return System.getProperty("timi.server", "http://127.0.0.1:8080");
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private static String encode(MessageContent content) {
        return new String(content.encode(), StandardCharsets.UTF_8);
    }

    private static MessageContent decode(String objectName, String content) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        if (type == null || content == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A relay message as this user sees it; a received media message has no local copy. */
    private static Message toMessage(JSONObject o) {
        Message message = new Message();
        message.setMessageId(o.getIntValue("messageId"));
        message.setUId(o.getString("uid"));
        message.setSenderUserId(o.getString("senderUserId"));
        message.setTargetId(o.getString("targetId"));
        message.setConversationType(Conversation.ConversationType.valueOf(o.getString("conversationType")));
        message.setMessageDirection(Message.MessageDirection.valueOf(o.getString("direction")));
        message.setSentStatus(Message.SentStatus.valueOf(o.getString("sentStatus")));
        message.setReceivedStatus(new Message.ReceivedStatus(o.getIntValue("receivedStatus")));
        message.setSentTime(o.getLongValue("sentTime"));
        message.setObjectName(o.getString("objectName"));
        message.setExtra(o.getString("extra"));
        message.setContent(decode(message.getObjectName(), o.getString("content")));
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && message.getContent() instanceof MediaMessageContent) {
            ((MediaMessageContent) message.getContent()).setLocalPath(null);
        }
        return message;
    }

    private static List<Message> messages(Object data) {
        List<Message> list = new ArrayList<>();
        for (int i = 0; i < ((JSONArray) data).size(); i++) {
            list.add(toMessage(((JSONArray) data).getJSONObject(i)));
        }
        return list;
    }

    private List<Conversation> conversations(long before, int count, Conversation.ConversationType... types)
            throws RelayException {
        List<Conversation> list = new ArrayList<>();
        JSONArray data = (JSONArray) call("GET", "/im/conversations");
        for (int i = 0; i < data.size() && list.size() < count; i++) {
            JSONObject o = data.getJSONObject(i);
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(o.getString("conversationType"));
            Message latest = o.getJSONObject("latest") == null ? null : toMessage(o.getJSONObject("latest"));
            if (Arrays.asList(types).contains(type) && (before <= 0 || latest == null || latest.getSentTime() < before)) {
                list.add(new Conversation(type, o.getString("targetId"), o.getIntValue("unreadCount"), o.getString("draft"), latest));
            }
        }
        return list;
    }

    private static class RelayException extends Exception {
        final int code;

        RelayException(int code) {
            super("relay code " + code);
            this.code = code;
        }
    }

    // ---- callback and value types ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the user id (a String). */
    public abstract static class ConnectCallback extends ResultCallback<Object> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback implements IRongCallback.ISendMediaMessageCallback {
        @Override
        public void onCanceled(Message message) {
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * This stub has no CONNECTING state, unlike RongCloud's client; a connect attempt reports
         * only how it ended.
         */
        enum ConnectionStatus {CONNECTED, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, CONN_USER_BLOCKED}
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages of the same pull still follow */
        boolean onReceived(Message message, int left);
    }

    public enum BlacklistStatus {IN_BLACK_LIST, NOT_IN_BLACK_LIST}

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error", null),
        REJECTED_BY_BLACKLIST(405, "rejected by the receiver's blacklist", null),
        RC_NET_UNAVAILABLE(30002, "IM relay unreachable", null),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect", ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT),
        RC_CONN_USER_BLOCKED(31009, "user blocked", ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED),
        RC_DISCONN_KICK(31010, "connected from another client", ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT),
        PARAMETER_ERROR(33003, "parameter error", null);

        private final int value;
        private final String message;
        /** The connection state this answer ends a connection with. */
        private final ConnectionStatusListener.ConnectionStatus lost;

        ErrorCode(int value, String message, ConnectionStatusListener.ConnectionStatus lost) {
            this.value = value;
            this.message = message;
            this.lost = lost;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Only the seven codes listed are known in this stub, far fewer than RongCloud's client
         * names, so every other relay code comes back as UNKNOWN.
         */
        public static ErrorCode valueOf(int value) {
            for (ErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return UNKNOWN;
        }
    }
}
