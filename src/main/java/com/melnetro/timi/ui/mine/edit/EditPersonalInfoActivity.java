/*
 * Edits the current user's profile on a copy passed in as JSON and saves it on back press only
 * when something differs from the app's stored user. initData parses the copy and fills empty
 * birthday, height and weight with defaults before showing them. Height and weight come from
 * option pickers over integer ranges, the birthday from a date picker. The avatar is chosen from
 * the gallery, or from a photo whose path arrives as a CopyableItem event and is then cropped
 * square. Either way the presenter uploads it, and onAvatarUploaded stores the returned URL. Back
 * press compares the form with MyApp's user: on a difference it calls saveUserInfo and stays open,
 * and onSaveSuccess posts a UserEvent and finishes. EventBus registration runs from initView to
 * onDestroy.
 */
package com.melnetro.timi.ui.mine.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.dialog.PublishDialog;
import com.melnetro.timi.event.CopyableItem;
import com.melnetro.timi.event.UserEvent;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.videorecord.VideoRecordActivity;
import com.melnetro.timi.utils.CacheUtils2;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.EmojiTextLimiter;
import com.melnetro.timi.utils.ImageUrlHelper;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.SystemUiUtils;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.widget.BirthdayPicker;
import com.melnetro.timi.widget.ToolbarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑人员信息
 * <p>
 * 生日，身高，体重 设置点击后屏幕底部滑出选择dialog
 *
 */
