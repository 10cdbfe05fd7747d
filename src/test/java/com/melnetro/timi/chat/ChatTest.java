/*
 * Robolectric tests that drive the app's chat screens against the test server, with a second user,
 * the peer, sending and pulling messages through the server's IM relay by HTTP calls made with
 * im(). The @Before method logs me in, grants permissions, connects IM and registers this instance
 * on EventBus, so onReceived and onRead keep the received counter and the read target that the
 * waits poll. The @After method unregisters and destroys every screen opened through screen().
 * Helpers snapshot the counter or clear read before acting, then use waitFor until the app or the
 * server shows the result. The last two tests call the time-header and recall-window rules
 * directly on built Message objects.
 */
package com.melnetro.timi.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.ClearUnreadMessageStatusEvent;
import com.melnetro.timi.data.MessageEntity;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.im.ChatMessageUtils;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.ui.chat.ChatActivity;
import com.melnetro.timi.ui.chat.ImageViewActivity;
import com.melnetro.timi.ui.chat.VideoViewActivity;
import com.melnetro.timi.ui.chat.VoiceChatActivity;
import com.melnetro.timi.ui.mine.person.VideoPersonsActivity;
import com.melnetro.timi.ui.videorecord.VideoRecordActivity;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.ClickGuard;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.widget.emoji.EmojiView;
import com.melnetro.timi.widget.popup.ChatMsgPopupWindow;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The chat jobs from their screens, with the peer a second user talking to the
 * server's IM relay over HTTP; then the rules they rest on: the time headers and the recall window.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures in the chat rows are decoded for real
public class ChatTest extends AppTest {
    /**
     * Static so the uid suffix keeps growing across the per-test instances JUnit creates: the
     * first newUser call logs in "chat1", the next "chat2", and so on, so no two calls in one run
     * reuse an account.
     */
    private static int users;
    /**
     * timiId values from newUser; peer is reassigned in blockedNoticeAndUnblockDialog, and
     * openChat, peerSends and peerMessages all read the current value.
     */
    private String me;
    private String peer;
    /**
     * Raised by onReceived for each MessageReceiveEvent; callers copy it first and wait for it to
     * grow, which works only because it never decreases within a test.
     */
    private int received;
    /**
     * Target id of the last ClearUnreadMessageStatusEvent; openChat sets it to null before opening
     * so only the new screen's event can satisfy its wait.
     */
    private String read;
    /**
     * Every controller created by screen(), kept so closeScreens can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** I (English) am logged in and connected; the peer speaks Chinese. */
    @Before
    public void loginAndConnect() {
        // the native graphics library sets itself up on this thread, not on a worker that decodes first
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // Drops activities left from a previous test before a new login is stored.
        ActivityUtils.finishAllActivities();
        me = newUser("en", "US");
        peer = newUser("zh", "CN");
        // The server's stored record for me is turned into the app's UserInfo through the app's
        // own Gson, so the saved session holds the same fields a real login would.
        UserInfo info = MyApp.getInstance().getGson().fromJson(server.store().user(me).toJSONString(), UserInfo.class);
        // The session carries my IM token, which the IM connection made by connectIm below relies
        // on.
        UserSessionHelper.saveLoginSession(server.store().imToken(me), me, info);
        // Media, storage and audio permissions are granted up front, so picking a picture,
        // recording a video and recording voice do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.getAllMediaPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.getReadStoragePermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // the process-wide translation state and tap guard, as a fresh start of the app for this user has them
        TranslateManager.getInstance().setSelf("en", "US");
        TranslateManager.getInstance().setChatTrans(true);
        // The guard's last tap time is put at a fixed negative value; each test also advances the
        // clock a second before taps on message rows, so taps are measured against known times
        // instead of one left by an earlier test.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -500L);
        // The connection is made before registering, so received and read only change through
        // events this test causes after setup.
        connectIm();
        EventBus.getDefault().register(this);
    }

