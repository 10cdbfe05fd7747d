/*
 * Drives the home, wallet, invite and host-onboarding screens under Robolectric against the local
 * server that AppTest provides, and then checks the ban, routing and event-cap rules directly.
 * Each test creates accounts through the third_login API (newUser, host) and writes a local
 * session with login. It seeds or reads server state through server.store(), so the assertions
 * compare what the screens sent with what the server kept. Every screen built through controller
 * or open is recorded in built and destroyed after the test. click and clickText idle the main
 * looper so that posted work runs before the next assertion, and waitFor is used wherever the
 * result comes back asynchronously.
 */
package com.melnetro.timi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.e.official.OfficialEventUtils;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.share.ShareActivity;
import com.melnetro.timi.ui.auth.VideoAuthActivity;
import com.melnetro.timi.ui.chat.video.VideoCallActivity2;
import com.melnetro.timi.ui.joinservice.JoinServiceActivity;
import com.melnetro.timi.ui.login.LoginActivity;
import com.melnetro.timi.ui.main.HomePagerAdapter;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.main.invite.InviteActivity;
import com.melnetro.timi.ui.main.me.MeActivity;
import com.melnetro.timi.ui.mine.PersonalInfoActivity;
import com.melnetro.timi.ui.mine.auth.AuthenticateActivity;
import com.melnetro.timi.ui.mine.invite.InviteRecordActivity;
import com.melnetro.timi.ui.mine.wallet.dividend.DividendRecordActivity;
import com.melnetro.timi.ui.mine.wallet.expense.VideoConsumeActivity;
import com.melnetro.timi.ui.mine.wallet.income.IncomeRecordActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.record.RechargeRecordActivity;
import com.melnetro.timi.ui.mine.wallet.withdraw.ApplyWithdrawActivity;
import com.melnetro.timi.ui.mine.wallet.withdraw.history.WithdrawRecordActivity;
import com.melnetro.timi.ui.register.auth.FaceAuthActivity;
import com.melnetro.timi.ui.register.country.SetCountryActivity;
import com.melnetro.timi.ui.set.SettingActivity;
import com.melnetro.timi.ui.set.feedback.FeedbackActivity;
import com.melnetro.timi.ui.videorecord.VideoPlayActivity;
import com.melnetro.timi.ui.videorecord.VideoRecordActivity;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.utils.version.VersionUpdater;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home and host-onboarding jobs from their screens against the local server, then the
 * rules they rest on: the ban branches, the procedure-step routing and the official event caps.
 */
public class HomeTest extends AppTest {

    /**
     * Only controllers made through controller() land here. VideoPlayActivity in showVideoPlays is
     * built directly and is not in this list. JUnit 4 makes a new instance for each test method,
     * so the list starts empty every time.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** This test's screens end with it, so no later test's events reach them. */
    @After
    public void destroyScreens() {
        // Each screen recorded during the test is destroyed once here, whether the test passed or
        // failed.
        for (ActivityController<?> controller : built) {
            controller.destroy();
        }
    }

    // the feed shows the server's users, newest first; swiping past page 6 loads the next page and plays it
    @Test
    public void feedShowsServerUsersAndLoadsNextPage() {
        // Seven hosts are created in order, and newest ends as the id of feed7, the last one
        // created, which the feed must show at position 0.
        String newest = null;
        for (int i = 1; i <= 7; i++) {
            newest = host("feed" + i);
        }
        MainActivity a = open(MainActivity.class, null);
        ViewPager2 pager = a.findViewById(R.id.view_pager);
        // The wait ends only once the adapter is set and holds exactly ten items, the first page
        // size that this test relies on.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
        assertEquals(newest, user(a, 0).getTimiId());

        // Jumping to index 6 without animation is what is expected to trigger the next-page
        // request, so the count must then grow past ten.
        pager.setCurrentItem(6, false);
        waitFor(() -> pager.getAdapter().getItemCount() > 10);
        // 100004 is not created by this test, so the appended last entry comes from the server's
        // own data.
        assertEquals("100004", user(a, pager.getAdapter().getItemCount() - 1).getTimiId());
        // Advancing the main looper by 300 ms runs the delayed work for the newly selected page
        // before its player view is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Keep-screen-on on the player view of the page at index 6 is taken as the sign that the
        // new page is playing.
        View player = a.getSupportFragmentManager().findFragmentByTag("f6").getView().findViewById(R.id.player_cloud_view);
        assertTrue(player.getKeepScreenOn());
    }

