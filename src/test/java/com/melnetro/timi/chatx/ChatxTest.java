/*
 * Robolectric tests that drive the app's chat screens against the shared local server and check
 * both the widgets and the records in the server's store. Helpers save a signed-in session,
 * connect the IM client, catch incoming messages on the EventBus, open chat activities, and force
 * list layout so that rows can be found. The helpers also click texts inside dialogs and post
 * requests with a user's IM token. A test signs in first and connects IM before any message must
 * arrive. It then opens screens and acts on them. Opened chats are destroyed after each test, and
 * the tap guard is reset before each one.
 */
package com.melnetro.timi.chatx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.speech.base.AzureSpeechRecognition;
import com.melnetro.timi.speech.base.OnSpeechRecognitionListener;
import com.melnetro.timi.speech.util.SpeechUtil;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.translate.TranslateModel;
import com.melnetro.timi.ui.chat.ChatActivity;
import com.melnetro.timi.ui.chat.option.ChatOptionActivity;
import com.melnetro.timi.ui.chat.reward.ChatRewardActivity;
import com.melnetro.timi.ui.chat.reward.detail.ChatRewardDetailActivity;
import com.melnetro.timi.ui.chat.system.SystemMessageActivity;
import com.melnetro.timi.ui.chat.system.SystemMessageAdapter;
import com.melnetro.timi.ui.chat.system.detail.SystemMessageDetailActivity;
import com.melnetro.timi.utils.ClickGuard;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Translating received texts and voices, chat options, gifts, system messages, and
 * the rules of options, paging and translation beneath them.
 */
public class ChatxTest extends AppTest {

    /** The double-tap guard keeps its last tap across tests, while the test clock starts over. */
    @Before
    public void resetTapGuard() {
        // A negative last-tap time lies before the restarted test clock, so the first tap of a
        // test is not dropped as a repeat of the previous test's last tap.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -1000L);
    }

    /** Signs in as a seeded user, as a login leaves the session. */
    static void login(String id) {
        // The seeded user record goes through JSON text into the app's own Gson, so UserInfo
        // fields are filled the way the app fills them.
        UserInfo me = MyApp.getInstance().getGson().fromJson(server.store().user(id).toJSONString(), UserInfo.class);
        // The token saved here is the same one that post() and connectIm() later read from the
        // store for this id.
        UserSessionHelper.saveLoginSession(server.store().imToken(id), id, me);
        // the process-wide translation state as a fresh start of the app with this session has it
        TranslateManager.getInstance().setSelf(me.getLanguage(), me.getCountry());
    }

