/*
 * Runs video calls end to end: the signed-in app places or receives calls while the test plays the
 * peer through the local server's order endpoint, its IM send and pull endpoints, and the RTC
 * engine's test hooks. Peer commands are posted as the peer, and the peer's side is read back by
 * pulling its inbox. The static seen map keeps, per user, the last IM sequence number read, so
 * each wait sees only newer messages. Before each test the inboxes of users 100001 to 100006 are
 * drained into seen and the tap guard is reset; after each test, screens are finished and
 * CallManager is reset. Call time moves by idling the main looper.
 */
package com.melnetro.timi.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.MineWalletInfo;
import com.melnetro.timi.data.TradeGatewayWrapInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.data.VideoCallOrderInfo;
import com.melnetro.timi.im.call.CallManager;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rong.VideoCallUtil;
import com.melnetro.timi.ui.chat.ChatActivity;
import com.melnetro.timi.ui.chat.reward.ChatRewardActivity;
import com.melnetro.timi.ui.chat.video.VideoCallActivity2;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.mine.evaluate.VideoEvaluateActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.ClickGuard;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.widget.VideoCallTrans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.agora.rtc.RtcEngine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/**
 * The call jobs and their rules. The app's user is signed in with IM connected; call orders are made as the home
 * screen makes them; the peer is a second user talking to the local server (its call order endpoint, the IM
 * relay's /im/send and /im/pull) and to the RTC stand-in's hooks.
 */
public class VideoCallTest extends AppTest {

    /**
     * Maps each user id to the seq of the last IM message read, and inbox asks only for later
     * ones; the map is static, so it lives across tests, and skipOldMessages moves it forward
     * before each test.
     */
    private static final Map<String, Long> seen = new HashMap<>();

    /** Signs in as a seeded user, as a login leaves the session, and connects IM. */
    static void login(String id) {
        // The seeded server record is turned into the app's UserInfo with the app's Gson, then
        // saved together with the user's IM token, as a login would save them.
        UserInfo me = MyApp.getInstance().getGson().fromJson(server.store().user(id).toJSONString(), UserInfo.class);
        UserSessionHelper.saveLoginSession(server.store().imToken(id), id, me);
        connectIm();
        // the screen is locked: the call screen asks to dismiss the keyguard
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        // Camera, microphone and storage permissions are granted up front, so the call screen's
        // permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The video order the home screen creates before it calls (create_video_order), with the caller's diamonds. */
    static String createOrder(String caller, String callee, int diamonds) {
        // Sets the caller's diamond balance before ordering; the product follows the callee's
        // country, "CN" giving video_cn and any other value video_overseas.
        server.store().wallet(caller).put("rechargeAmount", diamonds);
        String product = "CN".equals(server.store().user(callee).getString("country")) ? "video_cn" : "video_overseas";
        // The order is created through the app's own API client with the app's request wrapping;
        // blockingFirst waits for the answer, and the order number is returned.
        return ApiClient.getApi().createVideoOrder(TradeGatewayWrapInfo.getRequestBody(
                new VideoCallOrderInfo(11, caller, callee, product))).blockingFirst().getData().orderNo;
    }

    /** The call screen as the home screen opens it for the shown user. */
    static VideoCallActivity2 call(String callee, String order) {
        JSONObject peer = server.store().user(callee);
        // A home screen is built only to act as the context that starts the call screen, whose
        // intent is then taken from the app's queue and built.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoCallActivity2.start(home, callee, peer.getString("headPortrait"), order, peer.getString("language"),
                peer.getString("country"), peer.getIntValue("sex"));
        return Robolectric.buildActivity(VideoCallActivity2.class, nextStarted(VideoCallActivity2.class)).setup().get();
    }

    /** The callee's app answers: the server starts the order, the accept goes back over IM, it joins the channel. */
    static void answer(String caller, String callee, String order) throws Exception {
        // The order is started on the server for the callee first, and only then does the accept
        // go out.
        post(null, "/pay/v1/call_video_order", "orderNo", order, "serverTimiId", callee);
        // The channel name is the caller id followed by the callee id; for example, 100005 and
        // 100003 give 100005100003.
        String channel = caller + callee;
        command(callee, caller, "CALL_ACCEPT", VideoCallUtil.buildChannelJson(channel));
        // The callee joins the RTC channel with its id as a number, and the wait ends once the
        // app's engine is in that same channel.
        RtcEngine.remoteUserJoined(channel, Integer.parseInt(callee));
        waitFor(() -> channel.equals(RtcEngine.joinedChannel()));
    }