    // a short balance shows the recharge dialog; after recharging, the call order is created and the call starts
    @Test
    public void shortBalanceAsksRechargeThenCallOrderStartsCall() {
        String me = login(newUser("caller", 1));
        // The one-element array lets the lambda write the balance. The value -1 means no wallet
        // has been emitted yet.
        int[] balance = {-1};
        WalletPresenter.walletSubject.subscribe(w -> balance[0] = w.wallet.rechargeAmount);
        MainActivity a = home();
        // The click sits inside the wait condition, so it is repeated on each check until a dialog
        // is showing.
        waitFor(() -> {
            click(a, R.id.img_video_call);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A new account has a balance of 0, shown after the message as ": 0".
        assertTrue(hasText(dialog.getWindow().getDecorView(), a.getString(R.string.video_call_not_enough) + ": 0"));
        clickText(dialog.getWindow().getDecorView(), a.getString(R.string.recharge));
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());

        // The balance is changed on the server only. Returning RESULT_OK from the recharge screen
        // must make home fetch the wallet again, and the wait for 100 confirms that before the
        // second call click.
        server.store().wallet(me).put("rechargeAmount", 100);
        shadowOf(a).receiveResult(recharge, Activity.RESULT_OK, null);
        waitFor(() -> balance[0] == 100);
        click(a, R.id.img_video_call);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoCallActivity2.class.getName(), call.getComponent().getClassName());
        // The order number handed to the call screen must name a server order whose consumer is
        // this user and whose server is the first feed user.
        JSONObject order = server.store().order(call.getStringExtra("bundle_order_num"));
        assertEquals(me, order.getString("consumerTimiId"));
        assertEquals(user(a, 0).getTimiId(), order.getString("serverTimiId"));
    }

    // a host switches going online and offline; the server keeps the order status
    @Test
    public void hostSwitchSetsOrderStatus() {
        // Seeded host 100002 starts at orderStatus 1, so the first switch click must store 2 and
        // the second must store 1 again.
        server.store().user("100002").put("orderStatus", 1);
        login("100002");
        MainActivity a = home();
        View online = a.findViewById(R.id.switch_btn);
        assertEquals(View.VISIBLE, online.getVisibility());
        // For a host the switch shows and the become-host entry hides.
        // becomeHostIntroLeadsToVideoAuth checks the reverse for an account that is not a host.
        assertEquals(View.GONE, a.findViewById(R.id.img_auth).getVisibility());
        online.performClick();
        waitFor(() -> ShadowToast.showedToast(a.getString(R.string.video_call_tip_start)));
        assertEquals(2, server.store().user("100002").getIntValue("orderStatus"));
        online.performClick();
        waitFor(() -> ShadowToast.showedToast(a.getString(R.string.video_call_tip_end)));
        assertEquals(1, server.store().user("100002").getIntValue("orderStatus"));
    }

    // a user who is no host opens the intro from home and goes on to the certification video
    @Test
    public void becomeHostIntroLeadsToVideoAuth() {
        login(newUser("intro", 1));
        MainActivity a = home();
        assertEquals(View.GONE, a.findViewById(R.id.switch_btn).getVisibility());
        click(a, R.id.img_auth);
        Intent intro = shadowOf(a).getNextStartedActivity();
        assertEquals(JoinServiceActivity.class.getName(), intro.getComponent().getClassName());
        JoinServiceActivity j = open(JoinServiceActivity.class, intro);
        // Opened from home, the skip text is INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, j.findViewById(R.id.txt_skip).getVisibility());
        click(j, R.id.img_go);
        assertEquals(VideoAuthActivity.class.getName(), shadowOf(j).getNextStartedActivity().getComponent().getClassName());
        // The intro finishes itself after starting VideoAuthActivity, so going back does not
        // return to it.
        assertTrue(j.isFinishing());
    }

