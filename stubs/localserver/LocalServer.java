// Stand-in for the Timi backend: a small HTTP server on 127.0.0.1 (JDK HttpServer, fastjson) answering every endpoint
// the app calls, in the envelope {"code":0,"msg":..,"data":..} (code 0 = success), from an in-memory Store.
// Failure codes: 1 picture captcha needed, 2 wrong captcha, 99 no such user, 101 wrong password, 102 wrong SMS code,
// 103 phone registered, 104 authentication fee unpaid, 105 balance short, 106 no such product, 108 order unpaid,
// 109 user cannot be called, 110 bad call order, 111/112 withdrawal amount, 113 no such message, 400, 401, 500.
// The app's settings timi.server (the address, baseUrl()) and timi.server.key (store().publicKey(): the server's own key,
// which reads the pay and call orders the app RSA-encrypts) point it here; main prints both. Tests: LocalServer.start(0)
// and server.store() to look inside.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalServer {

    /** One endpoint: returns the answer's data, a Raw answer, or throws Fail. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A failure answer: {"code":code,"msg":message,"data":data}. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** An answer sent as it is, without the envelope (config file, vendor APIs, files). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw json(String json) {
            return new Raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request: path, form and query parameters, body, headers. */
    static final class Req {
        final String path;
        final byte[] body;
        final HttpExchange exchange;
        private final Map<String, List<String>> params = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            path = ex.getRequestURI().getPath().trim();
            body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null ? !path.startsWith("/cos/") : type.contains("form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) {
            for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.computeIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), k -> new ArrayList<>())
                            .add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IllegalArgumentException | IOException ignored) {
                    // not a form pair
                }
            }
        }

        List<String> all(String key) {
            return params.getOrDefault(key, new ArrayList<>());
        }

        String s(String key) {
            List<String> values = params.get(key);
            return values == null ? null : values.get(0);
        }

        String need(String key) {
            String value = s(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(400, "missing parameter " + key, null);
            }
            return value;
        }

        int i(String key, int otherwise) {
            String value = s(key);
            return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
        }

        long l(String key, long otherwise) {
            String value = s(key);
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        }

        double d(String key) {
            return Double.parseDouble(need(key));
        }

        JSONObject json() {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (json == null) {
                throw new Fail(400, "missing body", null);
            }
            return json;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The named parameters as a record. */
        JSONObject row(String... keys) {
            JSONObject row = new JSONObject();
            for (String key : keys) {
                row.put(key, s(key));
            }
            return row;
        }
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public static LocalServer start(int port) {
        LocalServer server = new LocalServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.store.seed(server.baseUrl());
        AccountApi.install(server);
        PayApi.install(server);
        ContentApi.install(server);
        server.http.createContext("/", server::dispatch);
        ImRelay.install(server.http, server);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "localserver");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-Dtimi.server=" + server.baseUrl() + " -Dtimi.server.key=" + server.store().publicKey());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    // ---- for the IM relay ----

    public String userIdForImToken(String token) {
        synchronized (store) {
            return token == null ? null : store.tokens.get(token);
        }
    }

    public boolean isBanned(String userId) {
        synchronized (store) {
            return store.isBanned(userId);
        }
    }

    public boolean isBlacklisted(String owner, String other) {
        synchronized (store) {
            return store.isBlacklisted(owner, other);
        }
    }

    public void setBlacklisted(String owner, String other, boolean on) {
        synchronized (store) {
            if (on) {
                store.set(store.blacklists, owner).add(other);
            } else {
                store.set(store.blacklists, owner).remove(other);
            }
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Req req = new Req(exchange);
            Route route = routes.get(req.path.startsWith("/files/") ? "/files/" : req.path);
            if (route == null) {
                answer = new Raw(404, "text/plain", ("no such endpoint: " + req.path).getBytes(StandardCharsets.UTF_8));
            } else {
                Object data;
                synchronized (store) {
                    data = route.handle(req);
                }
                answer = data instanceof Raw ? data : new JSONObject().fluentPut("code", 0).fluentPut("msg", "success").fluentPut("data", data);
            }
        } catch (Fail f) {
            answer = new JSONObject().fluentPut("code", f.code).fluentPut("msg", f.getMessage()).fluentPut("data", f.data);
        } catch (Exception e) {
            answer = new JSONObject().fluentPut("code", 500).fluentPut("msg", String.valueOf(e));
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : Raw.json(JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }
}
