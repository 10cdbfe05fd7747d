/*
 * Drives the profile screens against the local test server: another user's profile with its gift
 * list and the blacklist action, editing one's own nickname, weight and height, and replacing the
 * avatar from the album or the camera. Each test first saves a seeded user's session with login,
 * opens screens with Robolectric, and checks the result in the server's store or the app's
 * in-memory user. Screens reached by a click are not started for real; the test takes the recorded
 * Intent and builds the next Activity or feeds back a result itself. The static login and get
 * helpers are also used by the other test classes.
 */
package com.melnetro.timi.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.ui.mine.PersonalInfoActivity;
import com.melnetro.timi.ui.mine.edit.EditPersonalInfoActivity;
import com.melnetro.timi.ui.videorecord.VideoRecordActivity;
import com.yalantis.ucrop.UCrop;
import com.melnetro.timi.utils.UserSessionHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

/**
 * A profile with its gifts and the blacklist from it, editing personal info, a new avatar.
 */
public class ProfileTest extends AppTest {

    /** Signs in as a seeded user, as a login would leave the session. */
    public static void login(String id) {
        // The seeded record is parsed with the app's Gson and saved together with the user's IM
        // token, the same pair a login stores.
        UserInfo me = MyApp.getInstance().getGson().fromJson(server.store().user(id).toJSONString(), UserInfo.class);
        UserSessionHelper.saveLoginSession(server.store().imToken(id), id, me);
    }

