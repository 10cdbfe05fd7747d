/*
 * Plays one video, whose URL comes in through the launching Intent, with a TXVodPlayer that
 * renders into the bound TXCloudVideoView. start() puts the URL into an extra, initData() reads it
 * back and builds the player, and the lifecycle callbacks then drive playback: start in onStart,
 * pause and resume with onPause and onResume, stop in onDestroy. onStart, onPause and onResume use
 * player without a null check, so initData must have run before them. The presenter is a plain
 * BasePresenter2.
 */
package com.melnetro.timi.ui.videorecord;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnetro.timi.R;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.ActivityViewHelper;

/**
 * 视屏播放
 */
public class VideoPlayActivity extends MvpActivity<BaseView2, BasePresenter2<BaseView2>> implements BaseView2 {
    /**
     * Key shared by start() and initData(). If the two ever use different strings, url
     * reads back as null.
     */
    private static final String BUNDLE_URL_KEY = "bundle_url";
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;

    private String url;
    private TXVodPlayer player;


    /**
     * Callers launch the screen through this helper, so the extra key stays private to the class.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(BUNDLE_URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        ActivityViewHelper.setStatusBarColor(this, R.color.register_gender_bg);
    }

    @Override
    protected void initData() {
        // Null if the activity was started by an Intent that was not built with start().
        url = getIntent().getStringExtra(BUNDLE_URL_KEY);
        player = new TXVodPlayer(this);
        // The player is tied to the view before any call to startPlay, so playback has somewhere
        // to render.
        player.setPlayerView(mVideoView);
        player.setRenderRotation(0);
        player.setRenderMode(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity becomes visible, so coming back from the
        // background calls startPlay again with the same URL.
        player.startPlay(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @NonNull
    @Override
    public BasePresenter2<BaseView2> createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    @OnClick(R.id.img_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check guards against onDestroy running when initData never created the player.
        if (player != null) {
            player.stopPlay(true);
        }
    }
}
