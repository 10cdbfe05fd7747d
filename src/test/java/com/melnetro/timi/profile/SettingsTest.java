/*
 * Exercises the settings area as the seeded user 100002: choosing a language, logging out, the
 * About screen's version check, email copy and cache clearing, the newer-version hint against a
 * set of version strings, and sending feedback. Each test builds its screens with Robolectric and
 * plays the Activity results back by hand where a screen is started for a result. Results are
 * checked in the local server's store, the app's cached user and session, push binding, clipboard,
 * toasts and view visibility.
 */
package com.melnetro.timi.profile;

import static com.melnetro.timi.profile.ProfileTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Language;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.region.LanguageActivity;
import com.melnetro.timi.ui.set.SettingActivity;
import com.melnetro.timi.ui.set.about.AboutUsActivity;
import com.melnetro.timi.ui.set.feedback.FeedbackActivity;
import com.melnetro.timi.utils.UserSessionHelper;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen (language, About, log out) and feedback.
 */
public class SettingsTest extends AppTest {

    /**
     * Builds the screen with no Intent extras and runs it through setup to the resumed state.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void pickedLanguageIsSavedOnTheServer() {
        login("100002");
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.txt_language).performClick();
        // The language list is started for a result; that recorded Intent is both used to build
        // the list and used later to deliver the result.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, pick.intent).setup().get();
        RecyclerView list = languages.findViewById(R.id.rv_language);
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // 日本語
        // Tapping the fourth row puts a serializable Language with code "ja" on the result Intent.
        assertEquals("ja", ((Language) shadowOf(languages).getResultIntent().getSerializableExtra("language")).getCode());

        // Handing the list's result back to the settings screen is what triggers the save.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
        waitFor(() -> "ja".equals(MyApp.getInstance().getUserInfo().getLanguage()));
        assertEquals("ja", server.store().user("100002").getString("language"));
        // The language screen's own start can still be queued first, so it is skipped once; the
        // screen started after the save must be MainActivity.
        Intent next = shadowOf(settings).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(LanguageActivity.class.getName())) {
            next = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOutLandsLoggedOut() {
        login("100002");
        // The push account is bound first, so the test can check that logging out unbinds it.
        XGPushManager.bindAccount(MyApp.getInstance(), "100002");
        // A main screen is built first, so the settings screen is opened on top of it as in normal
        // use.
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.text_logout).performClick();
        // Running the main looper lets the work posted by the logout click finish before the
        // session, cache and push binding are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSessionHelper.isLoggedIn());
        assertNull(AppCache.loadUserInfo());
        assertFalse(XGPushManager.isAccountBound("100002"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutChecksTheVersionCopiesTheEmailAndClearsTheCache() {
        login("100002");
        // With the server at V2.1.0, the version row's click opens an alert and the new-version
        // tip shows.
        server.store().version.put("currentVersionCode", "V2.1.0");
        AboutUsActivity about = open(AboutUsActivity.class);
        about.findViewById(R.id.lyt_current_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.VISIBLE, about.findViewById(R.id.img_tip).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The contact row puts the feedback email string from resources on the clipboard.
        about.findViewById(R.id.lyt_contract).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.feedback_email), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Five logo taps, with the looper idled before each, open the confirm dialog whose
        // positive button clears the cache and shows the toast.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            about.findViewById(R.id.img_logo).performClick();
        }
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOnlyIsOffered() {
        // The expectations bracket 2.0.0: V2.0.0, 1.9.9 and the shorter V2.0 hide the tip, while
        // V2.0.1 and V10.0 show it, so V10.0 has to compare as a number, not as text.
        String[][] cases = {{"V2.0.0", "gone"}, {"V2.0.1", "shown"}, {"1.9.9", "gone"}, {"V10.0", "shown"}, {"V2.0", "gone"}};
        for (String[] c : cases) {
            // Each case is written to the local cache before the screen is opened, and no server
            // call or login is involved.
            AppCache.saveVersionData("{\"currentVersionCode\":\"" + c[0] + "\",\"upgradeType\":\"1\"}");
            AboutUsActivity about = open(AboutUsActivity.class);
            // The version string is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1].equals("shown") ? View.VISIBLE : View.GONE, about.findViewById(R.id.img_tip).getVisibility());
        }
    }

    @Test
    public void feedbackIsSentAndEmptyTextIsNot() {
        login("100002");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.edt);
        // Text made only of spaces must send nothing and leave the screen open.
        text.setText("   ");
        feedback.findViewById(R.id.tv_toolbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.store().records("feedback").isEmpty());
        assertFalse(feedback.isFinishing());

        text.setText("Calls drop on wifi");
        feedback.findViewById(R.id.tv_toolbar_right).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("Calls drop on wifi", server.store().records("feedback").get(0).getString("content"));
        // The record's owner is the logged-in user's id.
        assertEquals("100002", server.store().records("feedback").get(0).getString("owner"));
    }
}