    /** A GET on the local server; the answer's data. */
    static Object get(String pathAndQuery) throws Exception {
        // Reads the whole response body before parsing; only the "data" member is returned, so
        // callers cast it to the type they expect.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).get("data");
        }
    }

    /**
     * The profile to show is chosen by the "bundle_id" extra.
     */
    private static PersonalInfoActivity profile(String id) {
        return Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(MyApp.getInstance(), PersonalInfoActivity.class).putExtra("bundle_id", id)).setup().get();
    }

    private static EditPersonalInfoActivity openEditor() {
        // The editor is reached the way a user reaches it: from one's own profile, here that of
        // seeded user 100002.
        PersonalInfoActivity mine = profile("100002");
        // The edit button is only clicked once it is visible, so the click is not made before the
        // profile screen has made it visible.
        waitFor(() -> mine.findViewById(R.id.img_edit).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.img_edit).performClick();
        // The Intent the profile recorded is what builds the editor, so the editor gets whatever
        // extras the profile put on it.
        Intent next = shadowOf(mine).getNextStartedActivity();
        return Robolectric.buildActivity(EditPersonalInfoActivity.class, next).setup().get();
    }

    @Test
    public void anotherUsersProfileShowsGiftsAndAddsToBlacklist() throws Exception {
        login("100002");
        // One gift entry is seeded, so the gift list below must hold exactly one item.
        server.store().user("100001").put("gifts", "[{\"code\":\"gift02\",\"num\":3}]");
        PersonalInfoActivity page = profile("100001");
        // Waits for the seeded nickname of user 100001, which shows that the profile data has
        // loaded.
        waitFor(() -> "Lina".contentEquals(((TextView) page.findViewById(R.id.txt_nickname)).getText()));
        RecyclerView gifts = page.findViewById(R.id.rcv_gift);
        assertEquals(View.VISIBLE, gifts.getVisibility());
        assertEquals(1, gifts.getAdapter().getItemCount());

        // The toolbar's right button opens a dialog; its add-to-blacklist entry is clicked and the
        // page is expected to close.
        page.findViewById(R.id.iv_toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.personal_info_add_blacklist).performClick();
        waitFor(page::isFinishing);
        // blacklisted (0) for the IM relay too, and no remark was set instead
        String token = server.store().imToken("100002");
        assertEquals(0, get("/im/blacklist/status?token=" + token + "&userId=100001"));
        // The IM record between the two users has no remark, so blacklisting did not write one.
        JSONObject im = (JSONObject) get("/services/v1/query_user_im?timiId=100002&othersTimiId=100001");
        assertNull(im.getJSONObject("userIm").getString("remark"));
    }

    // the nickname, and weight and height from their pickers (each opens on the default for her sex)
    @Test
    public void editedNicknameIsSavedOnTheServer() {
        login("100002");
        EditPersonalInfoActivity edit = openEditor();
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("Mia Rose");
        // Each picker is checked for its opening value (45 for weight, 160 for height) before it
        // is turned to the new value.
        pick(edit, R.id.edt_weight, "45", "48");
        pick(edit, R.id.edt_height, "160", "172");
        assertEquals("48", ((TextView) edit.findViewById(R.id.edt_weight)).getText().toString());
        // Leaving with the back button is what saves the edit, so the server and the app's user
        // are only checked after the screen finishes.
        edit.findViewById(R.id.iv_toolbar_back).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Mia Rose", server.store().user("100002").getString("nickName"));
        assertEquals("Mia Rose", MyApp.getInstance().getUserInfo().getNickName());
        assertEquals(48, server.store().user("100002").getIntValue("weight"));
        // The height chosen in the picker is stored on the server under "stature".
        assertEquals(172, server.store().user("100002").getIntValue("stature"));
    }

    /** Opens a picker row, checks the value its wheel starts on, turns it to another value and confirms. */
    private static void pick(Activity screen, int row, String start, String value) {
        // Pending main-looper work runs first, so the row click acts on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(row).performClick();
        // The dialog's content holds one layout: its second child is the wheel, and its first
        // child is a bar whose third child is the confirm button.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker wheel = (NumberPicker) picker.getChildAt(1);
        // The wheel's current value is used as an index into its displayed strings, so the
        // comparison is against the text the user sees.
        assertEquals(start, wheel.getDisplayedValues()[wheel.getValue()]);
        // The wheel is moved to the position of the wanted string in its displayed list.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        login("100002");
        EditPersonalInfoActivity edit = openEditor();
        // Both permissions are granted up front, so the album choice goes on to start the picker.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        edit.findViewById(R.id.img_avatar).performClick();
        edit.findViewById(R.id.tv_dialog_publish_album).performClick();
        // The picker is started for a result, so the test waits for that entry and then takes it
        // off the queue.
        waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File photo = new File(edit.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The seeded 90 x 160 image is copied to a local file that the picker result will
            // point to.
            out.write(server.store().file("seed/cover/100003.png")); // 90 x 160
        }
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The editor's private userInfo field is read by reflection; its head portrait URL holds
        // "/files/head/" once the upload has answered.
        waitFor(() -> ((UserInfo) ReflectionHelpers.getField(edit, "userInfo")).getHeadPortrait().contains("/files/head/"));
        edit.findViewById(R.id.iv_toolbar_back).performClick();
        waitFor(edit::isFinishing);
        String head = server.store().user("100002").getString("headPortrait");
        assertTrue(head, head.startsWith(server.baseUrl() + "/files/head/"));
        // The store key is the URL with the base URL and "/files" cut off, e.g. base +
        // "/files/head/a.png" gives "/head/a.png".
        byte[] uploaded = server.store().file(head.substring((server.baseUrl() + "/files").length()));
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // A 90 x 160 source must come out as 90 x 90, a square whose side is the shorter edge.
        assertEquals(90, avatar.getWidth());
        assertEquals(90, avatar.getHeight());
    }

    @Test
    public void cameraPhotoGoesThroughTheCropBeforeUpload() throws Exception {
        login("100002");
        EditPersonalInfoActivity edit = openEditor();
        // Granting storage, camera and audio lets the camera choice open the recording screen.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        edit.findViewById(R.id.img_avatar).performClick();
        edit.findViewById(R.id.ll_dialog_publish_camera).performClick();
        // The camera screen is started with a plain start, not for a result, so it is taken from
        // the started-activity queue.
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        VideoRecordActivity camera = Robolectric.buildActivity(VideoRecordActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // The shutter click on the camera screen makes the editor start a crop for a result.
        camera.findViewById(R.id.img_camera).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop request names the file it should write; the test writes the seeded avatar there
        // itself, standing in for the crop screen.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write(server.store().file("seed/avatar/100004.png"));
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // Waiting for the uploaded head URL proves the cropped file was sent.
        waitFor(() -> ((UserInfo) ReflectionHelpers.getField(edit, "userInfo")).getHeadPortrait().contains("/files/head/"));
    }
}
