package com.melnetro.timi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.im.ChatEventListener;
import com.melnetro.timi.utils.ImUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * Runs the app under the manifest's Application against a fresh local server stand-in per test class:
 * the server address setting is set before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start(0);
        System.setProperty("timi.server", server.baseUrl());
        System.setProperty("timi.server.key", server.store().publicKey());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Pays an unpaid pay order as a verified payment would, with what it delivers: only tests can pay. */
    public static void markPaid(String orderNo) {
        JSONObject order = server.store().order(orderNo);
        String owner = order.getString("owner");
        order.put("paid", true);
        if (order.getIntValue("orderType") == 3) {
            JSONObject user = server.store().user(owner);
            user.put("status", Math.max(2, user.getIntValue("status")));
        } else {
            JSONObject wallet = server.store().wallet(owner);
            wallet.put("rechargeAmount", wallet.getIntValue("rechargeAmount") + order.getIntValue("number"));
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Connects the app's IM client for the session it holds, as a start after login does, and waits for it. */
    public static void connectIm() {
        boolean[] connected = {false};
        ImUtils.connect(new ChatEventListener() {
            @Override
            public void onFinished() {
                connected[0] = true;
            }

            @Override
            public void onEventReceived(String event, int code, String message) {
            }
        });
        waitFor(() -> connected[0]);
    }

    /**
     * A form POST to the local server as another client would send it, with that user's IM token when
     * user is not null; asserts the server's code 0 and returns its answer.
     */
    public static JSONObject post(String user, String path, String... form) {
        try {
            StringBuilder body = new StringBuilder(user == null ? "" : "token=" + server.store().imToken(user));
            for (int i = 0; i < form.length; i += 2) {
                body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                assertEquals(answer.toJSONString(), 0, answer.getIntValue("code"));
                return answer;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
