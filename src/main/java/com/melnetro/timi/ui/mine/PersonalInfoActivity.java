/*
 * Shows one user's full profile, for the logged-in user or someone else. The profile comes either
 * as Gson JSON in the intent or as a bare id. Either way the presenter then loads it by id, and
 * every result goes through showUserInfo. showUserInfo also asks for the user's labels, which
 * arrive later in showLabels. UserEvent and ResumeEvent from EventBus trigger the same reload. On
 * another user's page a more button offers report and blacklist. A successful blacklist comes back
 * through showRemark, which posts a TextEvent and closes the screen.
 */
package com.melnetro.timi.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.willy.ratingbar.ScaleRatingBar;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.data.LabelDetailInfo;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.data.UserShowVideoInfo;
import com.melnetro.timi.event.ResumeEvent;
import com.melnetro.timi.event.TextEvent;
import com.melnetro.timi.event.UserEvent;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.auth.VideoAuthActivity;
import com.melnetro.timi.ui.chat.system.SystemMessageActivity;
import com.melnetro.timi.ui.mine.edit.EditPersonalInfoActivity;
import com.melnetro.timi.ui.mine.evaluate.LabelAdapter;
import com.melnetro.timi.ui.mine.present.MyGiftAdapter;
import com.melnetro.timi.ui.videorecord.VideoPlayActivity;
import com.melnetro.timi.utils.ElapsedYears;
import com.melnetro.timi.utils.ImageUrlHelper;
import com.melnetro.timi.utils.LocaleHelper;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.UserFlagLinearLayout;
import com.melnetro.timi.widget.dialog.BottomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * 我的详细信息，信息全面，查看自己和其他用户公用同一个
 */
public class PersonalInfoActivity extends MvpActivity<MineContract.MineView, PersonalInfoPresenter> implements MineContract.MineView {