    // record the certification video, upload video and cover, the server keeps them, then the face photo step
    @Test
    public void certificationVideoIsUploadedThenFacePhotoStep() {
        String me = login(newUser("video", 1));
        // A controller is kept here instead of only the activity, because the screen must later be
        // paused and resumed.
        ActivityController<VideoAuthActivity> auth = controller(VideoAuthActivity.class, null);
        VideoAuthActivity a = auth.get();
        // Commit stays disabled until a recording exists.
        assertFalse(a.findViewById(R.id.txt_commit).isEnabled());
        click(a, R.id.img_preview);
        VideoRecordActivity r = recorder(a);
        click(r, R.id.img_camera);
        // The first camera click starts recording, and the file is taken as the first entry under
        // cacheDir/record.
        String video = new File(r.getCacheDir(), "record").listFiles()[0].getPath();
        // ShadowMediaMetadataRetriever knows nothing about a path until data is registered for it.
        // A 72x128 frame at time 0 and a size of 720x1280 are registered for the recorded file
        // before the second click ends the recording.
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        click(r, R.id.img_camera);
        assertTrue(r.isFinishing());

        // The auth screen goes through pause and resume, as it would around the recorder screen,
        // before commit is clicked.
        auth.pause().resume();
        click(a, R.id.txt_commit);
        waitFor(() -> server.store().user(me).getString("showVideo") != null);
        JSONObject shown = JSON.parseObject(server.store().user(me).getString("showVideo"));
        assertTrue(shown.getString("url").endsWith(".mp4"));
        // Cutting baseUrl plus the 6 characters of "/files" off the thumbnail URL leaves the
        // store's file key. For example, baseUrl + "/files/a.png" becomes "/a.png".
        assertNotNull(server.store().file(shown.getString("thumbnail").substring(server.baseUrl().length() + "/files".length())));
        // The stored height of 1280 comes from the metadata registered above.
        assertEquals(1280, shown.getIntValue("height"));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(FaceAuthActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the video step the server keeps step 2, which procedureStepRouting maps to
        // FaceAuthActivity.
        assertEquals(2, server.store().user(me).getIntValue("identProcedure"));
    }

    // take the face photo, upload it, set_ident_image, then the country step
    @Test
    public void facePhotoIsUploadedThenCountryStep() {
        String me = newUser("face", 1);
        // The step is set on the server before login, because login copies the server's user
        // record into the session.
        server.store().user(me).put("identProcedure", 2);
        login(me);
        FaceAuthActivity a = open(FaceAuthActivity.class, null);
        assertFalse(a.findViewById(R.id.txt_commit).isEnabled());
        click(a, R.id.img_face);
        // One camera click in the recorder is enough to take the photo and return, after which
        // commit becomes enabled.
        click(recorder(a), R.id.img_camera);
        assertTrue(a.findViewById(R.id.txt_commit).isEnabled());
        click(a, R.id.txt_commit);
        waitFor(() -> server.store().user(me).getString("identImage") != null);
        assertTrue(server.store().user(me).getString("identImage").endsWith(".jpg"));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SetCountryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, server.store().user(me).getIntValue("identProcedure"));
    }