public class EditPersonalInfoActivity extends MvpActivity implements EditContract.View {
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_click_change)
    TextView mTxtClickChange;

    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.edt_nickname)
    EditText mEdtNickname;

    @BindView(R.id.edt_birthday)
    TextView mEdtBirthday;
    @BindView(R.id.edt_height)
    TextView mEdtHeight;
    @BindView(R.id.edt_weight)
    TextView mEdtWeight;

    @BindView(R.id.edt_signature)
    EditText mEdtSignature;

    /**
     * Intent key for the Gson JSON form of the user; written by start and read by initData.
     */
    private static final String EXTRA_USER_INFO = "bundle_all";

    /**
     * Working copy that every picker and upload writes into; isDirty compares it with MyApp's
     * user.
     */
    private UserInfo userInfo;

    @Override
    public
    @NonNull
    MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        // Sent as JSON, so initData gets its own instance from Gson and edits stay off MyApp's
        // user until a save succeeds.
        intent.putExtra(EXTRA_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_info;
    }

    @Override
    protected void initView() {
        mToolbar.setupTitleRes(this, R.string.personal_info_title);
        // Registered here and unregistered in onDestroy; during that time CopyableItem events
        // reach onGenerateImageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // 用户信息
        String userInfoString = getIntent().getStringExtra(EXTRA_USER_INFO);
        userInfo = MyApp.getInstance().getGson().fromJson(userInfoString, UserInfo.class);
        bindUserInfo(userInfo);
    }

    private void bindUserInfo(UserInfo user) {
        ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(user.getHeadPortrait(),
                getResources().getDimensionPixelSize(R.dimen.personal_info_edit_avatar_size))).into(mImgAvatar);

        // Defaults are written into the user object itself, so a stored height of 0 for sex 0
        // becomes 160, and isDirty then reports a change against the stored 0.
        if (user.getBirthday() == null) user.setBirthday(defaultBirthday());
        if (user.getStature() == 0) user.setStature(defaultHeight(user.getSex()));
        if (user.getWeight() == 0) user.setWeight(defaultWeight(user.getSex()));

        mEdtNickname.setText(userInfo.getNickName());
        mEdtBirthday.setText(DateTimeUtils.formatDate(user.getBirthday()));
        mEdtHeight.setText(user.getStature() + "");
        mEdtWeight.setText(user.getWeight() + "");
        mEdtSignature.setText(TextUtils.isEmpty(user.getIntroduce()) ? "" : user.getIntroduce());
    }

    @Override
    protected void initListener() {
        mEdtNickname.addTextChangedListener(new EmojiTextLimiter.LimitWatcher(mEdtNickname));
        // The signature watcher gets a limit of 140; the nickname watcher uses the limiter's
        // default.
        mEdtSignature.addTextChangedListener(new EmojiTextLimiter.LimitWatcher(mEdtSignature, 140));
    }

    @NonNull
    public EditPresenter newPresenter() {
        return new EditPresenter(this);
    }

    @OnClick(R.id.edt_weight)
    public void selectWeight() {
        hideKeyboard();
        int navigationBarHeight = SystemUiUtils.getNavigationBarHeight(this);
        // Inclusive range: sex 0 gives 35..100 (66 values), any other sex 50..100 (51 values).
        List<Integer> weights = weightRange(userInfo.getSex());
        OptionsPickerBuilder dialog = new OptionsPickerBuilder(this,
                option1 -> onWeightSelected(weights.get(option1)));
        dialog.setCancelText(getString(R.string.cancel)).setCancelColor(getResources().getColor(R.color.text_mid))
                .setSubmitText(getString(R.string.confirm)).setSubmitColor(getResources().getColor(R.color.theme))
                .setContentPadding(0, 0, 0, navigationBarHeight).setOutSideCancelable(false).setContentTextSize(18)
                .setSelectOptions(weights.indexOf(defaultWeight(userInfo.getSex()))) // 默认选项
                .setPicker(weights)
                .setTitleText("")
                .build().show();
    }

    private void onWeightSelected(int weight) {
        userInfo.setWeight(weight);
        mEdtWeight.setText(weight + "");
    }

    @OnClick(R.id.edt_height)
    public void selectHeight() {
        hideKeyboard();
        int navigationBarHeight = SystemUiUtils.getNavigationBarHeight(this);
        // 140..220 for every sex, 81 values.
        List<Integer> heights = heightRange(userInfo.getSex());
        OptionsPickerBuilder dialog = new OptionsPickerBuilder(this,
                option1 -> onHeightSelected(heights.get(option1)));
        dialog.setCancelText(getString(R.string.cancel)).setCancelColor(getResources().getColor(R.color.text_mid))
                .setSubmitText(getString(R.string.confirm)).setSubmitColor(getResources().getColor(R.color.theme))
                .setContentPadding(0, 0, 0, navigationBarHeight).setOutSideCancelable(false).setContentTextSize(18)
                .setSelectOptions(heights.indexOf(defaultHeight(userInfo.getSex()))) // 默认选项
                .setPicker(heights)
                .setTitleText("")
                .build().show();
    }

    private void onHeightSelected(int height) {
        userInfo.setStature(height);
        mEdtHeight.setText(height + "");
    }

    @OnClick(R.id.edt_birthday)
    public void selectBirthday() {
        hideKeyboard();
        int navigationBarHeight = SystemUiUtils.getNavigationBarHeight(this);

        BirthdayPicker birthdayPicker = new BirthdayPicker(this);
        // Preselects the current birthday, which bindUserInfo has already set to a default if it
        // was null.
        birthdayPicker.setSelected(userInfo.getBirthday());
        birthdayPicker.setBottomInset(navigationBarHeight);
        birthdayPicker.show();
        birthdayPicker.setOnDateSelectedListener(this::onBirthdaySelected);
    }

    private void onBirthdaySelected(long birthday) {
        String dateString = DateTimeUtils.formatDate(birthday);
        mEdtBirthday.setText(dateString);
        // Stored as epoch milliseconds, the same value the displayed text is formatted from.
        userInfo.setBirthday(birthday);
    }

    @OnClick(R.id.img_avatar)
    public void goSelectAvatar() {
        hideKeyboard();
        PublishDialog publishDialog = new PublishDialog(this, "publish");
        // Media type selection is turned off in the dialog; its callback still reports which
        // source was picked.
        publishDialog.setMediaTypeEnabled(false);
        publishDialog.setListener(this::onAvatarSourceSelected);
        publishDialog.show();
    }

    private void onAvatarSourceSelected(int mediaType) {
        // 2 opens the gallery, 1 the capture screen; any other value does nothing.
        if (2 == mediaType) {
            pickFromGallery();
        } else if (1 == mediaType) {
            recordVideo();
        }
    }

    public void pickFromGallery() {
        PermissionHelper helper = new PermissionHelper(this);
        // Storage and camera permissions are requested first; openGallery runs with the result.
        helper.setPermissions(PermissionHelper.getReadStorageCameraPermissions());
        helper.requestPermissions(this::openGallery);
    }

    private void openGallery(boolean granted) {
        // If permission is refused, nothing happens and the avatar stays as it is.
        if (granted) {
            // One square image, cropped and compressed; it returns under CHOOSE_REQUEST to
            // onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.PublishPictureStyle)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(false).enableCrop(true)
                    .compress(true)
                    .withAspectRatio(1, 1)

                    .compressSavePath(CacheUtils2.getCompressSavePath(this))

                    .minimumCompressSize(1024)
                    .videoMaxSecond(15)
                    .glideOverride(160, 160)
                    .isGif(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    public void recordVideo() {
        PermissionHelper helper = new PermissionHelper(this);
        // Capture needs the full media permission set, which is wider than the gallery's.
        helper.setPermissions(PermissionHelper.getAllMediaPermissions());
        helper.requestPermissions(this::startVideoRecord);
    }

    private void startVideoRecord(boolean granted) {
        if (granted) {
            // Opened in photo mode; onGenerateImageEvent crops any image path posted as a
            // CopyableItem.
            VideoRecordActivity.start(this, VideoRecordActivity.MODE_PHOTO);
        }
    }

    @Override
    public void onBackPressed() {
        // When the form differs from MyApp's user, back press saves and the screen stays open;
        // onSaveSuccess finishes it later.
        if (isDirty()) {
            UserInfo old = MyApp.getInstance().getUserInfo();
            // Type 1 when avatar and nickname both match the stored user, type 2 when either
            // changed.
            int type = TextUtils.equals(userInfo.getHeadPortrait(), old.getHeadPortrait()) && TextUtils.equals(userInfo.getNickName(), old.getNickName()) ? 1 : 2;
            ((EditPresenter) presenter).saveUserInfo(type, userInfo.getHeadPortrait(), userInfo.getNickName(),
                    userInfo.getBirthday(), userInfo.getStature(), userInfo.getWeight(), userInfo.getIntroduce());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the typed nickname and signature into userInfo before comparing, so the save made
     * from onBackPressed sends them.
     */
    private boolean isDirty() {
        String nick = mEdtNickname.getText().toString().trim();
        // A blank or whitespace nickname is ignored, so clearing the field keeps the previous
        // name.
        if (!TextUtils.isEmpty(nick)) userInfo.setNickName(nick);
        userInfo.setIntroduce(mEdtSignature.getText().toString().trim());
        UserInfo old = MyApp.getInstance().getUserInfo();
        return !TextUtils.equals(userInfo.getHeadPortrait(), old.getHeadPortrait()) ||
                !TextUtils.equals(userInfo.getNickName(), old.getNickName()) ||
                !TextUtils.equals(String.valueOf(userInfo.getBirthday()), String.valueOf(old.getBirthday())) ||
                userInfo.getStature() != old.getStature() ||
                userInfo.getWeight() != old.getWeight() ||
                !TextUtils.equals(userInfo.getIntroduce(), old.getIntroduce());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenerateImageEvent(CopyableItem event) {
        // Events with an empty path are ignored.
        if (!TextUtils.isEmpty(event.imagePath)) {
            startCrop(event.imagePath);
        }
    }

    private void startCrop(String imgPath) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.bar_grey));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.bar_grey));
        options.setToolbarWidgetColor(0xFFFFFFFF);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        options.setToolbarTitle(getString(R.string.avatar_crop));
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);

        // Remote paths are parsed as URIs as they are; local paths are wrapped as file URIs.
        boolean isHttp = PictureMimeType.isHttp(imgPath);
        String type = PictureMimeType.getLastImgType(imgPath);

        Uri inputUri = isHttp ? Uri.parse(imgPath) : Uri.fromFile(new File(imgPath));
        // The output file in the picture cache dir is named by the current time in milliseconds
        // plus the input's image extension, so each crop gets a new file.
        Uri outputUri = Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(this), System.currentTimeMillis() + type));
        // The crop is fixed at 1:1 to match the gallery crop; the result comes back under
        // UCrop.REQUEST_CROP.
        UCrop.of(inputUri, outputUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // 如果同时开启裁剪和压缩，则取压缩路径为准因为是先裁剪后压缩
                    if (null != mediaList && mediaList.size() == 1) {
                        LocalMedia photo = mediaList.get(0);
                        // The original path is kept when the item was neither compressed nor cut.
                        String path = photo.getPath();
                        if (photo.isCompressed()) {
                            path = photo.getCompressPath();
                        } else if (photo.isCut()) {
                            path = photo.getCutPath();
                        }
                        ((EditPresenter) presenter).uploadAvatar(path);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The cropped file's path is uploaded the same way as a gallery pick.
                    Uri resultUri = UCrop.getOutput(data);
                    ((EditPresenter) presenter).uploadAvatar(resultUri.getPath());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveSuccess() {
        // The edited user is marked for update and broadcast; then finish closes the screen that
        // onBackPressed kept open.
        UserSessionHelper.markUserForUpdate(userInfo);
        EventBus.getDefault().post(new UserEvent(userInfo));
        finish();
    }

    @Override
    public void onAvatarUploaded(List<String> uris) {
        // Only the first returned URL is used; the avatar view is then reloaded from it.
        userInfo.setHeadPortrait(uris.get(0));
        ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(userInfo.getHeadPortrait(),
                getResources().getDimensionPixelSize(R.dimen.personal_info_edit_avatar_size))).into(mImgAvatar);
    }

    @Override
    public void onAvatarUploadFailed() {
    }

    public long defaultBirthday() {
        // Default birthday is 18 years ago
        Calendar calendar = Calendar.getInstance();
        // Example: a profile opened on a given day defaults to the same calendar day 18 years
        // earlier.
        calendar.add(Calendar.YEAR, -18);
        return calendar.getTimeInMillis();
    }

    public List<Integer> weightRange(int sex) {
        List<Integer> all = new ArrayList<>();
        // Both ends are included; entries go up by 1 kilogram.
        for (int min = minWeight(sex), max = maxWeight(sex); min <= max; min++) {
            all.add(min);
        }
        return all;
    }

    public List<Integer> heightRange(int sex) {
        List<Integer> all = new ArrayList<>();
        // Both ends are included; entries go up by 1 centimetre.
        for (int min = minHeight(sex), max = maxHeight(sex); min <= max; min++) {
            all.add(min);
        }
        return all;
    }

    /**
     * 默认身高
     *
     * @return 厘米
     */
    private int defaultHeight(int sex) {
        // 160 for sex 0, 175 for any other value.
        return sex == 0 ? 160 : 175;
    }

    /**
     * 默认体重
     */
    private int defaultWeight(int sex) {
        // 45 for sex 0, 65 for any other value; both lie inside weightRange, so indexOf never
        // returns -1.
        return sex == 0 ? 45 : 65;
    }

    /**
     * 最小身高
     *
     * @return 厘米
     */
    private int minHeight(int sex) {
        // The sex parameter is ignored; every user gets 140.
        return 140;
    }

    /**
     * 最大身高
     *
     * @return 厘米
     */
    private int maxHeight(int sex) {
        // The sex parameter is ignored; every user gets 220.
        return 220;
    }

    /**
     * 最小体重
     */
    private int minWeight(int sex) {
        // 35 for sex 0, 50 for any other value.
        return sex == 0 ? 35 : 50;
    }

    /**
     * 最大体重
     */
    private int maxWeight(int sex) {
        // The sex parameter is ignored; every user gets 100.
        return 100;
    }
}