    /**
     * initData prefers the JSON extra when it is non-empty and falls back to the bare id.
     */
    private static final String EXTRA_ID = "bundle_id";
    private static final String EXTRA_USER_INFO = "bundle_user_info";

    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.img_video)
    ImageView   mImgVideo;
    @BindView(R.id.img_video_play)
    ImageView   mImgVideoPlay;
    @BindView(R.id.txt_info)
    TextView    mTxtInfo;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.txt_nickname)
    TextView    mTxtNickname;
    @BindView(R.id.img_country)
    ImageView   mImgCountry;
    @BindView(R.id.line_country)
    View        mLineCountry;
    @BindView(R.id.txt_height)
    TextView    mTxtHeight;
    @BindView(R.id.line_height)
    View        mLineHeight;
    @BindView(R.id.txt_weight)
    TextView    mTxtWeight;
    @BindView(R.id.txt_unit_one_minutes)
    TextView    mTxtUnitOneMinutes;
    @BindView(R.id.rating_bar)
    ScaleRatingBar mRatingBar;
    @BindView(R.id.rcv_flag)
    RecyclerView mRcvFlag;
    @BindView(R.id.txt_signature_tip)
    TextView mTxtSignatureTip;
    @BindView(R.id.txt_signature)
    TextView    mTxtSignature;
    @BindView(R.id.txt_gift)
    TextView    mTxtGift;
    @BindView(R.id.rcv_gift)
    RecyclerView mRcvGift;
    @BindView(R.id.img_edit)
    View        mImgEdit;
    @BindView(R.id.txt_re_upload)
    View        mTxtReUpload;
    @BindView(R.id.user_flag_layout)
    UserFlagLinearLayout mUserFlagLinearLayout;
    @BindView(R.id.txt_age)
    TextView    mTxtAge;
    @BindView(R.id.line_weight)
    View mLineWeght;
    @BindView(R.id.txt_auth_status)
    TextView mTxtAuthStatus;
    @BindView(R.id.fyt_top)
    View        mViewTop;

    /**
     * Holds the latest profile given to showUserInfo. When started by id it stays null until the
     * first load returns, and goEdit and goPlayVideo read it.
     */
    private UserInfo userInfo;

    /**
     * Passes only the id, so the page shows no profile data until the presenter's load calls
     * showUserInfo.
     */
    public static void startById(Context context, String timiId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(EXTRA_ID, timiId);
        context.startActivity(intent);
    }

    /**
     * Serializes with the app's shared Gson so initData can paint the profile at once, before the
     * server copy arrives.
     */
    public static void startWithUserInfo(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(EXTRA_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Makes the status bar transparent as a side effect of the layout lookup; initView then
        // adds the status bar margin to the top view.
        setStatusBarTransparent();
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        // Untitled toolbar (title resource 0) with a transparent background.
        mToolbarView.setupTitleResWithBackground(this, 0, false);
        mToolbarView.setBackGroundColor(Color.TRANSPARENT);
        applyStatusBarMargin(mViewTop);
    }

    /**
     * Adds the more button only when the shown id differs from the logged-in user's id. timiId
     * must already be set, because equals is called on it.
     */
    private void setupMoreButton() {
        UserInfo mine = MyApp.getInstance().getUserInfo();
        if (!timiId.equals(mine.getTimiId())) {
            mToolbarView.setRightIcon(R.mipmap.bg_personal_info_more);
            Logger.log("");
            mToolbarView.setRightIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog();
                }
            });
        }
    }

    /**
     * Rebuilt on every showMoreDialog call; the dialog's handlers dismiss whichever instance was
     * built last.
     */
    private BottomDialog infoDialog;

    private void showMoreDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_personal_info_dialog, null);
        // Full-width bottom sheet that the user can cancel.
        infoDialog = new BottomDialog.BottomDialogBuilder(this).setContentView(view).setCancelable(true).setGravity(Gravity.BOTTOM).setWidthRatio(1.0F).build();
        infoDialog.show();
        view.findViewById(R.id.personal_info_report).setOnClickListener(this::onReportClick);
        view.findViewById(R.id.personal_info_add_blacklist).setOnClickListener(this::onAddBlacklistClick);
        view.findViewById(R.id.personal_info_cancel).setOnClickListener(this::onCancelClick);
    }

    /**
     * Only shows the success toast and closes the dialog; no presenter call is made.
     */
    private void onReportClick(View view) {
        ToastUtils.showShort(getString(R.string.report_success));
        infoDialog.dismiss();
    }

    /**
     * Leaves the dialog open; on success the presenter calls showRemark, which finishes the
     * activity.
     */
    private void onAddBlacklistClick(View view) {
        presenter.addToBlacklist(timiId);
    }

    private void onCancelClick(View view) {
        infoDialog.dismiss();
    }

    /**
     * Id of the shown profile, reused by every reload and by the blacklist request.
     */
    private String timiId;

    /**
     * With a JSON extra the profile is shown immediately and then loaded again by the same id, so
     * showUserInfo runs twice: once from the intent, once from the presenter.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        String otherInfo = intent.getStringExtra(EXTRA_USER_INFO);
        if (!TextUtils.isEmpty(otherInfo)) {
            userInfo = MyApp.getInstance().getGson().fromJson(otherInfo, UserInfo.class);
            timiId = userInfo.getTimiId();
            showUserInfo(userInfo);
            Logger.log("" + timiId);
        } else {
            timiId = intent.getStringExtra(EXTRA_ID);
            Logger.log("" + timiId);
        }
        setupMoreButton();
        Logger.log("" + timiId);
        presenter.loadUserInfo(timiId, false);
    }

    @Override
    protected void initListener() {
        // Paired with the unregister in onDestroy; both subscribers below run on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Left empty, so an empty result leaves whatever is already on screen.
     */
    @Override
    public void onNoData() {
    }

    @NonNull
    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    /**
     * Redraws the header from the given profile on every call. It first requests labels using the
     * saved language tag and this user's id and sex.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        presenter.loadLabels(LocaleHelper.getSavedLanguageTag(), this.userInfo.getTimiId(), this.userInfo.getSex());
        // Gift grid of four columns, built only when the gifts string is non-empty.
        if (!TextUtils.isEmpty(this.userInfo.getGifts())) {
            mTxtGift.setVisibility(View.VISIBLE);
            mRcvGift.setVisibility(View.VISIBLE);
            mRcvGift.setLayoutManager(new GridLayoutManager(this, 4));
            MyGiftAdapter adapter = new MyGiftAdapter(this.userInfo.generateGiftData());
            mRcvGift.setAdapter(adapter);
        }

        // The cover uses the show video's thumbnail when there is a show video, otherwise the head
        // portrait.
        if (!TextUtils.isEmpty(userInfo.getShowVideo())) {
            UserShowVideoInfo userShowVideoInfo = userInfo.getUserShowVideoInfo();
            ImageLoader.with(this).load(userShowVideoInfo.thumbnail)
                    .centerCrop().into(mImgVideo);
        } else {
            ImageLoader.with(this).load(this.userInfo.getHeadPortrait()).centerCrop().into(mImgVideo);
        }

        // Requests an avatar thumbnail sized to the avatar dimension in pixels.
        ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(this.userInfo.getHeadPortrait(),
                getResources().getDimensionPixelSize(R.dimen.personal_info_avatar_size)))
                .into(mImgAvatar);
        mTxtNickname.setText(userInfo.getNickName());
        // The flag appears only when the country is non-empty and RegionManager returns a region
        // for it.
        boolean countryShown = false;
        String country = this.userInfo.getCountry();
        if (!TextUtils.isEmpty(country)) {
            Region region = RegionManager.getRegion(this, country);
            if (region != null) {
                mImgCountry.setImageResource(region.getFlag());
                countryShown = true;
            }
        }

        if (!countryShown) {
            mImgCountry.setVisibility(View.GONE);
        } else {
            mImgCountry.setVisibility(View.VISIBLE);
        }

        // Each separator line shows only when the items on both sides of it show. Example: country
        // known, stature 170, weight 0 gives the country line and height visible, while the height
        // line and weight are gone.
        boolean heightShown = this.userInfo.getStature() != 0;
        if (heightShown && countryShown) {
            mLineCountry.setVisibility(View.VISIBLE);
        } else {
            mLineCountry.setVisibility(View.GONE);
        }
        if (heightShown) {
            mTxtHeight.setText(this.userInfo.getStature() + "");
            mTxtHeight.setVisibility(View.VISIBLE);
        } else {
            mTxtHeight.setVisibility(View.GONE);
        }

        boolean weightShown = this.userInfo.getWeight() != 0;
        if (weightShown && heightShown) {
            mLineHeight.setVisibility(View.VISIBLE);
        } else {
            mLineHeight.setVisibility(View.GONE);
        }
        if (weightShown) {
            mTxtWeight.setText(this.userInfo.getWeight() + "");
            mTxtWeight.setVisibility(View.VISIBLE);
        } else {
            mTxtWeight.setVisibility(View.GONE);
        }


        // Age is shown when a birthday is set; otherwise it is made INVISIBLE rather than GONE, so
        // it keeps its space.
        boolean ageShown = this.userInfo.getBirthday() != null;
        if (ageShown && weightShown) {
            mLineWeght.setVisibility(View.VISIBLE);
        } else {
            mLineWeght.setVisibility(View.GONE);
        }

        if (ageShown) {
            mTxtAge.setText(ElapsedYears.yearsSinceWithSuffix(this.userInfo.getBirthday()
            ));
            mTxtAge.setVisibility(View.VISIBLE);
        } else {
            mTxtAge.setVisibility(View.INVISIBLE);
        }

        mRatingBar.setRating(this.userInfo.getGrade());
        // The play button shows only with a show video, which goPlayVideo relies on.
        mImgVideoPlay.setVisibility(TextUtils.isEmpty(this.userInfo.getShowVideo()) ? View.GONE : View.VISIBLE);

        boolean chinaMode = LocaleHelper.isChinaCountry(((userInfo).getCountry()));

        // When viewing yourself with auth in progress, the unit text is plain and built from
        // AppConfig.priceCny.
        if ((TextUtils.equals(MyApp.getInstance().getRongUserId(), userInfo.getTimiId()) && UserStatusNavigator.isAuthInProgress(userInfo))) {
            String unit = getString(R.string.personal_info_unit_one_minutes,
                    chinaMode ? AppConfig.priceCny + "" : AppConfig.priceCny + "");
            mTxtUnitOneMinutes.setText(unit);
        } else {
            // Otherwise the price is videoPrice in China mode or videoPriceOverseas elsewhere,
            // with a trailing "*". buildSpannableWithImage swaps the "*" for the diamond icon; for
            // example a price of 30 becomes "30*", and the star is drawn as the icon.
            String unit = getString(R.string.personal_info_unit_one_minutes, (chinaMode ? AppConfig.videoPrice + "" : AppConfig.videoPriceOverseas + "") + "*");
            mTxtUnitOneMinutes.setText(SystemMessageActivity.buildSpannableWithImage(unit,
                    "*",
                    R.mipmap.personal_info_unit_dramond));
        }

        // Own-profile check compares the Rong user id with the profile id, while setupMoreButton
        // compares against the stored user info's id.
        if (TextUtils.equals(MyApp.getInstance().getRongUserId(), userInfo.getTimiId())) {
            mImgEdit.setVisibility(View.VISIBLE);
            // Re-upload shows only when a show video exists and auth is finished.
            mTxtReUpload.setVisibility((!TextUtils.isEmpty(this.userInfo.getShowVideo()) && UserStatusNavigator.isAuthFinished(this.userInfo)) ? View.VISIBLE : View.GONE);
            // The badge shows only when the user is not pending review and identProcedure equals
            // 4. Status 3 or 5 gets the fail style; every other status gets the in-review style.
            boolean authInProgress = UserStatusNavigator.isPendingReview(this.userInfo) || this.userInfo.getIdentProcedure() != 4;
            if (!authInProgress) {
                mTxtAuthStatus.setVisibility(View.VISIBLE);
                if (this.userInfo.getStatus() == 3 || this.userInfo.getStatus() == 5) {
                    // 审核失败
                    mTxtAuthStatus.setText(R.string.personal_info_auth_fail);
                    mTxtAuthStatus.setBackgroundResource(R.drawable.bg_personal_auth_fail);
                } else {
                    // 审核中
                    mTxtAuthStatus.setText(R.string.personal_info_auth_ing);
                    mTxtAuthStatus.setBackgroundResource(R.drawable.bg_personal_auth_ing);
                }
            } else {
                mTxtAuthStatus.setVisibility(View.GONE);
            }

        } else {
            mImgEdit.setVisibility(View.GONE);
            mTxtReUpload.setVisibility(View.GONE);
            mTxtAuthStatus.setVisibility(View.GONE);
        }

        // Labels wrap at most five per row, with scrolling turned off. The layout manager is set
        // here on each call, before showLabels attaches an adapter.
        mRcvFlag.setLayoutManager(ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(5).setScrollingEnabled(false).build());

        // An empty introduction falls back to the signature hint text.
        if (!TextUtils.isEmpty(this.userInfo.getIntroduce())) {
            mTxtSignature.setText(this.userInfo.getIntroduce());
        } else {
            mTxtSignature.setText(R.string.me_personal_signature_hint);
        }

        mUserFlagLinearLayout.setUserInfo(this.userInfo);
    }

    /**
     * Used as the blacklist success callback: it posts the given text, the blocked id, as a
     * TextEvent for other subscribers, then closes this screen.
     */
    @Override
    public void showRemark(String remark) {
        EventBus.getDefault().post(new TextEvent(remark));
        finish();
    }


    /**
     * Passes the current profile, which is null if no load has finished yet.
     */
    @OnClick(R.id.img_edit)
    public void goEdit() {
        EditPersonalInfoActivity.start(this, userInfo);
    }

    //跳转到重新上传视频
    @OnClick(R.id.txt_re_upload)
    public void goReUpload() {
        // Opens video auth with a source value of 1.
        VideoAuthActivity.startWithFrom(this, 1);
    }

    /**
     * Reads the URL from the parsed show video, so it needs a loaded profile that has one.
     */
    @OnClick(R.id.img_video_play)
    public void goPlayVideo() {
        VideoPlayActivity.start(PersonalInfoActivity.this, userInfo.getUserShowVideoInfo().url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Plays the down_out exit animation with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.down_out);
    }

    /**
     * Replaces the adapter on every call; true is passed as the adapter's second argument.
     */
    @Override
    public void showLabels(List<LabelDetailInfo> labels) {
        mRcvFlag.setAdapter(new LabelAdapter(labels, true));
    }

    /**
     * Reloads the same id, and the result repaints through showUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(UserEvent userInfoChangeEvent) {
        presenter.loadUserInfo(timiId, false);
    }

    /**
     * Same reload as above, triggered by a ResumeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReQueryUserInfoEvent(ResumeEvent resumeEvent) {
        presenter.loadUserInfo(timiId, false);
    }

    /**
     * Unregisters after super.onDestroy, matching the register in initListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