    /** Screens end with the test, so none of them hears the next test's events. */
    @After
    public void closeScreens() {
        // Unregistering first keeps events fired while screens are torn down from reaching this
        // instance.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> screen : screens) {
            // Screens are taken through the lifecycle in order, so each one releases what it
            // registered before the next test starts.
            screen.pause().stop().destroy();
        }
    }

    // the list shows the peer's chat with its unread count and the system counter; a row opens the chat,
    // the swipe menu deletes it
    @Test
    public void conversationListCountsUnreadOpensChatAndDeletes() {
        // Two texts give an unread count of "2", and the row's description is the later one,
        // "again".
        peerSends("hello");
        peerSends("again");
        FragmentActivity host = screen(VideoPersonsActivity.class, null);
        RecyclerView list = host.findViewById(R.id.rcv_msg);
        String name = server.store().user(peer).getString("nickName");
        // The list fills asynchronously, so this waits until row 0 is bound and shows the peer's
        // nickname before reading it.
        waitFor(() -> row(list, 0) != null && name.equals(text(row(list, 0), R.id.tv_item_chat_conversation_name)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2", text(row(list, 0), R.id.tv_item_chat_conversation_unread));
        assertEquals("again", text(row(list, 0), R.id.tv_item_chat_conversation_desc));
        assertEquals("1", text(host.getWindow().getDecorView(), R.id.tv_fragment_chat_system_unread));

        // The click only records the started intent; the test checks its extras instead of
        // launching the chat.
        row(list, 0).findViewById(R.id.cyt_container).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("identify"));
        assertEquals("zh", chat.getStringExtra("language"));

        // The first click opens the row's swipe menu and the second confirms; the server's
        // conversation list must be empty before the adapter count is checked.
        row(list, 0).findViewById(R.id.fyt_delete).performClick();
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        waitFor(() -> conversations().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // a full first page of 20 conversations leaves the next page to load
    @Test
    public void conversationListLoadsThePageAfterTwenty() {
        // Each new user sends me one text, giving 21 conversations, one more than the first page
        // of 20.
        for (int i = 0; i < 21; i++) {
            im(newUser("zh", "CN"), "/im/send", "targetId", me, "conversationType", "PRIVATE", "objectName", "RC:TxtMsg",
                    "content", new JSONObject().fluentPut("content", "hi").toJSONString());
        }
        FragmentActivity host = screen(VideoPersonsActivity.class, null);
        RecyclerView list = host.findViewById(R.id.rcv_msg);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The load-more trigger must be accepted, and the 21st conversation must then appear.
        assertTrue(((SwipeLoadLayout) host.findViewById(R.id.swipe_load_msg)).autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    // a chat opens on the newest page of 20 and loads the older ones when scrolled to the top; unread is cleared
    @Test
    public void chatLoadsNewestPageFirstThenOlderOnScroll() {
        // With 25 messages the newest page of 20 runs from m6 to m25 (25 - 20 + 1 = 6), so adapter
        // position 0 holds m6 and position 19 holds m25.
        for (int i = 1; i <= 25; i++) {
            peerSends("m" + i);
        }
        ChatActivity a = openChat();
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("m6", content(a, 0));
        assertEquals("m25", content(a, 19));
        // Opening the chat must clear the unread count on the server, not only on screen.
        waitFor(() -> conversations().getJSONObject(0).getIntValue("unreadCount") == 0);

        // Reaching the top loads the remaining 5 older messages in front, so m1 becomes position 0
        // and m6 moves to position 5.
        list.smoothScrollToPosition(0);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("m1", content(a, 0));
        assertEquals("m6", content(a, 5));
    }

    // my text goes out with its translation to the peer's language, the peer's arrives translated (a command is
    // not shown); the toggle stops translating
    @Test
    public void textIsSentTranslatedAndToggleTurnsTranslationOff() {
        ChatActivity a = openChat();
        // The icon is checked by the resource it was created from, which shows translation is on
        // when the chat opens.
        assertEquals(R.mipmap.ic_chat_input_translation_on,
                shadowOf(((ImageView) a.findViewById(R.id.iv_layout_chat_input_trans)).getDrawable()).getCreatedFromResId());
        send(a, "hello");
        JSONObject sent = waitForPeerMessage(0);
        assertEquals("hello", sent.getString("content"));
        // The peer speaks Chinese, so the translation carried in the message's extra is the one
        // the server returns for "zh": "[zh] hello".
        assertEquals("[zh] hello", ChatMessageUtils.parseTranslation(sent.getString("extra")));
        RecyclerView list = a.findViewById(R.id.list);
        // Row 0 is my own message, which shows that same translation under the text.
        waitFor(() -> "[zh] hello".equals(text(row(list, 0), R.id.tv_item_chat_message_text_target)));

        peerSends("你好");
        // The peer's text is translated to my language, "en", and appears as the second row.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "[en] 你好".equals(text(row(list, 1), R.id.tv_item_chat_message_text_target)));
        // A command message with flag 0 is sent; nothing observable follows it, so the test idles
        // a second and checks that no row was added.
        im(peer, "/im/send", "targetId", me, "conversationType", "PRIVATE", "objectName", "RC:CmdMsg", "flag", "0",
                "content", new JSONObject().fluentPut("name", "CHECK_BLACKLIST").toJSONString());
        idleAWhile();
        assertEquals(2, list.getAdapter().getItemCount());

        // The toggle flips the process-wide TranslateManager flag, so the next text goes out with
        // no extra at all.
        a.findViewById(R.id.iv_layout_chat_input_trans).performClick();
        assertFalse(TranslateManager.getInstance().isChatTrans());
        send(a, "bye");
        JSONObject plain = waitForPeerMessage(1);
        assertEquals("bye", plain.getString("content"));
        assertNull(plain.getString("extra"));
    }

    // pressing records, release sends the voice, sliding out cancels it; a tap plays it
    @Test
    public void voiceIsRecordedSentCancelledAndPlayed() throws Exception {
        ChatActivity a = openChat();
        // Switches the input to voice mode, which shows the record view.
        a.findViewById(R.id.iv_layout_chat_input_voice).performClick();
        View record = a.findViewById(R.id.voice_record_view);
        // Press inside the view, let 3 seconds pass on the clock, put data in the record file,
        // then release inside (y = 10), so the peer gets a voice message with duration 3.
        touch(record, MotionEvent.ACTION_DOWN, 10);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        recordSomething(a);
        touch(record, MotionEvent.ACTION_UP, 10);
        JSONObject voice = waitForPeerMessage(0);
        assertEquals(3, voice.getIntValue("duration"));

        touch(record, MotionEvent.ACTION_DOWN, 10);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        recordSomething(a);
        // This release is at y = -50, above the view, which counts as sliding out: the recording
        // is cancelled and the peer still has only one message.
        touch(record, MotionEvent.ACTION_UP, -50);
        idleAWhile();
        assertEquals(1, peerMessages().size());

        RecyclerView list = a.findViewById(R.id.list);
        // The row is tapped only after sending finishes; the clock is advanced a second so the tap
        // is not taken as too soon after the previous one.
        waitFor(() -> row(list, 0) != null && !entity(a, 0).isSending());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(list, 0).findViewById(R.id.ll_item_chat_message_voice_line).performClick();
        // Playback starts on the tap and isPlaying falls back to false when it ends.
        assertTrue(entity(a, 0).isPlaying);
        waitFor(() -> !entity(a, 0).isPlaying);

        // a voice of the peer's whose file never came: the tap plays nothing
        int before = received;
        // A voice message from the peer carrying only a duration and no file, so there is nothing
        // to play.
        im(peer, "/im/send", "targetId", me, "conversationType", "PRIVATE", "objectName", "RC:VcMsg",
                "content", new JSONObject().fluentPut("duration", 2).toJSONString());
        // Both the receive event and the bound second row are needed before tapping it.
        waitFor(() -> received > before && row(list, 1) != null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(list, 1).findViewById(R.id.ll_item_chat_message_voice_line).performClick();
        assertFalse(entity(a, 1).isPlaying);
    }

    // a picture from the gallery and a video from the camera reach the peer; the picture opens full screen,
    // the video plays
    @Test
    public void pictureAndVideoAreSentAndOpen() throws Exception {
        ChatActivity a = openChat();
        // A real 64x48 PNG in the cache stands as the gallery pick.
        File picture = png(new File(a.getCacheDir(), "picked.png"));
        a.findViewById(R.id.iv_layout_chat_input_image).performClick();
        // Robolectric records a start-for-result in both lists, so the plain entry is drained
        // here; otherwise the camera button's intent would not be the next started activity.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's answer is fed back with the file's Uri, which makes the chat upload and
        // send it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        JSONObject image = waitForPeerMessage(0);
        // The picture must reach the peer as a link into the server's /files/ storage.
        assertTrue(image.getString("imageUri").startsWith(server.baseUrl() + "/files/"));

        a.findViewById(R.id.iv_layout_chat_input_camera).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The first tap on the camera button leaves a file in the cache's record directory; its
        // path is taken so the shadows can report a frame, a 720x1280 size and a 4000 ms length
        // for it before the second tap sends it.
        VideoRecordActivity r = screen(VideoRecordActivity.class, camera);
        r.findViewById(R.id.img_camera).performClick();
        String video = new File(r.getCacheDir(), "record").listFiles()[0].getPath();
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.parse(video)), new ShadowMediaPlayer.MediaInfo(4000, 0));
        r.findViewById(R.id.img_camera).performClick();
        JSONObject file = waitForPeerMessage(1);
        assertEquals("video", JSON.parseObject(file.getString("extra")).getString("fileType"));
        assertTrue(file.getString("fileUrl").startsWith(server.baseUrl() + "/files/"));

        RecyclerView list = a.findViewById(R.id.list);
        // Both rows must have finished sending before they are tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !entity(a, 0).isSending() && !entity(a, 1).isSending());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(list, 0).findViewById(R.id.iv_item_chat_message_image).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        ImageViewActivity viewer = screen(ImageViewActivity.class, full);
        // The viewer's list holds exactly one picture, the only one in this chat.
        assertEquals(1, find(viewer.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(list, 1).findViewById(R.id.iv_item_chat_message_image).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        VideoView player = find(screen(VideoViewActivity.class, play).getWindow().getDecorView(), VideoView.class);
        // The player is given the recorded file's local path.
        assertEquals(video, shadowOf(player).getVideoPath());
    }

    // long press offers recall (own, within 2 minutes), copy and delete; a failed message is resent from its
    // error icon
    @Test
    public void longPressRecallsCopiesDeletesAndFailedIsResent() {
        // The peer blacklists me, so this send fails and the failed message stays in the local
        // history.
        im(peer, "/im/blacklist", "userId", me, "op", "add");
        ChatActivity blocked = openChat();
        send(blocked, "lost");
        RecyclerView blockedList = blocked.findViewById(R.id.list);
        // The failed message and the blocked notice row make two rows, with the failed one at
        // position 0.
        waitFor(() -> blockedList.getAdapter().getItemCount() == 2 && entity(blocked, 0).isSentFailed());
        blocked.finish();
        // Unblocking first lets the resend from the reopened chat succeed.
        im(peer, "/im/blacklist", "userId", me, "op", "remove");

        ChatActivity a = openChat();
        RecyclerView list = a.findViewById(R.id.list);
        // The reopened chat rebuilds both rows from local history.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 0) != null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The error icon resends the failed text, which becomes the peer's first message, "lost".
        row(list, 0).findViewById(R.id.iv_item_chat_message_error).performClick();
        assertEquals("lost", waitForPeerMessage(0).getString("content"));

        send(a, "one");
        send(a, "two");
        // The peer then has lost, one, two (3), while the list holds lost, the notice, one, two
        // (4), so position 3 is "two".
        waitFor(() -> peerMessages().size() == 3 && list.getAdapter().getItemCount() == 4 && !entity(a, 3).isSending());
        longPress(list, 3, R.id.tv_popup_chat_msg_revoke);
        // The recalled row turns into a system line, and the third entry the peer pulls becomes a
        // recall notice.
        waitFor(() -> a.getString(R.string.chat_revoke).equals(text(row(list, 3), R.id.layout_item_chat_message_sys)));
        waitFor(() -> "RC:RcNtf".equals(peerMessages().get(2).getString("objectName")));

        // Position 2 is "one"; the save option copies its text to the clipboard.
        longPress(list, 2, R.id.tv_popup_chat_msg_save);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("one", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPress(list, 2, R.id.tv_popup_chat_msg_delete);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The server's history for me still has 3 entries after the row is gone, so delete only
        // removes the local row.
        JSONArray history = im(me, "/im/history", "targetId", peer, "conversationType", "PRIVATE", "count", "20");
        assertEquals(3, history.size());
    }

    // blocked by the peer, a send fails and leaves a notice row (not twice in a row); having blocked the peer,
    // a send asks to unblock
    @Test
    public void blockedNoticeAndUnblockDialog() {
        im(peer, "/im/blacklist", "userId", me, "op", "add");
        ChatActivity a = openChat();
        RecyclerView list = a.findViewById(R.id.list);
        send(a, "first");
        // The failed send is followed by a notice row at position 1, whose view type is 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && entity(a, 0).isSentFailed() && row(list, 1) != null);
        assertEquals(a.getString(R.string.chat_blocked_by_other), text(row(list, 1), R.id.layout_item_chat_message_sys));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        // A second attempt, through the gift button, adds no second notice and sends nothing to
        // the peer.
        a.findViewById(R.id.iv_layout_chat_input_gift).performClick();
        idleAWhile();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(peerMessages().isEmpty());
        a.finish();

        String other = newUser("zh", "CN");
        ApiClient.getApi().saveBlackList(me, other, 2).blockingFirst();
        // Switching peer makes openChat, send and waitForPeerMessage work with the new user.
        peer = other;
        ChatActivity b = openChat();
        send(b, "hi");
        // With the peer blocked by me, sending opens a dialog instead of sending.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The unblock button is found by its text anywhere in the dialog's view tree.
        clickText(dialog.getWindow().getDecorView(), b.getString(R.string.chat_black_list_unblock));
        waitFor(() -> !dialog.isShowing());
        // The dialog's button removes the entry on the server, so the same text now reaches the
        // peer.
        assertFalse(server.isBlacklisted(me, other));
        send(b, "hi");
        assertEquals("hi", waitForPeerMessage(0).getString("content"));
    }

    // the emoji panel writes into the input at the cursor and its delete key takes the last character away
    @Test
    public void emojiPanelTypesAndDeletes() {
        ChatActivity a = openChat();
        a.findViewById(R.id.iv_layout_chat_input_smile).performClick();
        // The panel must be laid out before its width is read.
        shadowOf(Looper.getMainLooper()).idle();
        EmojiView page = find(a.getWindow().getDecorView(), EmojiView.class);
        EditText input = a.findViewById(R.id.et_layout_chat_input_text);
        // The page is split into 7 equal columns: with a width of 700, cell is 100 and the taps
        // land at x = 50, 150 and 650; the first two insert an emoji each and the last column
        // deletes one.
        int cell = page.getWidth() / 7;
        tap(page, cell / 2, 10);
        tap(page, cell + cell / 2, 10);
        assertEquals("😀😁", input.getText().toString());
        tap(page, 6 * cell + cell / 2, 10);
        assertEquals("😀", input.getText().toString());
    }

    // leaving a chat keeps the typed text as the conversation's draft and clears its unread count
    @Test
    public void leavingKeepsDraftAndClearsUnread() {
        peerSends("are you there");
        FragmentActivity host = screen(VideoPersonsActivity.class, null);
        RecyclerView list = host.findViewById(R.id.rcv_msg);
        waitFor(() -> row(list, 0) != null && "1".equals(text(row(list, 0), R.id.tv_item_chat_conversation_unread)));
        row(list, 0).findViewById(R.id.cyt_container).performClick();
        ChatActivity a = screen(ChatActivity.class, shadowOf(host).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_layout_chat_input_text)).setText("see you");
        // Going back stores the typed text as a draft and clears the unread count on the server.
        a.onBackPressed();
        waitFor(() -> "see you".equals(conversations().getJSONObject(0).getString("draft")));
        assertEquals(0, conversations().getJSONObject(0).getIntValue("unreadCount"));
        // The conversation row then shows the draft label followed by the draft text, and its
        // unread badge is hidden.
        waitFor(() -> (a.getString(R.string.conversation_draft) + "see you").equals(text(row(list, 0), R.id.tv_item_chat_conversation_desc)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_item_chat_conversation_unread).getVisibility());
    }

    // Time headers: the first row and any row more than 3 minutes after the one before it (appended or loaded older)
    @Test
    public void timeHeadersFollowThreeMinuteGaps() {
        // Trace: t + 180_000 is exactly 3 minutes after t, which is not more than 3 minutes, so no
        // header; t + 360_001 is 180_001 ms after the second message, so it gets one.
        long t = 1_700_000_000_000L;
        List<MessageEntity> rows = new ArrayList<>();
        ChatMessageUtils.appendMessage(rows, message(1, t));
        ChatMessageUtils.appendMessage(rows, message(2, t + 180_000));
        ChatMessageUtils.appendMessage(rows, message(3, t + 360_001));
        assertTrue(rows.get(0).isDurationEnough);
        assertFalse(rows.get(1).isDurationEnough);
        assertTrue(rows.get(2).isDurationEnough);

        List<Message> older = new ArrayList<>();
        // Older messages are passed newest first; prependMessages reports 2 and puts them in time
        // order, so id -1 (t - 600_000) becomes row 0.
        older.add(message(0, t - 60_000));
        older.add(message(-1, t - 600_000));
        assertEquals(2, ChatMessageUtils.prependMessages(rows, older));
        assertEquals(-1, rows.get(0).mMessageId);
        assertTrue(rows.get(0).isDurationEnough);
        // Row 1 (t - 60_000) is 540_000 ms after row 0 and keeps a header, while row 2 (t) is only
        // 60_000 ms later and loses the one it had as the first row.
        assertTrue(rows.get(1).isDurationEnough);
        assertFalse(rows.get(2).isDurationEnough);
    }

    // Recall window: only my own message, and only for 2 minutes after it was sent; a failed one offers resend
    @Test
    public void recallIsOfferedForOwnMessagesWithinTwoMinutes() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // 110 seconds is inside the 2-minute window and 125 seconds is past it.
        assertEquals(View.VISIBLE, option(context, message(1, now - 110_000), R.id.tv_popup_chat_msg_revoke));
        assertEquals(View.GONE, option(context, message(1, now - 125_000), R.id.tv_popup_chat_msg_revoke));
        // The same message marked as received offers no recall, whatever its age.
        Message received = message(1, now);
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        assertEquals(View.GONE, option(context, received, R.id.tv_popup_chat_msg_revoke));
        Message failed = message(1, now);
        failed.setSentStatus(Message.SentStatus.FAILED);
        // Resend is offered only for a failed message; a sent one hides it.
        assertEquals(View.VISIBLE, option(context, failed, R.id.tv_popup_chat_msg_resend));
        assertEquals(View.GONE, option(context, message(1, now), R.id.tv_popup_chat_msg_resend));
    }

    // ---- the peer, through the IM relay ----

    /** The peer's text, once the app has received it. */
    private void peerSends(String text) {
        // Taken before sending, so the wait ends on this message's arrival and not an earlier one.
        int before = received;
        im(peer, "/im/send", "targetId", me, "conversationType", "PRIVATE", "objectName", "RC:TxtMsg",
                "content", new JSONObject().fluentPut("content", text).toJSONString());
        waitFor(() -> received > before);
    }

    @Subscribe
    public void onReceived(MessageReceiveEvent event) {
        received++;
    }

    /** A chat's last request at opening: by then it knows its blacklist state too. */
    @Subscribe
    public void onRead(ClearUnreadMessageStatusEvent event) {
        read = event.targetID;
    }

    /** What the peer has received from me so far, as message contents (with objectName and extra). */
    private List<JSONObject> peerMessages() {
        List<JSONObject> contents = new ArrayList<>();
        // Pulling from 0 returns everything the peer has; only messages from me that are not
        // commands are kept, each content parsed as JSON with the objectName added.
        JSONArray pulled = im(peer, "/im/pull", "after", "0");
        for (int i = 0; i < pulled.size(); i++) {
            JSONObject m = pulled.getJSONObject(i);
            if (me.equals(m.getString("senderUserId")) && !"RC:CmdMsg".equals(m.getString("objectName"))) {
                contents.add(JSON.parseObject(m.getString("content")).fluentPut("objectName", m.getString("objectName")));
            }
        }
        return contents;
    }

    private JSONArray conversations() {
        // My conversations as the server keeps them, with fields such as unreadCount and draft.
        return im(me, "/im/conversations");
    }

    private JSONObject waitForPeerMessage(int index) {
        // Waits until the index exists, then pulls again for the returned value.
        waitFor(() -> peerMessages().size() > index);
        return peerMessages().get(index);
    }

    /** A relay call as that user: the answer's data. */
    @SuppressWarnings("unchecked")
    private static <T> T im(String user, String path, String... params) {
        // The result type comes from the caller's declaration; if the data is not of that type the
        // cast fails at the caller with ClassCastException.
        return (T) post(user, path, params).get("data");
    }

    // ---- screens ----

    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // closeScreens can end it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static String newUser(String language, String country) {
        ThirdLoginInfo info = new ThirdLoginInfo();
        // Pre-increment, so the first account is "chat1".
        info.setUid("chat" + ++users);
        info.setPlatform("test");
        info.setSex("1");
        info.setLanguage(language);
        info.setCountry(country);
        // Only the timiId from the login answer is kept; it identifies the user in every later
        // relay and API call.
        return ApiClient.getApi().thirdLogin(info).blockingFirst().getData().getString("timiId");
    }

    private ChatActivity openChat() {
        JSONObject u = server.store().user(peer);
        Intent intent = ChatActivity.createChatIntent(RuntimeEnvironment.getApplication(), peer, u.getString("nickName"),
                u.getString("headPortrait"), u.getString("language"), u.getString("country"), "", 1,
                Conversation.ConversationType.PRIVATE);
        // Cleared so the wait below only ends on this screen's read event.
        read = null;
        ChatActivity a = screen(ChatActivity.class, intent);
        // The screen is ready once it has cleared unread for the peer and shows the peer's
        // nickname in its title.
        waitFor(() -> peer.equals(read) && u.getString("nickName").equals(((TextView) a.findViewById(R.id.tv_chat_top_title)).getText().toString()));
        return a;
    }

    private static void send(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_layout_chat_input_text)).setText(text);
        a.findViewById(R.id.iv_layout_chat_input_send).performClick();
        // Runs the work the click posted on the main thread before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void recordSomething(ChatActivity a) throws Exception {
        // The screen's private record path is read by reflection, and the file is filled with an
        // AMR header line and 1600 zero bytes so there is something to send.
        Field path = VoiceChatActivity.class.getDeclaredField("recordPath");
        path.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) path.get(a))) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[32 * 50]);
        }
    }

    private static void idleAWhile() {
        // Waits one wall-clock second through waitFor, for cases where nothing observable arrives
        // to wait on.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void touch(View view, int action, float y) {
        // A single event at x = 10 and the given y, with down and event time both now.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    private static void tap(View view, float x, float y) {
        // Down and up share one timestamp, so the view sees a tap at (x, y).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void longPress(RecyclerView list, int position, int option) {
        // Advanced a second so the long press is not taken as too soon after the last tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The long press goes to the first child of the row's message panel, and the option is
        // clicked in the most recent popup window.
        View content = ((android.view.ViewGroup) row(list, position).findViewById(R.id.fl_item_chat_message_panel)).getChildAt(0);
        content.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MessageEntity entity(ChatActivity a, int position) {
        // The adapter's data list, so positions match the adapter positions used by row().
        return ((com.melnetro.timi.adapter.chat.ChatMessageAdapter) ((RecyclerView) a.findViewById(R.id.list)).getAdapter()).getData().get(position);
    }

    private static String content(ChatActivity a, int position) {
        // Valid only for text messages; any other content throws ClassCastException.
        return ((TextMessage) entity(a, position).mMessage.getContent()).getContent();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // null when no view holder is bound at that position, which the waitFor conditions treat
        // as not yet ready.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        View v = view == null ? null : view.findViewById(id);
        // null when the view is null or the id is missing or not a TextView, so polling conditions
        // never throw.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static void clickText(View view, String text) {
        // The whole tree is searched depth first and every matching TextView is clicked, not only
        // the first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The first shown instance in depth-first order; hidden matches are skipped.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File png(File file) throws IOException {
        // A black 64x48 RGB PNG written with ImageIO.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static Message message(int id, long sentTime) {
        // Target "1", text "t" plus the id, status SENT; the direction is left as obtain sets it,
        // which the recall test treats as my own.
        Message m = Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("t" + id));
        m.setMessageId(id);
        m.setSentTime(sentTime);
        m.setSentStatus(Message.SentStatus.SENT);
        return m;
    }

    private static int option(Context context, Message message, int id) {
        // Builds the long-press popup for the message and returns the visibility of one of its
        // options.
        return new ChatMsgPopupWindow(context, new MessageEntity(message)).getContentView().findViewById(id).getVisibility();
    }
}