    // the preselected country is sent; the host then waits on home. A woman of the fee country pays first.
    @Test
    public void countryIsSentThenHostWaits() {
        // The second half of this test needs AppConfig.identCountry, which is filled
        // asynchronously.
        waitFor(() -> AppConfig.identCountry != null);
        String me = newUser("country", 1);
        server.store().user(me).put("identProcedure", 3);
        login(me);
        SetCountryActivity a = open(SetCountryActivity.class, null);
        click(a, R.id.txt_commit);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With no choice made, the preselected country sent for this sex-1 account is "US".
        assertEquals("US", server.store().user(me).getString("country"));
        assertEquals(4, server.store().user(me).getIntValue("identProcedure"));

        // A sex-0 account that picks the identCountry region is sent to AuthenticateActivity at
        // once on commit, and the server's country stays unset.
        String her = newUser("countryCn", 0);
        server.store().user(her).put("identProcedure", 3);
        login(her);
        SetCountryActivity b = open(SetCountryActivity.class, null);
        click(b, R.id.img_country);
        Region cn = RegionManager.findRegion(RegionManager.getAllRegions(b), AppConfig.identCountry);
        // The region picker's result is delivered by hand to the request it started, carrying the
        // found Region under "region".
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("region", cn));
        click(b, R.id.txt_commit);
        assertEquals(AuthenticateActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.store().user(her).getString("country"));
    }

    // a host's show video plays from the video screen
    @Test
    public void showVideoPlays() {
        login("100003");
        // Seeded host 100003 already has a show video, served at /files/seed/video/100003.mp4.
        VideoAuthActivity a = open(VideoAuthActivity.class, new Intent().putExtra(VideoAuthActivity.KEY_FROM, VideoAuthActivity.FROM_UPLOAD));
        click(a, R.id.img_play);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertTrue(play.getStringExtra("bundle_url").endsWith("/files/seed/video/100003.mp4"));
        // This screen is built directly rather than through controller, so it is destroyed within
        // the test and its view can be checked afterwards.
        ActivityController<VideoPlayActivity> p = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        assertTrue(p.get().findViewById(R.id.video_view).getKeepScreenOn());
        p.pause().stop().destroy();
        // Keep-screen-on must be cleared by the time pause, stop and destroy have run.
        assertFalse(p.get().findViewById(R.id.video_view).getKeepScreenOn());
    }

    // the Me page shows the server's wallet and opens each wallet, profile and settings screen
    @Test
    public void mePageShowsWalletAndOpensScreens() {
        String me = login(newUser("me", 1));
        // The wallet is set before home opens, so the Me page's first fetch already reads 120.
        server.store().wallet(me).put("rechargeAmount", 120);
        MainActivity main = home();
        click(main, R.id.img_mine);
        MeActivity a = open(MeActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> "120".equals(((TextView) a.findViewById(R.id.txt_last_count)).getText().toString()));
        assertEquals(a.getString(R.string.me_id_input, me), ((TextView) a.findViewById(R.id.txt_mobile)).getText().toString());
        // Each row pairs a clicked view id with the screen it must start. getNextStartedActivity
        // removes the intent it returns, so each check sees only the start caused by its own
        // click.
        Object[][] entries = {{R.id.lyt_recharge_record, RechargeRecordActivity.class}, {R.id.lyt_withdraw_record, WithdrawRecordActivity.class},
                {R.id.lyt_video_consume, VideoConsumeActivity.class}, {R.id.lyt_withdraw, ApplyWithdrawActivity.class},
                {R.id.ll_invite_dividend, DividendRecordActivity.class}, {R.id.ll_income_video, IncomeRecordActivity.class},
                {R.id.lyt_invite_list, InviteRecordActivity.class}, {R.id.cyt_personal_head, PersonalInfoActivity.class},
                {R.id.lyt_setting, SettingActivity.class}, {R.id.lyt_feedback, FeedbackActivity.class},
                {R.id.txt_go_recharge, RechargeActivity.class}};
        for (Object[] entry : entries) {
            click(a, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // invite friends shares the link with the user's id through the system chooser
    @Test
    public void inviteSharesLinkThroughChooser() {
        String me = login(newUser("invite", 1));
        MainActivity main = home();
        // The invite screen is started for a normal start, unlike ShareActivity, which
        // InviteActivity starts for a result.
        main.findViewById(R.id.img_invite_friend).performClick();
        InviteActivity a = open(InviteActivity.class, shadowOf(main).getNextStartedActivity());
        click(a, R.id.txt_invite);
        ShareActivity s = open(ShareActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        Intent chooser = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with shareUrl + "?timiId=" + id. For an id of 100010 that is
        // "...?timiId=100010".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConfig.shareUrl + "?timiId=" + me));
        // An OK result from the chooser must make ShareActivity finish with RESULT_OK.
        shadowOf(s).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    // a user banned for good is logged out on home with a dialog that leads to login only
    @Test
    public void bannedUserIsLoggedOutWithDialog() {
        String me = login(newUser("banned", 1));
        // Status 99 is the permanent ban, so the end time passed as 0 plays no part.
        server.store().ban(me, 99, System.currentTimeMillis(), 0);
        MainActivity a = home();
        waitFor(() -> MyApp.getInstance().getUserInfo() == null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(hasText(dialog.getWindow().getDecorView(), a.getString(R.string.banned_result_permanent)));
        assertNull(AppCache.getRongToken());
        // Back does not close the dialog, so confirm, which leads to login, is the only way out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), a.getString(R.string.confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // another client connecting with the same account forces this one offline: toast and local logout
    @Test
    public void forcedOfflineLogsOut() throws Exception {
        String me = login(newUser("kicked", 1));
        connectIm();
        MainActivity a = home();
        // Connecting to IM again as the same user on the server is what forces this client
        // offline.
        post(me, "/im/connect");
        waitFor(() -> MyApp.getInstance().getUserInfo() == null);
        assertTrue(ShadowToast.showedToast(a.getString(R.string.login_im_force_offline)));
        // Home stays open: the logout clears local state and does not finish the screen.
        assertFalse(a.isFinishing());
    }

    // a major update declined on home closes the app; a normal one leaves it open
    @Test
    public void declinedMajorUpdateFinishesHome() {
        // For type "3" a declined update must finish home, and for type "2" home must stay open,
        // as the final assertion compares isFinishing with "3".equals(type).
        for (String type : new String[]{"2", "3"}) {
            // The server's version is set to V9.0.0 and parsed before home opens, so the update
            // dialog shows as soon as home is built.
            server.store().version.fluentPut("currentVersionCode", "V9.0.0").fluentPut("upgradeType", type);
            VersionUpdater.parseVersionInfo(RuntimeEnvironment.getApplication(),
                    ApiClient.getApi().querySystemVersion("", "").blockingFirst().getData());
            MainActivity a = open(MainActivity.class, null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(update.isShowing());
            update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling lets the work posted by the negative button finish before isFinishing is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("3".equals(type), a.isFinishing());
        }
    }

    // the official event of the server pops up on home; a tap on it closes it
    @Test
    public void officialEventPopsUpOnHome() {
        login(newUser("event", 1));
        MainActivity a = home();
        // The event's image view is found through the activity's view tree and is null until the
        // dialog adds it.
        waitFor(() -> a.findViewById(R.id.iv_dialog_official_event) != null);
        a.findViewById(R.id.iv_dialog_official_event).performClick();
        assertNull(a.findViewById(R.id.iv_dialog_official_event));
    }

    // with notifications off, home asks once and opens the app's notification settings
    @Test
    public void notificationPromptOpensSettings() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off in the shadow manager before home is built, because home
        // checks them while it starts.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity a = open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(hasText(dialog.getWindow().getDecorView(), a.getString(R.string.setting_open_message_push)));
        clickText(dialog.getWindow().getDecorView(), a.getString(R.string.confirm));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    // Rule: bannedStatue 1 and 2 are free, 99 is for good, any other value bans until bannedEndTime
    @Test
    public void banBranches() {
        long now = System.currentTimeMillis();
        // Each case is {status, end time, marker}. A null marker means the user must stay logged
        // in, and "dated" means the ban dialog must show the end date.
        Object[][] cases = {{1, now + 86_400_000L, null}, {3, now - 1000, null}, {3, now + 86_400_000L, "dated"}};
        for (Object[] c : cases) {
            // The marker is part of the uid, so each case gets its own account: "ban1null",
            // "ban3null" and "ban3dated".
            String me = newUser("ban" + c[0] + c[2], 1);
            server.store().ban(me, (Integer) c[0], now, (Long) c[1]);
            login(me);
            MainActivity a = open(MainActivity.class, null);
            // The session must survive exactly when the case expects no ban.
            assertEquals(c[2] == null, MyApp.getInstance().getUserInfo() != null);
            if (c[2] != null) {
                // The expected end date uses the yyyy-MM-dd pattern in the JVM's default time
                // zone.
                String until = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((Long) c[1]));
                assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.banned_result_has_date, until)));
            }
        }
    }

    // Rule: the next onboarding screen follows status and procedure step
    @Test
    public void procedureStepRouting() {
        // A plain Activity hosts the navigation calls, so each started intent can be read from its
        // shadow.
        Activity host = open(Activity.class, null);
        // Each case is {status, identProcedure, expected screen}. A null screen means nothing
        // starts and the register_auth_ing toast shows, as for status 0 at step 4.
        Object[][] cases = {{0, 0, JoinServiceActivity.class}, {0, 2, FaceAuthActivity.class}, {1, 3, SetCountryActivity.class},
                {0, 5, AuthenticateActivity.class}, {0, 4, null}, {2, 4, VideoAuthActivity.class}, {5, 4, VideoAuthActivity.class}};
        for (Object[] c : cases) {
            UserInfo user = new UserInfo();
            user.setStatus((Integer) c[0]);
            user.setIdentProcedure((Integer) c[1]);
            // Sex is fixed at 1 in every case, so only status and step vary.
            user.setSex(1);
            MyApp.getInstance().setUserInfo(user);
            UserStatusNavigator.navigateNext(host);
            Intent next = shadowOf(host).getNextStartedActivity();
            String expected = c[2] == null ? null : ((Class<?>) c[2]).getName();
            assertEquals(expected, next == null ? null : next.getComponent().getClassName());
            if (c[2] == null) {
                assertEquals(host.getString(R.string.register_auth_ing), ShadowToast.getTextOfLatestToast());
            } else if (c[2] == VideoAuthActivity.class) {
                // The screen must get bundle_from 1 for status 5 and 0 for status 2. A value of -1
                // would mean the extra is missing.
                assertEquals(c[0].equals(5) ? 1 : 0, next.getIntExtra("bundle_from", -1));
            }
        }
        // The user left from the last case, status 5 at step 4, is set to status 0, and
        // navigateByProcedure with true must then lead to MainActivity.
        MyApp.getInstance().getUserInfo().setStatus(0);
        UserStatusNavigator.navigateByProcedure(host, true);
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    // Rule: an official event shows only inside its window, at most maxCount a day, frequency minutes apart
    @Test
    public void officialEventCapsAndWindow() {
        long now = System.currentTimeMillis();
        // The event runs from a minute ago to an hour ahead, at most twice a day and 30 minutes
        // apart.
        JSONObject event = new JSONObject().fluentPut("type", "at_01").fluentPut("showType", "st_02").fluentPut("imageUrl", "x")
                .fluentPut("beginTime", now - 60_000).fluentPut("endTime", now + 3_600_000).fluentPut("maxCount", 2).fluentPut("frequency", 30);
        AppCache.saveOfficialEventJson(new JSONObject().fluentPut("activitys", java.util.Collections.singletonList(event)).toJSONString());
        // The first lookup shows the event. The second, made at once, falls inside the 30 minutes
        // and returns null.
        assertNotNull(OfficialEventUtils.findActiveEvent("st_02"));
        assertNull(OfficialEventUtils.findActiveEvent("st_02"));
        // with no minutes between shows, the day's cap is what stops the third
        event.fluentPut("frequency", 0);
        // Saving the events again keeps the day's count: it is 1 after the first show, becomes 2
        // with the next show, and the third lookup meets maxCount 2.
        AppCache.saveOfficialEventJson(new JSONObject().fluentPut("activitys", java.util.Collections.singletonList(event)).toJSONString());
        assertNotNull(OfficialEventUtils.findActiveEvent("st_02"));
        assertEquals(2, AppCache.getShowInfo("st_02").getLastShowCount());
        assertNull(OfficialEventUtils.findActiveEvent("st_02"));

        // The new showType starts with no shows counted, and the start a minute ahead means only
        // the time window can reject it.
        event.fluentPut("showType", "st_03").fluentPut("beginTime", now + 60_000);
        AppCache.saveOfficialEventJson(new JSONObject().fluentPut("activitys", java.util.Collections.singletonList(event)).toJSONString());
        assertNull(OfficialEventUtils.findActiveEvent("st_03"));
    }

    // ---- helpers ----

    /** A new account (third_login) of the given sex; its id. */
    private static String newUser(String uid, int sex) {
        ThirdLoginInfo info = new ThirdLoginInfo();
        info.setUid(uid);
        info.setPlatform("test");
        info.setSex(String.valueOf(sex));
        // blockingFirst waits for the third_login answer, and the timiId the server assigned is
        // returned.
        return ApiClient.getApi().thirdLogin(info).blockingFirst().getData().getString("timiId");
    }

    /** A new account with a show video, so on the home feed. */
    private static String host(String uid) {
        // Hosts are sex-0 accounts with a show video. For uid "feed1" the video is baseUrl +
        // "/files/feed1.mp4" and the cover is baseUrl + "/files/feed1.png".
        String id = newUser(uid, 0);
        ApiClient.getApi().setShowVideo(id, server.baseUrl() + "/files/" + uid + ".mp4", server.baseUrl() + "/files/" + uid + ".png",
                720, 1280).blockingFirst();
        return id;
    }

    private static String login(String id) {
        // The server's user record is turned into UserInfo with the app's Gson, so fields seeded
        // before login, such as identProcedure, reach the session.
        UserInfo me = MyApp.getInstance().getGson().fromJson(server.store().user(id).toJSONString(), UserInfo.class);
        UserSessionHelper.saveLoginSession(server.store().imToken(id), id, me);
        // Media, camera and microphone permissions are granted, so screens that check them find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.getAllMediaPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.getCameraMicPermissions());
        return id;
    }

    private <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the view is ready for clicks.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        built.add(controller);
        return controller;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    /** Home with its feed loaded. */
    private MainActivity home() {
        MainActivity a = open(MainActivity.class, null);
        ViewPager2 pager = a.findViewById(R.id.view_pager);
        // Unlike the feed test, one item in the feed is enough here.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        return a;
    }

    private static UserInfo user(MainActivity a, int position) {
        // The adapter is cast to HomePagerAdapter, the adapter that home's pager uses in these
        // tests.
        return ((HomePagerAdapter) ((ViewPager2) a.findViewById(R.id.view_pager)).getAdapter()).getUser(position);
    }

    /** The recorder the screen opened, built. */
    private VideoRecordActivity recorder(Activity screen) {
        // Reading the started intent removes it, so later checks on the same screen do not see the
        // recorder start again.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), intent.getComponent().getClassName());
        return open(VideoRecordActivity.class, intent);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the main-looper work posted by the click before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search of the view tree that matches only a TextView whose whole text equals
     * the string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void clickText(View view, String text) {
        // Every matching view is clicked, not only the first, and the search still goes into the
        // children after a match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
        // This idle runs in every recursive call, so the looper is idled once for each view that
        // is visited.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