    /** A call command the peer sends with its IM token, as CallManager sends it. */
    static void command(String from, String to, String name, String data) throws Exception {
        // The command is a JSON object with name and data, sent as the content of an RC:CmdMsg in
        // a private conversation.
        JSONObject content = new JSONObject().fluentPut("name", name).fluentPut("data", data);
        post(from, "/im/send", "targetId", to, "conversationType", "PRIVATE",
                "objectName", "RC:CmdMsg", "content", content.toJSONString());
    }

    /** Waits for the next message to the user (after those seen before) that matches; the message. */
    static JSONObject awaitMessage(String user, Predicate<JSONObject> match) {
        // A one-element array lets the lambda pass the match back out.
        JSONObject[] found = {null};
        waitFor(() -> {
            for (Object o : inbox(user)) {
                JSONObject message = (JSONObject) o;
                // Every message looked at is marked seen, matching or not, so skipped ones never
                // match later; messages after the match in the same pull stay unread.
                seen.put(user, message.getLongValue("seq"));
                if (match.test(message)) {
                    found[0] = message;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the user's next call command of that name; its data. */
    static JSONObject awaitCommand(String user, String name) {
        // Only RC:CmdMsg messages whose content name equals the wanted command match; the data
        // string is parsed, and a command sent without data yields an empty object.
        String data = JSON.parseObject(awaitMessage(user, m -> "RC:CmdMsg".equals(m.getString("objectName"))
                && name.equals(JSON.parseObject(m.getString("content")).getString("name"))).getString("content")).getString("data");
        return data == null ? new JSONObject() : JSON.parseObject(data);
    }

    /** The user's messages not seen yet. */
    static JSONArray inbox(String user) {
        // Pulls messages after the seen seq, which is 0 for a user not read yet, using that user's
        // IM token.
        return (JSONArray) get("/im/pull?after=" + seen.getOrDefault(user, 0L) + "&token=" + server.store().imToken(user));
    }

    @Before
    public void skipOldMessages() {
        // the tap guard's last tap is static, from an earlier test's clock
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -1000L);
        // Drains users 100001 through 100006 up to their newest seq, so messages left by earlier
        // tests are never matched.
        for (int id = 100001; id <= 100006; id++) {
            for (Object o : inbox(String.valueOf(id))) {
                seen.put(String.valueOf(id), ((JSONObject) o).getLongValue("seq"));
            }
        }
    }

    /** Screens and the call timer of a test that stopped halfway are not carried into the next. */
    @After
    public void endCalls() {
        ActivityUtils.finishAllActivities();
        // CallManager comes from getInstance and is shared by every test, so its timer and call
        // state are cleared here.
        CallManager.getInstance().reset();
    }

    /** The caller's card of a dialing command, as CallManager.dial builds it. */
    static String card(String caller, String order) {
        // Builds the card from the caller's server record and the order number; this is the
        // payload that a CALL_DIALING command carries.
        UserInfo user = MyApp.getInstance().getGson().fromJson(server.store().user(caller).toJSONString(), UserInfo.class);
        return VideoCallUtil.buildUserInfoJson(user, order);
    }

    /** The call screen an incoming call opens. */
    static VideoCallActivity2 incoming() {
        Intent[] ringing = {null};
        // The assignment inside the check keeps the found intent, while nextStarted drops other
        // screens started in the meantime.
        waitFor(() -> (ringing[0] = nextStarted(VideoCallActivity2.class)) != null);
        return Robolectric.buildActivity(VideoCallActivity2.class, ringing[0]).setup().get();
    }

    /** The next screen of that class started (others started meanwhile are passed over); null when none. */
    static Intent nextStarted(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Each poll removes an intent from the app's queue, so screens passed over are gone for
        // later calls as well.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Lets call time pass (the main looper's clock) and the tap guard expire. */
    static void advance(Duration duration) {
        // Idling for the duration runs each main-looper task that falls due within it, including
        // the call's timers.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static void click(Activity activity, int id) {
        // Moving one second ahead before each tap keeps ClickGuard from seeing two taps as too
        // close, and the idle that follows runs whatever the tap posted.
        advance(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing that text (dialog buttons). */
    static boolean clickText(View view, String text) {
        // Searches depth first and clicks the first view whose text equals the given string,
        // returning its performClick result; returns false when no view matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Object get(String pathAndQuery) {
        // Issues a GET to the local server and returns the "data" field of the JSON body; any
        // failure is wrapped in a RuntimeException so lambdas can call it.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void placedCallIsAcceptedBilledEachMinuteAndFinished() throws Exception {
        login("100005");
        // Caller 100005 starts with 300 diamonds.
        server.store().wallet("100005").put("rechargeAmount", 300);
        // the home screen's call button for the host shown: the order first, then the call screen
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 hosts = home.findViewById(R.id.view_pager);
        // Home's call button needs the wallet, the product and at least one host loaded, so the
        // test polls the screen's fields and the pager.
        waitFor(() -> ReflectionHelpers.getField(home, "walletInfo") != null
                && ReflectionHelpers.getField(home, "productInfo") != null && hosts.getAdapter().getItemCount() > 0);
        click(home, R.id.img_video_call);
        Intent[] dialled = {null};
        waitFor(() -> (dialled[0] = nextStarted(VideoCallActivity2.class)) != null);
        // The dialled intent carries the host's id and the order number that home created.
        String host = dialled[0].getStringExtra("timiId"), order = dialled[0].getStringExtra("bundle_order_num");
        int price = server.store().order(order).getIntValue("unitPrice");
        VideoCallActivity2 call = Robolectric.buildActivity(VideoCallActivity2.class, dialled[0]).setup().get();
        // the host is rung with the caller's card and the order
        assertEquals(order, awaitCommand(host, "CALL_DIALING").getString("key_order_num"));

        answer("100005", host, order);
        waitFor(() -> call.findViewById(R.id.card_small_camera).getVisibility() == View.VISIBLE);
        // Answering bills the first minute: with a unit price of 20, for example, 300 becomes 280.
        assertEquals(300 - price, server.store().wallet("100005").getIntValue("rechargeAmount"));
        // the order check of the next call minute bills it
        advance(Duration.ofSeconds(61));
        // After 61 s the first minute is over, so the minute check bills a second one, leaving 300
        // - 2 * price.
        waitFor(() -> server.store().order(order).getIntValue("minutes") == 2);
        assertEquals(300 - 2 * price, server.store().wallet("100005").getIntValue("rechargeAmount"));

        click(call, R.id.fyt_close);
        awaitCommand(host, "CALL_HANGUP");
        waitFor(call::isFinishing);
        // Hanging up sends CALL_HANGUP to the host and closes the order with status "2" without
        // charging more.
        assertEquals("2", server.store().order(order).getString("orderStatus"));
        assertEquals(300 - 2 * price, server.store().wallet("100005").getIntValue("rechargeAmount"));
        // Once the call has ended, the rating screen is started.
        assertNotNull(nextStarted(VideoEvaluateActivity.class));
    }

    @Test
    public void chatVideoButtonChecksTheBalanceThenOrdersTheCall() throws Exception {
        login("100005");
        server.store().wallet("100005").put("rechargeAmount", 5);
        JSONObject host = server.store().user("100001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.createChatIntent(MyApp.getInstance(),
                "100001", host.getString("nickName"), host.getString("headPortrait"), host.getString("language"),
                host.getString("country"), "", 1, Conversation.ConversationType.PRIVATE)).setup().get();
        waitFor(() -> ReflectionHelpers.getField(chat, "walletInfo") != null && ReflectionHelpers.getField(chat, "productInfo") != null);
        // The order count before the tap shows that a short balance creates no order.
        int orders = server.store().records("videoOrder").size();
        // 5 diamonds are under the host's 20 a minute: the recharge dialog, no order
        click(chat, R.id.iv_layout_chat_input_video);
        // The dialog's recharge button starts RechargeActivity for a result.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.recharge)));
        Intent recharge = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(orders, server.store().records("videoOrder").size());

        // recharged: the wallet is read again and the button orders the call the host is rung for
        server.store().wallet("100005").put("rechargeAmount", 300);
        // A RESULT_OK from recharge makes the chat screen read the wallet again, and the poll
        // waits for the new 300.
        shadowOf(chat).receiveResult(recharge, Activity.RESULT_OK, null);
        waitFor(() -> ((MineWalletInfo) ReflectionHelpers.getField(chat, "walletInfo")).rechargeAmount == 300);
        click(chat, R.id.iv_layout_chat_input_video);
        Intent[] dialled = {null};
        waitFor(() -> (dialled[0] = nextStarted(VideoCallActivity2.class)) != null);
        String order = dialled[0].getStringExtra("bundle_order_num");
        assertEquals("100001", server.store().order(order).getString("serverTimiId"));
        VideoCallActivity2 call = Robolectric.buildActivity(VideoCallActivity2.class, dialled[0]).setup().get();
        assertEquals(order, awaitCommand("100001", "CALL_DIALING").getString("key_order_num"));
        answer("100005", "100001", order);
        waitFor(() -> call.findViewById(R.id.card_small_camera).getVisibility() == View.VISIBLE);
        click(call, R.id.fyt_close);
        waitFor(() -> "2".equals(server.store().order(order).getString("orderStatus")));
        waitFor(call::isFinishing);
        // consume is the order's total charge: at least one minute at the host's 20, and exactly
        // what the wallet lost.
        int billed = server.store().order(order).getIntValue("consume");
        assertTrue(billed >= 20);
        assertEquals(300 - billed, server.store().wallet("100005").getIntValue("rechargeAmount"));
    }

    @Test
    public void incomingCallIsRejectedThenAnsweredAndASecondCallerHearsBusy() throws Exception {
        login("100002");
        // A home screen is up, as it would be with the app in front.
        Robolectric.buildActivity(MainActivity.class).setup();
        String first = createOrder("100006", "100002", 300);
        command("100006", "100002", "CALL_DIALING", card("100006", first));
        VideoCallActivity2 ringing = incoming();
        // The ringing screen shows the caller's nickname, taken from the card.
        assertEquals("Chen", ((TextView) ringing.findViewById(R.id.txt_name)).getText().toString());
        // Hanging up before answering sends CALL_REJECT to the caller and finishes the screen.
        click(ringing, R.id.img_hang_up);
        awaitCommand("100006", "CALL_REJECT");
        assertTrue(ringing.isFinishing());

        String order = createOrder("100006", "100002", 300);
        command("100006", "100002", "CALL_DIALING", card("100006", order));
        VideoCallActivity2 call = incoming();
        // Answering needs the RTC token, which is fetched after the screen opens, so the test
        // waits for it before tapping.
        waitFor(() -> call.getPresenter().getAgoraToken() != null);
        click(call, R.id.img_answer);
        // The accept carries the channel id, caller then callee, and the app joins it; the server
        // then marks the order "4".
        assertEquals("100006100002", awaitCommand("100006", "CALL_ACCEPT").getString("channelId"));
        assertEquals("100006100002", RtcEngine.joinedChannel());
        assertEquals("4", server.store().order(order).getString("orderStatus"));

        // A second caller during a call is answered with CALL_BUSY and the running call stays up;
        // "V0" is not an order this test created.
        command("100005", "100002", "CALL_DIALING", card("100005", "V0"));
        awaitCommand("100005", "CALL_BUSY");
        assertFalse(call.isFinishing());
    }

    @Test
    public void inCallActions() throws Exception {
        login("100005");
        // an unanswered call is cancelled once confirmed
        VideoCallActivity2 ringing = call("100003", createOrder("100005", "100003", 600));
        click(ringing, R.id.iv_video_call_reject);
        // Rejecting an unanswered call asks for confirmation, and OK sends CALL_CANCEL to the
        // callee.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ringing.getString(R.string.OK)));
        awaitCommand("100003", "CALL_CANCEL");
        assertTrue(ringing.isFinishing());

        String order = createOrder("100005", "100003", 600);
        VideoCallActivity2 call = call("100003", order);
        answer("100005", "100003", order);
        FrameLayout small = call.findViewById(R.id.fl_video_call_container_local);
        FrameLayout large = call.findViewById(R.id.fl_video_call_container_remote);
        // The remote video view is added once the callee has joined.
        waitFor(() -> large.getChildCount() == 1);
        click(call, R.id.img_change_content);
        // After the swap the small frame holds the remote view, tagged with the callee's uid
        // 100003, and the large frame holds the untagged local view.
        assertEquals(100003, small.getChildAt(0).getTag());
        assertEquals(null, large.getChildAt(0).getTag());
        RtcEngine engine = ReflectionHelpers.getField(call, "rtcEngine");
        click(call, R.id.img_change_camera);
        // Switching the camera leaves the engine's frontCamera field false.
        assertFalse((Boolean) ReflectionHelpers.getField(engine, "frontCamera"));

        // typed text and recognised speech reach the partner with their translation
        click(call, R.id.fyt_input);
        ((EditText) call.findViewById(R.id.et_layout_chat_input_text)).setText("Hello");
        click(call, R.id.iv_layout_chat_input_send);
        // The typed line goes out as CALL_VIDEO_SUBTITLE carrying both the text and its
        // translation, shown here as "[ja] Hello".
        JSONObject typed = awaitCommand("100003", "CALL_VIDEO_SUBTITLE");
        assertEquals("Hello", typed.getString("recognition"));
        assertEquals("[ja] Hello", typed.getString("translation"));
        click(call, R.id.fyt_translate);
        assertTrue(awaitCommand("100003", "CALL_VIDEO_SWITCH_TRANS").getBooleanValue("switchTrans"));
        // the speech stand-in hears text in the microphone's 10 ms frame as what was said
        RtcEngine.recordAudio(String.format("%-320s", "Nice to meet you").getBytes(StandardCharsets.US_ASCII));
        click(call, R.id.fyt_translate);
        assertEquals("[ja] Nice to meet you", awaitCommand("100003", "CALL_VIDEO_SUBTITLE").getString("translation").trim());
        // the partner's subtitle is shown under mine
        command("100003", "100005", "CALL_VIDEO_SUBTITLE", VideoCallUtil.buildSubtitleJson("こんにちは", "Hello there"));
        VideoCallTrans subtitles = call.findViewById(R.id.video_call_trans);
        // Three subtitle rows are expected: the typed line, the spoken line and the partner's
        // line.
        waitFor(() -> subtitles.getRecyclerView().getAdapter().getItemCount() == 3);

        // a gift: bought on the server in the gift screen, then sent to the partner
        waitFor(() -> server.store().order(order).getIntValue("minutes") == 2);
        click(call, R.id.fyt_gift);
        Intent gifts = shadowOf(call).getNextStartedActivityForResult().intent;
        ChatRewardActivity reward = Robolectric.buildActivity(ChatRewardActivity.class, gifts).setup().get();
        RecyclerView giftList = reward.findViewById(R.id.rcv_gift);
        // The gift list fills from a network answer; each poll moves the looper 20 ms so rows get
        // drawn, until more than one exists.
        waitFor(() -> {
            advance(Duration.ofMillis(20));
            return giftList.getChildCount() > 1;
        });
        giftList.getChildAt(1).performClick();
        // Tapping the second gift starts a purchase screen for a result; answering it with gift02
        // makes the gift screen finish.
        shadowOf(reward).receiveResult(shadowOf(reward).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ChatRewardActivity.KEY_GIFT_CODE, "gift02"));
        waitFor(reward::isFinishing);
        assertEquals(600 - 60 - 20, server.store().wallet("100005").getIntValue("rechargeAmount"));
        // The gift screen's result is handed to the call screen, which sends the partner a message
        // naming gift02.
        shadowOf(call).receiveResult(gifts, Activity.RESULT_OK, shadowOf(reward).getResultIntent());
        assertTrue(awaitMessage("100003", m -> m.getString("content").contains("gift02")) != null);

        // a report first asks for the screen capture; declined, the screen is protected again
        click(call, R.id.fyt_report);
        // While the report waits on screen capture, FLAG_SECURE is cleared; cancelling the capture
        // sets it again.
        assertEquals(0, call.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        Intent capture = shadowOf(call).getNextStartedActivityForResult().intent;
        shadowOf(call).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue((call.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        click(call, R.id.fyt_close);
        waitFor(() -> "2".equals(server.store().order(order).getString("orderStatus")));
    }

    @Test
    public void partnerIsRatedAfterTheCall() throws Exception {
        login("100005");
        String order = createOrder("100005", "100004", 300);
        VideoCallActivity2 call = call("100004", order);
        answer("100005", "100004", order);
        // the partner hangs up and leaves the channel: the caller closes the order
        command("100004", "100005", "CALL_HANGUP", null);
        RtcEngine.remoteUserLeft("100005100004", 100004);
        waitFor(call::isFinishing);
        Intent rate = nextStarted(VideoEvaluateActivity.class);
        assertNotNull(rate);

        VideoEvaluateActivity page = Robolectric.buildActivity(VideoEvaluateActivity.class, rate).setup().get();
        RecyclerView labels = page.findViewById(R.id.rcv_label);
        // The labels load from the server; each poll moves the looper 20 ms until six rows are
        // drawn.
        waitFor(() -> {
            advance(Duration.ofMillis(20));
            return labels.getChildCount() == 6;
        });
        // Rows 0 and 2 are tapped and come back as "l01,l03", in row order.
        labels.getChildAt(0).performClick();
        labels.getChildAt(2).performClick();
        ((RatingBar) page.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) page.findViewById(R.id.edt_appraise)).setText("Nice talk");
        click(page, R.id.txt_submit);
        waitFor(page::isFinishing);
        // The first evaluation record holds the order, the rater, the 4-star grade, the labels,
        // the text and type "1".
        JSONObject rating = server.store().records("evaluation").get(0);
        assertEquals(order, rating.getString("orderNo"));
        assertEquals("100005", rating.getString("timiId"));
        assertEquals(4f, rating.getFloatValue("grade"), 0);
        assertEquals("l01,l03", rating.getString("labelCode"));
        assertEquals("Nice talk", rating.getString("appraise"));
        assertEquals("1", rating.getString("type"));
    }

    @Test
    public void dialingRingsOnlyWithinTenSecondsAndInTheBackgroundAsANotification() throws Exception {
        login("100002");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // by the IM server's clock: sent 10 s ago is too late, a little less is still ringing
        long serverNow = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
        // Sent exactly 10 s ago, the dialing command opens no screen; sent 9 s ago, it rings.
        VideoCallUtil.handleCallCommand(dialing("100006", card("100006", "V1"), serverNow - 10_000));
        // Idling runs the work the handler posted before the test checks for a started screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(VideoCallActivity2.class));
        VideoCallUtil.handleCallCommand(dialing("100006", card("100006", "V2"), serverNow - 9_000));
        VideoCallActivity2 ringing = incoming();
        click(ringing, R.id.img_hang_up);

        // in the background it rings as a notification until the caller gives up
        home.pause().stop();
        advance(Duration.ofSeconds(1));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification count before the dial shows that exactly one is added for the ringing
        // call.
        int before = shadowOf(notifications).size();
        command("100006", "100002", "CALL_DIALING", card("100006", "V3"));
        // incomingCallInfo is set while the background call rings and cleared once the caller
        // cancels; no call screen opens in between.
        waitFor(() -> VideoCallUtil.incomingCallInfo != null);
        assertEquals("100006", VideoCallUtil.incomingCallInfo.getUserId());
        assertEquals(before + 1, shadowOf(notifications).size());
        command("100006", "100002", "CALL_CANCEL", null);
        waitFor(() -> VideoCallUtil.incomingCallInfo == null);
        assertNull(nextStarted(VideoCallActivity2.class));
    }

    @Test
    public void paidMinutesRunOutAfterAGraceToTheNextWholeMinuteAndLowBalanceOffersRecharge() throws Exception {
        login("100005");
        List<String> ticks = Collections.synchronizedList(new ArrayList<>());
        CallManager calls = CallManager.getInstance();
        // Drives the manager directly, without a screen; the listener records each time update as
        // "used/billed", with " end" added once the limit is reached.
        calls.init("100001", "V0", true, new CallManager.CallListener() {
            @Override
            public void onCommand(String command, CommandMessage message) {
            }

            @Override
            public void onTimeUpdate(long used, long billed, boolean limitReached) {
                ticks.add(used + "/" + billed + (limitReached ? " end" : ""));
            }

            @Override
            public void onSendError(Message message, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onClockTick(long duration, long remain) {
            }
        });
        // 150 s of balance: whole minutes, one kept back the first time
        assertEquals(1, calls.updateBilledMinutes(150_000));
        assertEquals(2, calls.updateBilledMinutes(150_000));
        calls.accept("100005100001");
        // Each step moves the clock and checks the last tick: 2/2 at 119 s, 3/2 at 121 s, still
        // 3/2 at 179 s, then 4/2 end at 181 s, so the grace lasts one whole minute past the 120 s
        // billed.
        for (String[] step : new String[][]{{"119", "2/2"}, {"2", "3/2"}, {"58", "3/2"}, {"2", "4/2 end"}}) {
            int count = ticks.size();
            advance(Duration.ofSeconds(Long.parseLong(step[0])));
            // Waits for at least two new ticks, or for an end tick.
            waitFor(() -> ticks.size() > count + 1 || !ticks.isEmpty() && ticks.get(ticks.size() - 1).endsWith("end"));
            assertEquals(step[1], ticks.get(ticks.size() - 1));
        }
        // Real time passes so that any tick after the end would show up.
        Thread.sleep(1500);
        assertEquals("4/2 end", ticks.get(ticks.size() - 1));
        calls.reset();

        // 60 diamonds at 30 a minute: under 3 paid minutes the caller is offered a recharge
        String order = createOrder("100005", "100004", 60);
        VideoCallActivity2 call = call("100004", order);
        answer("100005", "100004", order);
        // The low-balance dialog appears after answering; its charge option starts
        // RechargeActivity for a result with request code 1001.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_video_trans_charge).performClick();
        ShadowActivity.IntentForResult recharge = shadowOf(call).getNextStartedActivityForResult();
        assertEquals(RechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals(1001, recharge.requestCode);
        click(call, R.id.fyt_close);
        waitFor(() -> "2".equals(server.store().order(order).getString("orderStatus")));
    }

    @Test
    public void serverOrderChecksEndOrRefuseTheCall() throws Exception {
        // the minute check finds the caller's balance short: the call ends and its order is closed
        login("100005");
        String order = createOrder("100005", "100001", 300);
        VideoCallActivity2 call = call("100001", order);
        answer("100005", "100001", order);
        // The balance is emptied after answering, so the minute check at 61 s finds it short.
        server.store().wallet("100005").put("rechargeAmount", 0);
        advance(Duration.ofSeconds(61));
        waitFor(call::isFinishing);
        assertEquals("2", server.store().order(order).getString("orderStatus"));
        assertNotNull(nextStarted(VideoEvaluateActivity.class));

        // a callee cannot answer an order the server does not hold for it
        login("100002");
        // "V404" was never created through createOrder, so the server holds no such order for the
        // callee.
        command("100006", "100002", "CALL_DIALING", card("100006", "V404"));
        VideoCallActivity2 ringing = incoming();
        waitFor(() -> ringing.getPresenter().getAgoraToken() != null);
        click(ringing, R.id.img_answer);
        waitFor(ringing::isFinishing);
        // The refused answer joins no channel and sends nothing to the caller, so 100006's inbox
        // stays empty.
        assertNull(RtcEngine.joinedChannel());
        assertTrue(inbox("100006").isEmpty());
    }

    /**
     * Builds a CALL_DIALING message as IM delivers it, with a chosen sender and sent time, so it
     * can be fed straight to handleCallCommand.
     */
    private static Message dialing(String caller, String card, long sentTime) {
        Message message = Message.obtain(caller, Conversation.ConversationType.PRIVATE, CommandMessage.obtain("CALL_DIALING", card));
        message.setSenderUserId(caller);
        message.setSentTime(sentTime);
        return message;
    }
}
