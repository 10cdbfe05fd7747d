package com.melnetro.timi.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.UserSessionHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The rules the jobs rest on in the shared parts: server answers, the saved session, the shown times. */
public class FoundationTest extends AppTest {

    // code 0 gives the data to onSuccess; another code gives code and message to onFailure, shown by default;
    // no answer at all gives -1
    @Test
    public void apiObserverRoutesServerCodesAndNetworkErrors() throws Exception {
        ThirdLoginInfo info = new ThirdLoginInfo();
        info.setUid("f1");
        info.setPlatform("test");
        String ok = call(info).get(0);
        assertTrue(ok, ok.matches("ok \\d+"));
        assertEquals("fail 400 missing uid or platform", call(new ThirdLoginInfo()).get(0));
        assertEquals("missing uid or platform", ShadowToast.getTextOfLatestToast());

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("timi.server", "http://127.0.0.1:" + closed);
        try {
            String fail = call(info).get(0);
            assertTrue(fail, fail.startsWith("fail -1 "));
        } finally {
            System.setProperty("timi.server", server.baseUrl());
        }
    }

    private static List<String> call(ThirdLoginInfo info) {
        List<String> out = new ArrayList<>();
        ApiClient.getApi().thirdLogin(info).subscribe(new ApiObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                out.add("ok " + data.getString("timiId"));
            }

            @Override
            public void onFailure(int code, String msg, JSONObject data) {
                out.add("fail " + code + " " + msg);
                super.onFailure(code, msg, data);
            }
        });
        waitFor(() -> !out.isEmpty());
        return out;
    }

    // the session a login answer leaves is what the next start restores; an answer without a user id changes
    // nothing; after logout a start finds no session
    @Test
    public void sessionSurvivesRestartUntilLogout() {
        ThirdLoginInfo info = new ThirdLoginInfo();
        info.setUid("f2");
        info.setPlatform("test");
        JSONObject answer = ApiClient.getApi().thirdLogin(info).blockingFirst().getData();
        assertTrue(UserSessionHelper.saveLoginFromResponse(answer, true));
        assertFalse(UserSessionHelper.saveLoginFromResponse(new JSONObject().fluentPut("ryToken", "other")
                .fluentPut("user", new JSONObject().fluentPut("nickName", "x")), true));

        restart();
        assertTrue(UserSessionHelper.isLoggedIn());
        assertEquals(answer.getString("timiId"), MyApp.getInstance().getRongUserId());
        assertEquals(answer.getString("ryToken"), MyApp.getInstance().getRongToken());
        assertEquals(answer.getJSONObject("user").getString("nickName"), MyApp.getInstance().getUserInfo().getNickName());

        UserSessionHelper.clearLoginState();
        restart();
        assertFalse(UserSessionHelper.isLoggedIn());
        assertNull(MyApp.getInstance().getUserInfo());
    }

    /** A new start of the process: a fresh Application over the same storage. */
    private static void restart() {
        MyApp fresh = new MyApp();
        shadowOf(fresh).callAttach(RuntimeEnvironment.getApplication().getBaseContext());
        fresh.onCreate();
        assertTrue(MyApp.getInstance() == fresh);
    }

    // conversation times: just now, minutes, hours up to a day, then the date; call lengths as hh:mm:ss
    @Test
    public void timesAsTheScreensShowThem() {
        MyApp app = MyApp.getInstance();
        long now = System.currentTimeMillis();
        assertEquals("", DateTimeUtils.formatRelative(0L));
        assertEquals(app.getString(R.string.moments_new), DateTimeUtils.formatRelative(now - 30_000));
        assertEquals(app.getString(R.string.other_minute_ago, 5), DateTimeUtils.formatRelative(now - 5 * 60_000 - 1000));
        assertEquals(app.getString(R.string.other_hour_ago, 3), DateTimeUtils.formatRelative(now - 3 * 3_600_000 - 1000));
        long old = now - 50 * 3_600_000L;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old)), DateTimeUtils.formatRelative(old));

        assertEquals("", DateTimeUtils.formatDuration(0));
        assertEquals("01:02:05", DateTimeUtils.formatDuration(3725));
        assertEquals("10:10:59", DateTimeUtils.formatDuration(36659));
    }
}
