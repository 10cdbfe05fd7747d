/*
 * Drives login, code login, registration, third-party sign-in, region picking and gender choice
 * through their screens against the local server, then checks the input rules those screens rely
 * on. Each test builds screens with Robolectric, types and clicks through small helpers, and reads
 * the outcome from started intents, toasts, dialogs and the server's store, which also supplies
 * SMS codes, captchas, user ids and bans. Before each test the activity stack is emptied and the
 * API client is pointed at this class's server. Network answers arrive asynchronously, so most
 * steps poll with waitFor rather than asserting at once.
 */
package com.melnetro.timi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.ui.login.LoginActivity;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.region.RegionActivity;
import com.melnetro.timi.ui.register.RegisterActivity;
import com.melnetro.timi.ui.register.gender.SelectGenderActivity;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.PasswordHasher;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.utils.ValidationUtils;
import com.melnetro.timi.web.WebActivity;
import com.melnetro.timi.widget.SelectRegionCodeView;
import com.melnetro.timi.widget.dialog.CommonDialog;
import com.melnetro.timi.widget.dialog.ImageCodeDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The account jobs from the login and register screens against the local server, then the
 * rules they rest on.
 */
public class AccountTest extends AppTest {

    /**
     * Earlier test classes of this JVM leave their screens in the app's activity stack and their
     * server's address in the app's settings (read once per JVM).
     */
    @Before
    public void freshScreensAndAddress() {
        ActivityUtils.finishAllActivities();
        AppConfig.systemAddress = server.baseUrl();
        // The client is rebuilt after the address is set, so that requests made in this test go to
        // this server's base URL.
        ApiClient.refreshApi();
    }

