/*
 * Checks that a login session saved to storage is picked up when a fresh Application starts, that
 * the IM client connects on that start, and that a text the peer sends through the local server
 * arrives as an app event. The test class subscribes itself on the default EventBus, and two
 * handlers turn bus events into fields that waitFor polls. The session must be saved and the class
 * registered before the fresh Application's onCreate runs, since the connection starts from
 * onCreate and its event could otherwise pass unseen.
 */
package com.melnetro.timi.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.ClearEvent;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.utils.UserSessionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The IM client joined at start: a restored session connects, and the peer's messages reach the app. */
public class ImStartTest extends AppTest {

    /**
     * Set by the ClearEvent handler; the test treats that event as the sign that the start-up
     * connection is up.
     */
    private boolean connected;
    /**
     * Filled in arrival order by the MessageReceiveEvent handler; only the first entry is checked.
     */
    private final List<Message> received = new ArrayList<>();

    @Subscribe
    public void on(ClearEvent event) {
        connected = true;
    }

    @Subscribe
    public void on(MessageReceiveEvent event) {
        received.add(event.message);
    }

    @Test
    public void restoredSessionConnectsAtStartAndReceivesThePeersText() throws Exception {
        String me = "100002";
        String peer = "100005";
        // The seeded user's JSON from the local server's store goes through the app's own Gson, so
        // the saved UserInfo has the shape the app reads back.
        UserInfo info = MyApp.getInstance().getGson().fromJson(server.store().user(me).toJSONString(), UserInfo.class);
        UserSessionHelper.saveLoginSession(server.store().imToken(me), me, info);
        // Registered before the fresh start so an event posted during onCreate reaches the
        // handlers.
        EventBus.getDefault().register(this);

        // the next start of the process: a fresh Application over the same storage
        MyApp fresh = new MyApp();
        // Attaching the test application's base context gives the new instance the same storage in
        // which the session was just saved.
        shadowOf(fresh).callAttach(RuntimeEnvironment.getApplication().getBaseContext());
        fresh.onCreate();
        waitFor(() -> connected);

        // The peer sends me a private text message through the server's IM send route; the content
        // value is itself a JSON string holding the text.
        post(peer, "/im/send", "targetId", me, "conversationType", "PRIVATE", "objectName", "RC:TxtMsg",
                "content", new JSONObject().fluentPut("content", "hi there").toJSONString());
        waitFor(() -> !received.isEmpty());
        // Unregistered before the asserts so the subscription is gone even when an assertion
        // fails.
        EventBus.getDefault().unregister(this);
        assertEquals(peer, received.get(0).getSenderUserId());
        assertTrue(received.get(0).getContent() instanceof TextMessage);
        assertEquals("hi there", ((TextMessage) received.get(0).getContent()).getContent());
    }
}