    /** A GET on the local server; the answer's data. */
    static Object get(String pathAndQuery) throws Exception {
        // A bare GET without the "ut" header that post() sends; try-with-resources closes the
        // stream even when parsing fails.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            // Returns the "data" field as fastjson parsed it, which may be a JSONObject, a number
            // or null, so callers cast or compare it as they expect.
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).get("data");
        }
    }

    /** The item view at an adapter position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // Each poll measures and lays out the list at its current bounds so that the RecyclerView
        // binds holders for items that arrived since the last pass;
        // findViewHolderForAdapterPosition only sees holders that have been laid out.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder is looked up again after the wait, so the result is the item view of the
        // latest layout pass.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view and returns the dialog it opens. */
    static Dialog dialogOf(View view) {
        // Counting the dialogs before the click keeps a dialog shown earlier in the test from
        // being taken for the new one.
        int shown = ShadowDialog.getShownDialogs().size();
        view.performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        // The latest shown dialog is the new one when the click opens exactly one.
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing the text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The assertion fails when no TextView in the dialog has exactly this text, or when no
        // matching view handles the click.
        assertTrue(click(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search in child order. A matching TextView whose click is not handled returns
     * false, so the search goes on to later siblings and to deeper matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // The instanceof check in the loop condition makes plain views skip the loop and return
        // false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A POST to the local server as the user's app would send it. */
    static void post(String me, String pathAndQuery) throws Exception {
        // The POST has no body, and the user is identified only by the IM token in the "ut"
        // header; any status other than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("ut", server.store().imToken(me));
        assertEquals(200, c.getResponseCode());
    }

    /** Makes two users friends, as accepting a friend request does. */
    static void befriend(String me, String other) throws Exception {
        // Posted as me with the other user's id. The option tests rely on the store then treating
        // the two as friends, because friends get the full five-action option sheet.
        post(me, "/services/v1/dispose_batch_friend_request?status=3&timiId=" + other);
    }

    private static long unread(String id) {
        // Counts this user's message records whose isRead is 0. The system message test compares
        // counts before and after a tap to see exactly one record marked read.
        return server.store().records("message").stream()
                .filter(m -> id.equals(m.getString("owner")) && m.getIntValue("isRead") == 0).count();
    }

    /** Connects the app's IM client, as the app does for a signed-in user. */
    static void connectIm(String token) {
        // A one-element array lets the anonymous callback set a flag that the wait lambda can
        // read, since captured locals must be effectively final.
        boolean[] connected = new boolean[1];
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(Object userId) {
                connected[0] = true;
            }

            // Errors and a rejected token are ignored, so a failed connect leaves the wait below
            // unsatisfied.
            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        waitFor(() -> connected[0]);
    }

    /**
     * Filled by on() only while receive() keeps this instance registered. JUnit makes a new
     * instance per test, and each test calls receive() at most once, so the list starts empty.
     */
    private final List<Message> received = new ArrayList<>();

    @Subscribe
    public void on(MessageReceiveEvent event) {
        // EventBus calls this on delivery of each MessageReceiveEvent while the instance is
        // registered.
        received.add(event.message);
    }

    /** The peer's own client sends a message through the IM relay; the app has it before the chat opens. */
    void receive(String from, String to, String objectName, String content) throws Exception {
        // Registering before sending keeps a quickly delivered message from being missed.
        // Unregistering afterwards leaves later events to the chat screens alone.
        EventBus.getDefault().register(this);
        sendAs(from, to, objectName, content);
        waitFor(() -> !received.isEmpty());
        EventBus.getDefault().unregister(this);
    }

    static void sendAs(String from, String to, String objectName, String content) {
        // The key and value pairs give the target id, the message type and its JSON content,
        // posted with the sender's own token.
        post(from, "/im/send", "targetId", to, "objectName", objectName, "content", content);
    }

    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    /** The chat with a peer as a conversation or profile opens it. */
    ChatActivity chat(String peer, String language, String country) {
        // The peer's language and country travel in the intent. The chat uses them to pick
        // translation and speech languages, as the voice test's "ja" and "JP" becoming "ja-JP"
        // shows.
        Intent intent = ChatActivity.createChatIntent(MyApp.getInstance(), peer, "Peer " + peer, null, language, country,
                null, 1, Conversation.ConversationType.PRIVATE);
        // setup() runs create, start and resume, so the chat is showing and loading its messages
        // when returned.
        chats.add(Robolectric.buildActivity(ChatActivity.class, intent).setup());
        return chats.get(chats.size() - 1).get();
    }

    /** A test's chats are left, as a user leaves one chat before opening another. */
    @After
    public void leaveChats() {
        // Destroys each chat in the order it was opened, including a second chat opened in the
        // same test.
        chats.forEach(ActivityController::destroy);
    }

    /** A tap a while after the last one (the chat drops double taps). */
    static void tap(View view) {
        // Advancing the main looper clock by a second runs the tasks due by then and spaces this
        // click from the previous one. The assertion checks that a listener handled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    static String text(View row, int id) {
        // The view with this id must be a TextView; otherwise the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedTextIsTranslatedOnRequest() throws Exception {
        // The message is received before the chat opens, so the chat must list it from what the
        // app already holds.
        login("100003");
        connectIm(server.store().imToken("100003"));
        receive("100004", "100003", "RC:TxtMsg", "{\"content\":\"Hola\"}");
        ChatActivity screen = chat("100004", "es", "ES");
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // In a text row, the expected target shows the source text after a bracketed language
        // code, here "[ja] Hola". The source view keeps the text as received.
        tap(row(list, 0).findViewById(R.id.iv_item_chat_message_trans));
        // The row is fetched again on each poll, because the translation result rebinds the item.
        waitFor(() -> "[ja] Hola".equals(text(row(list, 0), R.id.tv_item_chat_message_text_target)));
        assertEquals("Hola", text(row(list, 0), R.id.tv_item_chat_message_text_source));
    }

    @Test
    public void receivedVoiceIsTranscribedAndTranslated() throws Exception {
        login("100005");
        connectIm(server.store().imToken("100005"));
        // A 6-byte "#!AMR\n" header followed by 50 × 32 = 1600 zero bytes, 1606 bytes in all, sent
        // in Base64 with a duration of 1.
        byte[] amr = new byte[6 + 50 * 32];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, amr, 0, 6);
        receive("100003", "100005", "RC:VcMsg", "{\"content\":\"" + Base64.getEncoder().encodeToString(amr) + "\",\"duration\":1}");
        // The chat language "ja" with country "JP" is what makes the transcript carry the "ja-JP"
        // tag checked below.
        ChatActivity screen = chat("100003", "ja", "JP");
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.iv_item_chat_message_trans));
        // the AMR stand-in decodes silence: the speech stand-in hears it as 50 frames of 16-bit samples
        String heard = "[ja-JP] 16000 bytes of speech";
        // The transcript becomes the row's source text, and its translation is the target text
        // with the "[en]" prefix.
        waitFor(() -> ("[en] " + heard).equals(text(row(list, 0), R.id.tv_item_chat_message_text_target)));
        assertEquals(heard, text(row(list, 0), R.id.tv_item_chat_message_text_source));

        // Azure stopped at once after its start (before the start task is done) still reports what it heard
        List<String> said = new ArrayList<>();
        // A recognizer outside the chat. The listener records a success as its text and a failure
        // as its state number, so exactly one entry is expected either way.
        AzureSpeechRecognition azure = new AzureSpeechRecognition();
        azure.setOnSpeechRecognitionListener(new OnSpeechRecognitionListener() {
            @Override
            public void onRecognizeSucceed(long recognizeId, String recognitionString) {
                said.add(recognitionString);
            }

            @Override
            public void onRecognizeFailed(long recognizeId, int state) {
                said.add(String.valueOf(state));
            }

            @Override
            public void onRecognizeOutput(long recognizeId, String recognitionString, boolean isFinal) {
            }
        });
        assertTrue(azure.startRecognizeStream(1, "ja-JP"));
        // "Good night" is 10 ASCII bytes, matching the length argument.
        azure.inputStream("Good night".getBytes(StandardCharsets.US_ASCII), 10);
        azure.stopRecognizeStream(1);
        waitFor(() -> said.size() == 1);
        assertEquals("Good night", said.get(0));
    }

    /** The chat row of the text message that reads so. */
    static View rowOf(RecyclerView list, String source) {
        // The scan stops at the first row whose source text matches exactly. Rows without a source
        // TextView are passed over, and each poll rescans, so the helper also waits for the
        // message to arrive.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                TextView text = row(list, i).findViewById(R.id.tv_item_chat_message_text_source);
                // A non-match sets null, but the loop ends on the first match, so a found row is
                // not overwritten.
                found[0] = text != null && source.contentEquals(text.getText()) ? row(list, i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void translationFollowsTheSwitchAndTheLanguages() throws Exception {
        login("100002");
        connectIm(server.store().imToken("100002"));
        ChatActivity screen = chat("100006", "zh-CN", "CN");
        RecyclerView list = screen.findViewById(R.id.list);
        // switched off, a received text stays as it is, with the translate button
        tap(screen.findViewById(R.id.iv_layout_chat_input_trans));
        assertFalse(TranslateManager.getInstance().shouldTranslate());
        sendAs("100006", "100002", "RC:TxtMsg", "{\"content\":\"你好\"}");
        View kept = rowOf(list, "你好");
        assertEquals(View.GONE, kept.findViewById(R.id.tv_item_chat_message_text_target).getVisibility());
        assertEquals(View.VISIBLE, kept.findViewById(R.id.iv_item_chat_message_trans).getVisibility());
        // switched on, it comes translated into the own language
        tap(screen.findViewById(R.id.iv_layout_chat_input_trans));
        sendAs("100006", "100002", "RC:TxtMsg", "{\"content\":\"再见\"}");
        waitFor(() -> "[en] 再见".equals(text(rowOf(list, "再见"), R.id.tv_item_chat_message_text_target)));

        // the engines by language: Azure texts take Azure's code (at the configured server), unknown targets fail at once
        List<String> out = new ArrayList<>();
        TranslateModel.OnTranslateListener listener = new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String output) {
                out.add(output);
            }

            @Override
            public void onTranslateFailed(int code, Throwable e) {
                out.add(String.valueOf(code));
            }
        };
        // AppConfig.enabled is switched on only around the two calls and reset before the
        // asynchronous result arrives.
        AppConfig.enabled = true;
        new TranslateModel().translate("hello", "zh-CN", "en", listener);
        new TranslateModel().translate("hello", "xx", "en", listener);
        AppConfig.enabled = false;
        // The "xx" target fails during its own call, before the "zh-CN" request answers. So the
        // failure code is at index 0 and the Azure result, with "zh-CN" sent as "zh-Hans", is at
        // index 1.
        assertEquals(String.valueOf(TranslateModel.AZURE_LANGUAGE_UNAVAILABLE), out.get(0));
        waitFor(() -> out.size() == 2);
        assertEquals("[zh-Hans] hello", out.get(1));
        // voices at home: simplified Chinese by iFlytek, other languages by Azure in its own codes
        assertEquals(SpeechUtil.XUNFEI, SpeechUtil.getSpeechSource("zh-CN"));
        assertEquals(SpeechUtil.AZURE, SpeechUtil.getSpeechSource("ja"));
        assertEquals("ja-JP", SpeechUtil.getSupportLanguage(SpeechUtil.AZURE, "ja", "JP"));
    }

    private static ChatOptionActivity options(String userId, boolean inBlacklist) {
        // A bare host activity starts the sheet for a result, and the captured intent builds the
        // sheet as the chat would receive it.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ChatOptionActivity.start(chat, 1002, userId, inBlacklist);
        return Robolectric.buildActivity(ChatOptionActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The option row of an action index (remark 0 .. cancel 4), each row followed by a divider. */
    private static TextView option(ChatOptionActivity sheet, int index) {
        // A friend's sheet has 5 actions, each followed by a divider, so 10 items, and action i
        // sits at position 2i. For example, clear history (3) is at 6.
        RecyclerView rows = sheet.findViewById(R.id.rcv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        return (TextView) row(rows, index * 2);
    }

    private static String remark(String me, String other) throws Exception {
        // Reads data.userIm.remark from the server's view of the pair.
        return ((JSONObject) get("/services/v1/query_user_im?timiId=" + me + "&othersTimiId=" + other)).getJSONObject("userIm").getString("remark");
    }

    @Test
    public void chatOptionsRemarkBlockReportAndClearHistory() throws Exception {
        login("100002");
        befriend("100002", "100001");
        String token = server.store().imToken("100002");
        connectIm(token);

        // Each action finishes the sheet, so a new sheet is opened for every step below.
        ChatOptionActivity sheet = options("100001", false);
        ((EditText) dialogOf(option(sheet, 0)).findViewById(R.id.edt)).setText("Lina from work");
        clickInDialog(sheet.getString(R.string.confirm));
        waitFor(sheet::isFinishing);
        // The remark typed in the dialog is stored on the server once confirm is pressed.
        assertEquals("Lina from work", remark("100002", "100001"));

        sheet = options("100001", false);
        assertEquals(sheet.getString(R.string.chat_setting_add_to_black_list), option(sheet, 1).getText().toString());
        dialogOf(option(sheet, 1));
        clickInDialog(sheet.getString(R.string.confirm));
        waitFor(sheet::isFinishing);
        // After adding to the blacklist, the server's status answer is 0. After removal in the
        // next test it is 1.
        assertEquals(0, get("/im/blacklist/status?token=" + token + "&userId=100001"));

        sheet = options("100001", false);
        option(sheet, 2).performClick();
        waitFor(sheet::isFinishing);
        // Report finishes the sheet with RESULT_CANCELED, while clearing history after confirm
        // finishes with RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());

        sheet = options("100001", false);
        dialogOf(option(sheet, 3));
        clickInDialog(sheet.getString(R.string.confirm));
        waitFor(sheet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
    }

    @Test
    public void optionRulesForRemarkAndBlacklist() throws Exception {
        login("100005");
        befriend("100005", "100006");
        // The remark and the blacklist entry are set on the server first, so the sheet must show
        // existing state.
        post("100005", "/services/v1/update_user_remark?timiId=100005&friendTimiId=100006&remark=Neighbour");
        post("100005", "/services/v1/save_black_list?timiId=100005&blackTimiId=100006&type=2");
        // an emptied remark clears the old one
        ChatOptionActivity sheet = options("100006", false);
        EditText edt = dialogOf(option(sheet, 0)).findViewById(R.id.edt);
        // The dialog opens prefilled with the stored remark.
        assertEquals("Neighbour", edt.getText().toString());
        edt.setText("");
        clickInDialog(sheet.getString(R.string.confirm));
        waitFor(sheet::isFinishing);
        // Either a missing or an empty remark counts as cleared.
        assertTrue(remark("100005", "100006") == null || remark("100005", "100006").isEmpty());
        // in the blacklist the row offers removal, which asks nothing
        String token = server.store().imToken("100005");
        sheet = options("100006", true);
        assertEquals(sheet.getString(R.string.chat_setting_remove_from_black_list), option(sheet, 1).getText().toString());
        // With inBlacklist true, the row reads "remove" and acts at once without a confirm dialog.
        option(sheet, 1).performClick();
        waitFor(sheet::isFinishing);
        assertEquals(1, get("/im/blacklist/status?token=" + token + "&userId=100006"));
        // a non-friend gets report, clean history and cancel only
        sheet = options("100001", false);
        RecyclerView rows = sheet.findViewById(R.id.rcv);
        // A non-friend gets 3 actions with dividers, so 6 items, with report at position 0.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        assertEquals(sheet.getString(R.string.chat_setting_report), ((TextView) row(rows, 0)).getText().toString());
    }

    @Test
    public void systemMessagesPageMarkReadAndDelete() {
        login("100003");
        for (int i = 1; i <= 20; i++) {
            // Twenty notices are added on top of what the store already holds for this user, which
            // includes one titled "Welcome".
            server.store().addSystemMessage("100003", "Notice " + i, "You got {T} " + i, 101);
        }
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
        SwipeLoadLayout swipe = screen.findViewById(R.id.swipe_load_layout);
        waitFor(() -> adapter.getData().size() == 20);
        // The newest notice comes first.
        assertEquals("Notice 20", adapter.getData().get(0).title);
        assertTrue(swipe.hasMoreData());

        // pulling up asks for the next page, pulling down for the first one again
        swipe.onLoadMore(swipe);
        waitFor(() -> adapter.getData().size() == 21);
        assertEquals("Welcome", adapter.getData().get(20).title);
        assertFalse(swipe.hasMoreData());
        swipe.onRefresh(swipe);
        waitFor(() -> adapter.getData().size() == 20);
        assertTrue(swipe.hasMoreData());

        // a tapped notice is read on the server and opens in full
        long unreadBefore = unread("100003");
        View first = row(list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_unread_notice).getVisibility());
        first.findViewById(R.id.cyt_container).performClick();
        // Tapping the container marks exactly one record read on the server and starts the detail
        // page.
        waitFor(() -> unread("100003") == unreadBefore - 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        SystemMessageDetailActivity page = Robolectric.buildActivity(SystemMessageDetailActivity.class, detail).setup().get();
        assertEquals("Notice 20", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        swipe.onRefresh(swipe);
        // After a refresh, the read notice's red-point count is 0 and its unread dot is gone.
        waitFor(() -> adapter.getData().get(0).lastRedPointShowCount == 0);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.view_unread_notice).getVisibility());

        // delete one, then all
        long id = adapter.getData().get(1).id;
        row(list, 1).findViewById(R.id.img_delete).performClick();
        waitFor(() -> adapter.getData().size() == 19);
        assertFalse(adapter.getData().stream().map(m -> m.id).collect(Collectors.toList()).contains(id));
        // The server held 21 records for the owner, so one deletion leaves 20. Clearing all
        // through the toolbar icon and its confirm dialog leaves 0.
        assertEquals(20, server.store().records("message").stream().filter(m -> "100003".equals(m.getString("owner"))).count());
        ((ToolbarView) screen.findViewById(R.id.toolbar)).getIvRight().performClick();
        clickInDialog(screen.getString(R.string.confirm));
        waitFor(() -> adapter.getData().isEmpty());
        assertEquals(0, server.store().records("message").stream().filter(m -> "100003".equals(m.getString("owner"))).count());
    }

    @Test
    public void giftInTheChatIsPaidDeliveredAndPlayed() throws Exception {
        login("100004");
        connectIm(server.store().imToken("100004"));
        // A balance of 500 is set before the gift screen loads, so the balance text must end with
        // ": 500".
        server.store().wallet("100004").put("rechargeAmount", 500);
        ChatActivity screen = chat("100001", "zh", "CN");
        // the gift screen for this chat, with the chat's request for its result
        ChatRewardActivity.start(screen, "100001", null, "CN", 600);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChatRewardActivity gifts = Robolectric.buildActivity(ChatRewardActivity.class, open).setup().get();
        RecyclerView list = gifts.findViewById(R.id.rcv_gift);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        waitFor(() -> ((TextView) gifts.findViewById(R.id.txt_balance)).getText().toString().endsWith(": 500"));

        // Tapping the gift at position 2 starts the detail screen for a result. The detail's
        // result is handed back by hand, as Robolectric does not route it.
        row(list, 2).performClick();
        Intent picked = shadowOf(gifts).getNextStartedActivityForResult().intent;
        ChatRewardDetailActivity detail = Robolectric.buildActivity(ChatRewardDetailActivity.class, picked).setup().get();
        detail.findViewById(R.id.btn_send).performClick();
        shadowOf(gifts).receiveResult(picked, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(gifts::isFinishing);
        // The price is read from the sender's first consume record. The sender's balance must drop
        // by it, and the receiver's withdrawalCny must rise above zero.
        int price = server.store().records("consume").stream()
                .filter(r -> "100004".equals(r.getString("owner"))).findFirst().get().getIntValue("giftPrice");
        assertTrue(price > 0);
        assertEquals(500 - price, server.store().wallet("100004").getIntValue("rechargeAmount"));
        assertTrue(server.store().wallet("100001").getDoubleValue("withdrawalCny") > 0);

        // back in the chat the gift goes to the peer, whose open chat plays it
        List<Integer> played = gifts(screen);
        shadowOf(screen).receiveResult(open, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        waitFor(() -> played.contains(R.mipmap.chat_reward_hug));
        login("100001");
        // The receiver's chat opens before its IM client connects, so the listener is in place
        // when the gift message is delivered.
        List<Integer> arrived = gifts(chat("100004", "es", "ES"));
        connectIm(server.store().imToken("100001"));
        waitFor(() -> arrived.contains(R.mipmap.chat_reward_hug));
    }

    /** The pictures of the gift animations played over the screen from now on. */
    private static List<Integer> gifts(Activity screen) {
        // Only views added directly to the content frame are seen. For each ImageView, the
        // resource id of its drawable is recorded. The returned list keeps growing as animations
        // are added.
        List<Integer> shown = new ArrayList<>();
        ((ViewGroup) screen.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    shown.add(shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }
}
