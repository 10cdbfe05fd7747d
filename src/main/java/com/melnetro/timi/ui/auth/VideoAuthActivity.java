/*
 * Screen where the user records a verification video, previews it and submits it. Tapping the
 * preview asks for media permissions and opens the recorder. The finished recording arrives as a
 * CopyableItem on the EventBus, which shows its thumbnail and marks the video ready so that
 * onResume enables the commit button. Committing uploads the video and its cover through the
 * presenter, and showPaths then submits the returned paths. onAuthComplete either returns to the
 * caller in upload mode or continues the auth steps in main mode. The KEY_FROM extra, read in
 * initData, picks the mode.
 */
package com.melnetro.timi.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserShowVideoInfo;
import com.melnetro.timi.event.CopyableItem;
import com.melnetro.timi.event.ResumeEvent;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.videorecord.VideoPlayActivity;
import com.melnetro.timi.ui.videorecord.VideoRecordActivity;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.widget.ToolbarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.ui.Logger;

public class VideoAuthActivity extends MvpActivity implements VideoAuthContract.VideoAuthView {

    /**
     * Intent extra holding FROM_MAIN or FROM_UPLOAD; initData reads a missing extra as FROM_MAIN.
     */
    public static final String KEY_FROM = "bundle_from";
    public static final int FROM_MAIN = 0;
    public static final int FROM_UPLOAD = 1;

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.img_preview)
    ImageView mImgPreview;
    @BindView(R.id.txt_commit)
    TextView mTxtCommit;
    @BindView(R.id.view_status_bar_bg)
    ImageView mViewStatusBarBg;
    @BindView(R.id.img_play)
    View mImgPlay;

    /**
     * Set only by onGenerateVideoEvent; onResume copies it to the commit button's enabled state.
     */
    private boolean isVideoReady = false;
    /**
     * Recording received from the recorder event; null until one arrives.
     */
    private CopyableItem videoInfo;
    private int from;
    /**
     * Existing show video parsed from the user info in upload mode; null otherwise.
     */
    private UserShowVideoInfo showVideo;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The presenter is built in newPresenter.
        return newPresenter();
    }

    public static void start(Context context) {
        startWithFrom(context, FROM_MAIN);
    }

    public static void startWithFrom(Context context, int from) {
        Intent intent = new Intent(context, VideoAuthActivity.class);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_auth;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so recording events reach this screen for
        // as long as it exists.
        EventBus.getDefault().register(this);
        mToolbar.setupTitleRes(this, R.string.video_auth_title);
        // A sex value of 0 picks the first placeholder; any other value picks the male one.
        mImgPreview.setImageResource(MyApp.getInstance().getUserInfo().getSex() == 0
                ? R.mipmap.video_auth_place_holder : R.mipmap.video_auth_place_holder_male);
    }

    @Override
    protected void initData() {
        from = getIntent().getIntExtra(KEY_FROM, FROM_MAIN);
        if (from == FROM_UPLOAD) {
            mTxtCommit.setText(R.string.video_auth_commit_upload);
            // 设置预览图
            String showVideoJson = MyApp.getInstance().getUserInfo().getShowVideo();
            // With no stored show video the play button keeps its layout visibility and showVideo
            // stays null.
            if (!TextUtils.isEmpty(showVideoJson)) {
                mImgPlay.setVisibility(View.VISIBLE);
                showVideo = MyApp.getInstance().getGson()
                        .fromJson(showVideoJson, UserShowVideoInfo.class);
                ImageLoader.with(VideoAuthActivity.this)
                        .load(showVideo.thumbnail)
                        .centerCrop()
                        .into(mImgPreview);
            }
        }
    }

    @NonNull
    public VideoAuthPresenterImpl newPresenter() {
        return new VideoAuthPresenterImpl(this);
    }

    @OnClick(R.id.img_preview)
    public void goPreview() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissions(PermissionHelper.getAllMediaPermissions());
        permissionHelper.requestPermissions((grants) -> {
            openRecorder(grants);
        });
    }

    private void openRecorder(boolean granted) {
        if (!granted) {
            return;
        }
        VideoRecordActivity.start(this, VideoRecordActivity.MODE_VIDEO);
    }

    @OnClick(R.id.img_play)
    public void goPlayVideo() {
        // A new recording wins over the stored one: with both set, videoInfo.videoPath is played.
        // With neither set, tapping play falls back to recording.
        if (videoInfo != null || showVideo != null) {
            VideoPlayActivity.start(this, videoInfo == null ? showVideo.url : videoInfo.videoPath);
        } else {
            goPreview();
        }
    }

    @OnClick(R.id.txt_commit)
    public void commitVideo() {
        Logger.log("commitVideo1111");
        // videoInfo must already be set by onGenerateVideoEvent. The presenter then uploads both
        // files and answers through showPaths.
        Logger.log("5555pathVideo:" + videoInfo.videoPath + "; pathImage:" + videoInfo.imagePath);
        ((VideoAuthPresenterImpl) presenter).uploadVideo(videoInfo.videoPath, videoInfo.imagePath);
        Logger.log("commitVideo2222");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenerateVideoEvent(CopyableItem item) {
        // Runs on the main thread; the commit button itself is enabled on the next onResume.
        mImgPlay.setVisibility(View.VISIBLE);
        isVideoReady = true;
        videoInfo = CopyableItem.copy(item);
        ImageLoader.with(VideoAuthActivity.this)
                .load(item.imagePath)
                .centerCrop()
                .into(mImgPreview);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("isCommitAble3333:" + isVideoReady);
        mTxtCommit.setEnabled(isVideoReady);
        Logger.log("isCommitAble4444:" + isVideoReady);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // In the main flow, back also starts MainActivity before this screen finishes.
        if (from == FROM_MAIN) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onAuthComplete() {
        if (from == FROM_UPLOAD) {
            EventBus.getDefault().post(new ResumeEvent());
            finish();
        } else {
            UserStatusNavigator.handleFaceAuthStep(this);
        }
    }

    /**
     * Index 0 of the uploaded paths is submitted as the video and index 1 as the cover, with the
     * recording's width and height. The list therefore needs at least two entries, and videoInfo
     * must be set.
     */
    @Override
    public void showPaths(List<String> fileList) {
        ((VideoAuthPresenterImpl) presenter).submitVideo(fileList.get(0), fileList.get(1), videoInfo.width, videoInfo.height);
    }
}