    // home's login-only control -> login; phone + password -> password_login, session saved, IM connected, home
    @Test
    public void passwordLoginSavesSessionAndOpensHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no session, the home screen's message icon only starts the login screen, which is
        // then built from that same intent.
        click(home, R.id.img_message);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // Both fields are empty right after setup, so the login button starts out disabled.
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.et_login_one_input, "13800000001");
        type(a, R.id.et_login_two_input, "host1234");
        click(a, R.id.btn_login);
        // The login screen finishes once the session is saved and IM is connected; polling
        // isFinishing covers the round trips before that point.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.login_im_success), ShadowToast.getTextOfLatestToast());
        // The home screen built at the start is the current activity again, so login returned to
        // it rather than opening a second home.
        assertEquals(home, ActivityUtils.getCurrentActivity());
        // The id is looked up by phone in the server's store and must match both the in-memory
        // user and the copy persisted by AppCache.
        String id = server.store().userIdByPhone("13800000001");
        assertEquals(id, MyApp.getInstance().getUserInfo().getTimiId());
        assertEquals(id, AppCache.loadUserInfo().getTimiId());
        assertEquals(server.store().imToken(id), AppCache.getRongToken());
    }

    // code mode, SMS code from send_verify_code, auth_code_login makes the account -> gender
    @Test
    public void codeLoginOpensGenderChoiceForNewPhone() {
        LoginActivity a = login();
        click(a, R.id.tv_login_change);
        TextView getCode = a.findViewById(R.id.text_get_verify_code);
        assertEquals(View.VISIBLE, getCode.getVisibility());
        type(a, R.id.et_login_one_input, "13900000003");
        click(a, R.id.text_get_verify_code);
        // The button's text takes that prefix only after a code has been sent, so only then does
        // the store hold the SMS code that is read next.
        waitFor(() -> getCode.getText().toString().startsWith("剩余"));
        type(a, R.id.et_login_two_input, server.store().smsCode("13900000003"));
        click(a, R.id.btn_login);
        // A phone unknown to the server gets a new account with no sex set, so the app asks for
        // gender before home.
        assertEquals(SelectGenderActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("13900000003", MyApp.getInstance().getUserInfo().getPhone());
        // The IM user id the app keeps is the server id made for this phone.
        assertEquals(MyApp.getInstance().getRongUserId(), server.store().userIdByPhone("13900000003"));
    }

    // a second request within ten minutes needs the picture captcha; a wrong one gets a new picture
    @Test
    public void secondCodeRequestAsksPictureCaptcha() {
        String phone = "13900000004";
        LoginActivity first = login();
        click(first, R.id.tv_login_change);
        type(first, R.id.et_login_one_input, phone);
        click(first, R.id.text_get_verify_code);
        // Polls the store rather than the button, so the first request is known to be recorded
        // before the second one is sent.
        waitFor(() -> server.store().smsCode(phone) != null);

        LoginActivity a = login();
        click(a, R.id.tv_login_change);
        type(a, R.id.et_login_one_input, phone);
        click(a, R.id.text_get_verify_code);
        // The second request for the same phone answers with a picture captcha, shown in an
        // ImageCodeDialog instead of sending a code.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageCodeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = server.store().captcha(phone);
        // A null text means that find returns the dialog's first EditText whatever it holds.
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class, null);
        // The "x" prefix makes the answer wrong on purpose, so the server replaces the picture and
        // the captcha stored for this phone changes.
        input.setText("x" + shown);
        find(dialog.getWindow().getDecorView(), TextView.class, a.getString(R.string.confirm)).performClick();
        waitFor(() -> !shown.equals(server.store().captcha(phone)));
        // A wrong captcha leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        // The fresh captcha from the store is the right answer: the dialog closes and the code is
        // sent, which the countdown text confirms.
        input.setText(server.store().captcha(phone));
        find(dialog.getWindow().getDecorView(), TextView.class, a.getString(R.string.confirm)).performClick();
        waitFor(() -> !dialog.isShowing());
        TextView getCode = a.findViewById(R.id.text_get_verify_code);
        waitFor(() -> getCode.getText().toString().startsWith("剩余"));
    }

    // region list -> search -> pick -> the dialling code shown on the login screen
    @Test
    public void pickRegionSetsDiallingCode() {
        LoginActivity a = login();
        click(a, R.id.layout_select_region_code);
        // The region control starts the region list for a result under the login screen's region
        // request code.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_CODE_REGION, pick.requestCode);
        RegionActivity r = Robolectric.buildActivity(RegionActivity.class, pick.intent).setup().get();
        RecyclerView list = r.findViewById(R.id.rv_region);
        // Row 0 of the unfiltered list is the header of the hot regions section.
        assertEquals(r.getString(R.string.region_head_hot), text(list, 0, R.id.tv_region_header));

        type(r, R.id.et_search_bar, "Japan");
        // In English the match is preceded by its index-letter header, so its code sits at row 1;
        // the Chinese test below finds it at row 0.
        assertEquals("+81", text(list, 1, R.id.tv_region_code));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking the row returns RESULT_OK with the chosen Region under "region"; its code is
        // the number 81, while the row shows "+81".
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        Intent result = shadowOf(r).getResultIntent();
        assertEquals(81, ((Region) result.getParcelableExtra("region")).getCode());

        // Robolectric does not deliver the result by itself, so it is handed to the login screen,
        // which shows "81" without the plus and records the region in RegionManager.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, result);
        assertEquals("81", ((SelectRegionCodeView) a.findViewById(R.id.layout_select_region_code)).getRegionCode());
        assertEquals(81, RegionManager.getSelectedRegion().getCode());
    }

    // the region list in Chinese: a name whose first letter has no pinyin reading is listed without an index letter
    @Test
    public void regionListInChineseKeepsLatinNames() {
        // The default locale is JVM-wide, so the finally block sets it back to US even when an
        // assertion fails, keeping later tests on US.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            RegionActivity r = Robolectric.buildActivity(RegionActivity.class).setup().get();
            type(r, R.id.et_search_bar, "Japan");
            // With no index-letter header before it, the match is the first row, position 0.
            assertEquals("+81", text(r.findViewById(R.id.rv_region), 0, R.id.tv_region_code));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    // Facebook through the Umeng stand-in -> third_login (new account) -> profile upload -> home
    @Test
    public void facebookSignInCreatesAccount() {
        Map<String, String> fb = new HashMap<>();
        fb.put("uid", "fb-42");
        fb.put("name", "Fay");
        fb.put("iconurl", "http://img.example/fay.png");
        fb.put("gender", "男");
        // Registered before the click, so that this map is what the login screen gets as
        // Facebook's profile; the gender value given ends up as sex 1 on the server.
        UMShareAPI.answerPlatformInfo(SHARE_MEDIA.FACEBOOK, fb);
        LoginActivity a = login();
        click(a, R.id.img_third_login_facebook);
        // Facebook supplies a sex, so the new account goes straight to home, unlike the Google
        // case below.
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        JSONObject user = server.store().user(MyApp.getInstance().getRongUserId());
        assertEquals("facebook", user.getString("platform"));
        assertEquals("Fay", user.getString("nickName"));
        assertEquals(1, user.getIntValue("sex"));
        // systemType is written by the profile upload that follows, so it is polled rather than
        // asserted at once.
        waitFor(() -> "1".equals(user.getString("systemType")));
    }

    // Google sign-in result -> third_login -> gender choice (no sex given)
    @Test
    public void googleSignInCreatesAccount() {
        // Play services must report success; otherwise the Google button only shows a toast, as
        // the end of buttonsFollowInputAndMode checks.
        GoogleApiAvailability.answerAvailability(ConnectionResult.SUCCESS);
        LoginActivity a = login();
        click(a, R.id.img_third_login_google);
        // The click starts the sign-in screen for a result under the Google request code, and that
        // screen's intent carries the sign-in action.
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_CODE_GOOGLE_SIGN_IN, signIn.requestCode);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, shadowOf(a).getNextStartedActivity().getAction());
        // The returned account carries an id, an email and a name but no sex, so after third_login
        // the app asks for gender.
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("g-7", "gail@example.com", "Gail")));
        assertEquals(SelectGenderActivity.class.getName(), next(a).getComponent().getClassName());
        JSONObject user = server.store().user(MyApp.getInstance().getRongUserId());
        assertEquals("google", user.getString("platform"));
        assertEquals("gail@example.com", user.getString("email"));
    }

    // both links of the agreement line open the web screen, which loads the page
    @Test
    public void agreementLinksOpenWebPages() {
        LoginActivity a = login();
        TextView contract = a.findViewById(R.id.txt_contract);
        Spanned text = (Spanned) contract.getText();
        List<String> urls = new ArrayList<>();
        Intent web = null;
        // Clicks each clickable span of the agreement line in turn; every one must start
        // WebActivity, and the URLs collected must include both agreement pages.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(contract);
            web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            urls.add(web.getStringExtra("bundle_url"));
        }
        assertTrue(urls.contains(a.getString(R.string.register_contract_user_url)));
        assertTrue(urls.contains(a.getString(R.string.register_contract_private_url)));
        // The last web intent is built into a screen; the container's first child is the WebView,
        // whose last loaded URL must be that intent's bundle_url.
        WebActivity w = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView page = (WebView) ((ViewGroup) w.findViewById(R.id.container)).getChildAt(0);
        assertEquals(web.getStringExtra("bundle_url"), shadowOf(page).getLastLoadedUrl());
    }

    // register from the login screen with the SMS code -> account, session, bind -> gender
    @Test
    public void registerWithCodeAndPassword() {
        String phone = "13700000009";
        LoginActivity a = login();
        click(a, R.id.tv_register);
        // The register link starts RegisterActivity, which is built from the started intent.
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        type(r, R.id.et_register_phone_input, phone);
        click(r, R.id.text_get_verify_code);
        // Waits until the server has stored the code, then types it in the way a user would.
        waitFor(() -> server.store().smsCode(phone) != null);
        type(r, R.id.et_register_verify_input, server.store().smsCode(phone));
        type(r, R.id.et_register_pass_input, "secret99");
        // Phone, code and a password of at least six characters are all filled, so the register
        // button is enabled.
        assertTrue(r.findViewById(R.id.btn_register).isEnabled());
        click(r, R.id.btn_register);
        assertEquals(SelectGenderActivity.class.getName(), next(r).getComponent().getClassName());
        String id = server.store().userIdByPhone(phone);
        // The server record holds PasswordHasher.hash of the typed password, not the typed text
        // itself.
        assertEquals(PasswordHasher.hash("secret99"), server.store().user(id).getString("password"));
        assertEquals(id, MyApp.getInstance().getUserInfo().getTimiId());
        assertEquals(phone, AppCache.loadUserInfo().getPhone());
        // systemType is set by the bind step after registration returns, so it is polled.
        waitFor(() -> "1".equals(server.store().user(id).getString("systemType")));
    }

    // a user without sex logs in -> gender screen -> set_user_sex -> home
    @Test
    public void genderChoiceSavesSexThenHome() {
        String id = server.store().userIdByPhone("13800000002");
        // Removing sex from this seeded user's record sends the login down the gender branch.
        server.store().user(id).remove("sex");
        LoginActivity a = login();
        type(a, R.id.et_login_one_input, "13800000002");
        type(a, R.id.et_login_two_input, "host1234");
        click(a, R.id.btn_login);
        Intent gender = next(a);
        assertEquals(SelectGenderActivity.class.getName(), gender.getComponent().getClassName());
        SelectGenderActivity g = Robolectric.buildActivity(SelectGenderActivity.class, gender).setup().get();
        // Choosing male calls set_user_sex; afterwards the server, the in-memory user and the
        // AppCache copy all hold sex 1.
        click(g, R.id.lyt_gender_male);
        assertEquals(MainActivity.class.getName(), next(g).getComponent().getClassName());
        assertEquals(1, server.store().user(id).getIntValue("sex"));
        assertEquals(Integer.valueOf(1), MyApp.getInstance().getUserInfo().getSex());
        assertEquals(Integer.valueOf(1), AppCache.loadUserInfo().getSex());
    }

    @Test
    public void validationRules() {
        // Each pair tests just under and at a lower bound: the phone needs 5 characters, the
        // password 6 and the verify code 4, where a leading zero still counts.
        assertFalse(ValidationUtils.checkPhone("1234", false));
        assertTrue(ValidationUtils.checkPhone("12345", false));
        assertFalse(ValidationUtils.checkPassword("12345", false));
        assertTrue(ValidationUtils.checkPassword("123456", false));
        assertFalse(ValidationUtils.checkVerifyCode("123", false));
        assertTrue(ValidationUtils.checkVerifyCode("0123", false));
        // With true as the second argument, a failing check also shows the matching hint as a
        // toast, here the prompt to enter a phone.
        assertFalse(ValidationUtils.checkPhone("", true));
        assertEquals(MyApp.getInstance().getString(R.string.login_util_input_phone), ShadowToast.getTextOfLatestToast());
    }

    // the buttons follow the inputs and the mode; an empty field keeps them off
    @Test
    public void buttonsFollowInputAndMode() {
        LoginActivity a = login();
        View button = a.findViewById(R.id.btn_login);
        View getCode = a.findViewById(R.id.text_get_verify_code);
        // A password alone keeps both buttons off, because the phone field is still empty.
        type(a, R.id.et_login_two_input, "host1234");
        assertFalse(button.isEnabled());
        assertFalse(getCode.isEnabled());
        type(a, R.id.et_login_one_input, "13800000001");
        assertTrue(button.isEnabled());
        assertTrue(getCode.isEnabled());
        // A 4-character password is below the 6-character minimum, so login turns off again.
        type(a, R.id.et_login_two_input, "1234");
        assertFalse(button.isEnabled());

        // Switching to code mode empties the second field.
        click(a, R.id.tv_login_change);
        EditText pass = a.findViewById(R.id.et_login_two_input);
        assertEquals("", pass.getText().toString());
        assertFalse(button.isEnabled());
        // In code mode the field keeps only four characters, so "123456" becomes "1234", a valid
        // code that enables login.
        type(a, R.id.et_login_two_input, "123456");
        assertEquals("1234", pass.getText().toString());
        assertTrue(button.isEnabled());
        // An empty phone disables login in code mode as well.
        type(a, R.id.et_login_one_input, "");
        assertFalse(button.isEnabled());
        click(a, R.id.tv_login_change);
        // Switching back to password mode hides the get-code button.
        assertEquals(View.GONE, getCode.getVisibility());

        // With play services missing, the Google button shows a toast and starts nothing.
        GoogleApiAvailability.answerAvailability(ConnectionResult.SERVICE_MISSING);
        click(a, R.id.img_third_login_google);
        assertEquals(a.getString(R.string.google_service_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // login's ban branch: a ban that has ended lets the user in, a running one shows the ban dialog instead of home
    @Test
    public void banAtLogin() {
        String id = server.store().userIdByPhone("13800000003");
        long now = System.currentTimeMillis();
        // A type 3 ban that began 172_800_000 ms (48 hours) ago and ended one second ago; it must
        // not block the login.
        server.store().ban(id, 3, now - 172_800_000L, now - 1000);
        LoginActivity a = passwordLogin("13800000003", "host1234");
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());

        // A ban running from now for another 48 hours; its end date, formatted as yyyy-MM-dd in
        // the default locale, must appear in the dialog.
        long end = now + 172_800_000L;
        server.store().ban(id, 3, now, end);
        LoginActivity b = passwordLogin("13800000003", "host1234");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(end));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                b.getString(R.string.banned_result_has_date, date));
        // While the ban dialog shows, the login screen neither starts home nor finishes.
        assertNull(shadowOf(b).getNextStartedActivity());
        assertFalse(b.isFinishing());
    }

    // server refusals: a taken phone offers the login screen (none open); a wrong password shows the server's message
    @Test
    public void takenPhoneAndWrongPassword() {
        // RegisterActivity gets a US region extra, and 13800000004 is already registered, so the
        // code request is refused with a dialog.
        Region us = RegionManager.getRegion(MyApp.getInstance(), "US");
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(MyApp.getInstance(), RegisterActivity.class).putExtra("region", us)).setup().get();
        type(r, R.id.et_register_phone_input, "13800000004");
        click(r, R.id.text_get_verify_code);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // The dialog's positive button opens the login screen.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                r.getString(R.string.common_dialog_phone_registered_positive)).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

        LoginActivity a = passwordLogin("13800000004", "wrong123");
        // The toast shows the refusal text as the server sent it.
        waitFor(() -> "wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills in the phone and the password and taps login; the caller waits for the outcome,
     * because the request runs asynchronously.
     */
    private static LoginActivity passwordLogin(String phone, String password) {
        LoginActivity a = login();
        type(a, R.id.et_login_one_input, phone);
        type(a, R.id.et_login_two_input, password);
        click(a, R.id.btn_login);
        return a;
    }

    /**
     * setText fires the screen's text watchers, so the button states update just as they do for
     * typing.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's click debounce reset. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** The next screen the activity starts, once the network answers have arrived. */
    private static Intent next(Activity a) {
        // peek leaves the intent queued, so the get that follows returns that same intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Measures the list and lays it out at 1080x1920 so its view holders exist; without a
        // layout pass, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The first view of the type (with the text, when given) under root; fails when there is none. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The text check casts to TextView, so a non-null text only works for TextView types.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched through findOrNull, so a miss in one branch moves on to
                // the next; only the outermost call throws.
                T found = findOrNull(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /**
     * Turns find's AssertionError into null for use in the recursive search.
     */
    private static <T extends View> T findOrNull(View root, Class<T> type, String text) {
        try {
            return find(root, type, text);
        } catch (AssertionError e) {
            return null;
        }
    }
}
