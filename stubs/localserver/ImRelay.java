// Stand-in for RongCloud's IM cloud, server side (part of the local server stand-in): the /im/* endpoints the IM
// client stand-in (io.rong.imlib.RongIMClient) talks to, on an in-memory message store. Every message has one id for
// both sides, a pull sequence number, and per-user views (deleted, extra, received flags 1 read / 2 listened);
// conversations keep per-user drafts. Users come from the host's IM tokens; banned users and blacklists are the host's.
// Answers {"code","msg","data"}: 31004 unknown token, 31009 banned user, 31010 another connect of the same user
// (pull with an older session), 405 the target blacklisted the sender, 33003 no such message of this user.
// Besides connect, send, pull, history, conversations, read, draft, update, delete, clear, recall, blacklist and
// blacklist/status: /im/insert (a message only this user sees, for the client's insert*Message and for
// storing a message before it is sent; /im/send with that messageId then delivers it) and /im/remove (hides a
// conversation until its next message). Optional params: flag (MessageTag flag; 0 = not kept, bit 2 = counted
// unread, default 3), session (pull), direction/senderUserId/sentStatus/receivedStatus/sentTime (insert).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImRelay {
    private static final String RECALL_NOTICE = "RC:RcNtf";
    private final LocalServer host;
    private final List<Msg> messages = new ArrayList<>(); // message id = index + 1
    private final Map<String, Conv> conversations = new HashMap<>();
    private final Map<String, Long> cursors = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private long seq;
    private long lastSession;

    private ImRelay(LocalServer host) {
        this.host = host;
    }

    public static void install(HttpServer server, LocalServer host) {
        ImRelay relay = new ImRelay(host);
        relay.route(server, "/im/connect", relay::connect);
        relay.route(server, "/im/insert", relay::insert);
        relay.route(server, "/im/send", relay::send);
        relay.route(server, "/im/pull", relay::pull);
        relay.route(server, "/im/history", relay::history);
        relay.route(server, "/im/conversations", (user, p) -> relay.conversations(user));
        relay.route(server, "/im/read", relay::read);
        relay.route(server, "/im/draft", (user, p) -> {
            relay.conv(user, p.get("targetId")).draft = p.get("draft");
            return true;
        });
        relay.route(server, "/im/remove", relay::remove);
        relay.route(server, "/im/update", relay::update);
        relay.route(server, "/im/delete", relay::delete);
        relay.route(server, "/im/clear", relay::clear);
        relay.route(server, "/im/recall", relay::recall);
        relay.route(server, "/im/blacklist", (user, p) -> {
            host.setBlacklisted(user, p.get("userId"), "add".equals(p.get("op")));
            return true;
        });
        relay.route(server, "/im/blacklist/status", (user, p) -> host.isBlacklisted(user, p.get("userId")) ? 0 : 1);
    }

    private Object connect(String user, Map<String, String> p) {
        sessions.put(user, ++lastSession);
        JSONObject data = new JSONObject();
        data.put("userId", user);
        data.put("time", System.currentTimeMillis());
        data.put("session", lastSession);
        data.put("seq", cursors.getOrDefault(user, 0L));
        return data;
    }

    private Object insert(String user, Map<String, String> p) {
        Msg m = create(user, p);
        if ("RECEIVE".equals(p.get("direction"))) {
            m.from = p.getOrDefault("senderUserId", m.to);
            m.to = user;
            m.status.put(user, Integer.parseInt(p.getOrDefault("receivedStatus", "0")));
        }
        m.sentStatus = p.getOrDefault("sentStatus", "SENT");
        m.sentTime = Long.parseLong(p.getOrDefault("sentTime", String.valueOf(m.sentTime)));
        return view(m, user);
    }

    private Object send(String user, Map<String, String> p) throws Fail {
        Msg m;
        if (Integer.parseInt(p.getOrDefault("messageId", "0")) > 0) {
            m = find(user, p.get("messageId"));
            if (!user.equals(m.from)) {
                throw new Fail(33003, "not this user's message");
            }
            m.objectName = p.getOrDefault("objectName", m.objectName);
            m.content = p.getOrDefault("content", m.content);
            m.extra = p.getOrDefault("extra", m.extra);
            m.flag = Integer.parseInt(p.getOrDefault("flag", String.valueOf(m.flag)));
        } else {
            m = create(user, p);
        }
        if (host.isBlacklisted(m.to, user)) {
            m.sentStatus = "FAILED";
            throw new Fail(405, "rejected by the receiver's blacklist");
        }
        m.only = null;
        m.sentStatus = "SENT";
        m.sentTime = System.currentTimeMillis();
        m.seq = ++seq;
        return view(m, user);
    }

    private Object pull(String user, Map<String, String> p) throws Fail {
        if (p.containsKey("session") && !p.get("session").equals(String.valueOf(sessions.get(user)))) {
            throw new Fail(31010, "connected from another client");
        }
        long after = Long.parseLong(p.getOrDefault("after", "0"));
        List<Msg> found = new ArrayList<>();
        for (Msg m : messages) {
            if (user.equals(m.to) && m.only == null && m.seq > after && !m.deleted.contains(user)) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(a.seq, b.seq));
        JSONArray list = new JSONArray();
        for (Msg m : found) {
            list.add(view(m, user));
            cursors.put(user, Math.max(m.seq, cursors.getOrDefault(user, 0L)));
        }
        return list;
    }

    private Object history(String user, Map<String, String> p) {
        int before = Integer.parseInt(p.getOrDefault("before", "0"));
        int count = Integer.parseInt(p.getOrDefault("count", "20"));
        JSONArray list = new JSONArray();
        for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
            Msg m = messages.get(i);
            if (m.kept(user) && m.peer(user).equals(p.get("targetId")) && (before <= 0 || m.id < before)) {
                list.add(view(m, user));
            }
        }
        return list;
    }

    private Object conversations(String user) {
        Map<String, Msg> latest = new HashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Msg m : messages) {
            String peer = m.peer(user);
            if (m.kept(user) && m.id > conv(user, peer).removedAt) {
                if (!latest.containsKey(peer) || m.sentTime >= latest.get(peer).sentTime) {
                    latest.put(peer, m);
                }
                if (!user.equals(m.from) && (m.flag & 2) != 0 && (m.status.getOrDefault(user, 0) & 1) == 0) {
                    unread.merge(peer, 1, Integer::sum);
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Conv> e : conversations.entrySet()) {
            String peer = e.getKey().startsWith(user + "\n") ? e.getKey().substring(user.length() + 1) : null;
            if (peer != null && (latest.containsKey(peer) || e.getValue().draft != null)) {
                JSONObject o = new JSONObject();
                o.put("targetId", peer);
                o.put("conversationType", latest.containsKey(peer) ? latest.get(peer).type : "PRIVATE");
                o.put("latest", latest.containsKey(peer) ? view(latest.get(peer), user) : null);
                o.put("unreadCount", unread.getOrDefault(peer, 0));
                o.put("draft", e.getValue().draft);
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        JSONArray answer = new JSONArray();
        answer.addAll(list);
        return answer;
    }

    private Object read(String user, Map<String, String> p) {
        for (Msg m : messages) {
            if (m.kept(user) && !user.equals(m.from) && m.peer(user).equals(p.get("targetId"))) {
                m.status.merge(user, 1, (a, b) -> a | b);
            }
        }
        return true;
    }

    private Object remove(String user, Map<String, String> p) {
        Conv conv = conv(user, p.get("targetId"));
        conv.removedAt = messages.size();
        conv.draft = null;
        return true;
    }

    private Object update(String user, Map<String, String> p) throws Fail {
        Msg m = find(user, p.get("messageId"));
        if (p.containsKey("extra")) {
            m.extras.put(user, p.get("extra"));
        }
        if (p.containsKey("receivedStatus")) {
            m.status.put(user, Integer.parseInt(p.get("receivedStatus")));
        }
        return true;
    }

    private Object delete(String user, Map<String, String> p) {
        for (String id : p.getOrDefault("messageIds", "").split(",")) {
            try {
                find(user, id).deleted.add(user);
            } catch (Fail | NumberFormatException ignored) {
                // not one of this user's messages: nothing to delete
            }
        }
        return true;
    }

    private Object clear(String user, Map<String, String> p) {
        for (Msg m : messages) {
            if (m.visible(user) && m.peer(user).equals(p.get("targetId"))) {
                m.deleted.add(user);
            }
        }
        return true;
    }

    /** The message becomes a recall notice for both sides and is pulled again by the peer. */
    private Object recall(String user, Map<String, String> p) throws Fail {
        Msg m = find(user, p.get("messageId"));
        if (!user.equals(m.from)) {
            throw new Fail(33003, "not this user's message");
        }
        JSONObject notice = new JSONObject();
        notice.put("operatorId", user);
        notice.put("recallTime", System.currentTimeMillis());
        notice.put("originalObjectName", m.objectName);
        m.objectName = RECALL_NOTICE;
        m.content = notice.toJSONString();
        m.flag = 1;
        m.seq = ++seq;
        JSONObject data = new JSONObject();
        data.put("objectName", m.objectName);
        data.put("content", m.content);
        return data;
    }

    // ---- store ----

    private static class Msg {
        int id;
        long seq;
        String uid = UUID.randomUUID().toString();
        String from;
        String to;
        String only;
        String type;
        String objectName;
        String content;
        String extra;
        String sentStatus = "SENDING";
        int flag;
        long sentTime = System.currentTimeMillis();
        final Map<String, Integer> status = new HashMap<>();
        final Map<String, String> extras = new HashMap<>();
        final Set<String> deleted = new HashSet<>();

        String peer(String user) {
            return user.equals(from) ? to : from;
        }

        boolean visible(String user) {
            return (user.equals(from) || user.equals(to)) && (only == null || only.equals(user)) && !deleted.contains(user);
        }

        boolean kept(String user) {
            return visible(user) && (flag & 1) != 0;
        }
    }

    private static class Conv {
        String draft;
        int removedAt;
    }

    private Msg create(String user, Map<String, String> p) {
        Msg m = new Msg();
        m.id = messages.size() + 1;
        m.from = user;
        m.to = p.get("targetId");
        m.only = user;
        m.type = p.getOrDefault("conversationType", "PRIVATE");
        m.objectName = p.get("objectName");
        m.content = p.get("content");
        m.extra = p.get("extra");
        m.flag = Integer.parseInt(p.getOrDefault("flag", "3"));
        messages.add(m);
        return m;
    }

    private Msg find(String user, String id) throws Fail {
        int index = Integer.parseInt(id) - 1;
        if (index < 0 || index >= messages.size() || !messages.get(index).visible(user)) {
            throw new Fail(33003, "no such message");
        }
        return messages.get(index);
    }

    private Conv conv(String user, String peer) {
        return conversations.computeIfAbsent(user + "\n" + peer, k -> new Conv());
    }

    private static long time(JSONObject conversation) {
        JSONObject latest = conversation.getJSONObject("latest");
        return latest == null ? 0 : latest.getLongValue("sentTime");
    }

    private static JSONObject view(Msg m, String user) {
        JSONObject o = new JSONObject();
        o.put("seq", m.seq);
        o.put("uid", m.uid);
        o.put("messageId", m.id);
        o.put("senderUserId", m.from);
        o.put("targetId", m.peer(user));
        o.put("conversationType", m.type);
        o.put("objectName", m.objectName);
        o.put("content", m.content);
        o.put("extra", m.extras.containsKey(user) ? m.extras.get(user) : m.extra);
        o.put("sentTime", m.sentTime);
        o.put("direction", user.equals(m.from) ? "SEND" : "RECEIVE");
        o.put("sentStatus", m.sentStatus);
        o.put("receivedStatus", m.status.getOrDefault(user, 0));
        return o;
    }

    // ---- HTTP ----

    private interface Endpoint {
        Object handle(String user, Map<String, String> params) throws Fail;
    }

    private static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void route(HttpServer server, String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            JSONObject answer = new JSONObject();
            try {
                Map<String, String> params = params(exchange);
                synchronized (this) {
                    String user = host.userIdForImToken(params.get("token"));
                    if (user == null) {
                        throw new Fail(31004, "unknown token");
                    }
                    if (host.isBanned(user)) {
                        throw new Fail(31009, "user banned");
                    }
                    answer.put("data", endpoint.handle(user, params));
                }
                answer.put("code", 0);
                answer.put("msg", "ok");
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                answer.put("code", 33003);
                answer.put("msg", String.valueOf(e));
            }
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Query parameters and a form-encoded body, together. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
