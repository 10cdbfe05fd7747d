/*
 * Plays one user's showcase video on one pager page with a TXVodPlayer, and shows a thumbnail
 * cover that fades out once playback reports progress. onViewCreated runs initPlayer,
 * initListeners and initData in that order. Listeners need the player and the cover animator to
 * exist, and initData wraps the player in a HomeVideoInfo that it registers with the hosting
 * MainActivity under this page's position. Taps on the video view drive that wrapper's state. Only
 * position 0 starts playing itself, on first visibility. onDestroyView stops the player and asks
 * the activity to stop the same position.
 */
package com.melnetro.timi.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoInfoReader;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.HomeVideoInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.data.UserShowVideoInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.base.BasePresenter;
import com.melnetro.timi.ui.LazyPresenterFragment;

import melnetro.basecode.ui.Logger;

public class HomeFragment extends LazyPresenterFragment<BasePresenter> {
    /**
     * Bundle keys written by newInstance and read back by initData.
     */
    private static final String ARG_POSITION = "bundle_position";
    private static final String ARG_USER_INFO = "bundle_user_info";

    @BindView(R.id.player_cloud_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.player_iv_cover)
    ImageView mImgCover;
    @BindView(R.id.img_pause)
    View mImgPause;

    private UserInfo userInfo;
    private TXVodPlayer player;
    private TXVideoInfoReader videoInfoReader;
    private HomeVideoInfo videoInfo;

    private UserShowVideoInfo showVideoInfo;
    private ObjectAnimator coverAnimator;
    private int position;

    /**
     * UserInfo goes into the arguments as JSON through the app's Gson, and initData parses it back
     * with the same Gson.
     */
    public static HomeFragment newInstance(int postion, UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, postion);
        args.putString(ARG_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayer();
        initListeners();
        initData();
    }

    private void initPlayer() {
        player = new TXVodPlayer(context);
        player.setPlayerView(mTXCloudVideoView);
        player.setRenderRotation(0);
        // Fades the cover's alpha from 1 to 0 over 300 ms. The end listener then removes the cover
        // from layout with GONE.
        coverAnimator = ObjectAnimator.ofFloat(mImgCover, View.ALPHA, 1F, 0F);
        coverAnimator.setDuration(300);
    }

    private void initListeners() {
        coverAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // cancel() in onDestroyView runs after super.onDestroyView and still delivers
                // onAnimationEnd, so the bound cover field can already be null by then.
                if (null != mImgCover) {
                    mImgCover.setVisibility(View.GONE);
                }
            }
        });
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // Marks the wrapper as ended, so the next tap takes the STATE_END branch and
                // restarts the video.
                if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    videoInfo.end();
                } else if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    // Progress events keep arriving during playback. This check starts the fade
                    // only while the cover is still visible, and once the fade hides it (GONE) it
                    // is never started again.
                    if (mImgCover.getVisibility() == View.VISIBLE) {
                        coverAnimator.start();
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            }
        });

        mTXCloudVideoView.setOnClickListener(this::onPlayerClick);
    }

    private void onPlayerClick(View v) {
        // Any other state makes the tap do nothing.
        switch (videoInfo.mCurrentState) {
            case HomeVideoInfo.STATE_PLAYING:
                videoInfo.pause(true);
                break;
            case HomeVideoInfo.STATE_PAUSED:
                videoInfo.resume();
                break;
            case HomeVideoInfo.STATE_END:
                videoInfo.restart();
                break;
            case HomeVideoInfo.STATE_STOPPED:
                videoInfo.stop();
                break;
        }
    }

    private void initData() {
        if (videoInfoReader == null)
            videoInfoReader = TXVideoInfoReader.getInstance();

        MainActivity activity = (MainActivity) getActivity();

        position = getArguments().getInt(ARG_POSITION, 0);
        userInfo = MyApp.getInstance().getGson().fromJson(getArguments().getString(ARG_USER_INFO), UserInfo.class);
        showVideoInfo = userInfo.getUserShowVideoInfo();
        // A user without a showcase video gets an empty UserShowVideoInfo, so the url, thumbnail,
        // width and height reads below don't dereference null.
        if (showVideoInfo == null)
            showVideoInfo = new UserShowVideoInfo();

        // The third argument is true for every page except position 0, which is also the only page
        // onFirstVisible starts itself. The activity keeps this wrapper per position until
        // onDestroyView calls stopVideoAt.
        videoInfo = new HomeVideoInfo(player, showVideoInfo.url, position != 0, mImgPause);
        if (null != activity) {
            activity.setVideoAt(position, videoInfo);
        }
        ImageLoader.with(this).load(showVideoInfo.thumbnail).centerCrop().into(mImgCover);
        // Height over width picks the render mode. A 1080x1920 portrait video gives 1.78, which is
        // at least 1.4, so it fills the screen. A 1280x720 landscape video gives 0.56, so its
        // resolution is kept. If width is 0 the division does not throw: a ratio of 0/0 is NaN and
        // falls to the else branch, while a positive height over 0 is Infinity and fills the
        // screen.
        float videoScale = showVideoInfo.height * 1.0f / showVideoInfo.width;
        Logger.log("videoScale:"+videoScale);
        if (videoScale >= 1.4f) {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            Logger.log("RENDER_MODE_FULL_FILL_SCREEN");
        } else {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            Logger.log("RENDER_MODE_ADJUST_RESOLUTION");
        }
        Logger.log("RenderMode11111111");
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        if (position == 0) {
            // Queues startPlay on the cover view's message queue, so playback begins after the
            // current visibility callback returns rather than inside it.
            mImgCover.post(this::startPlay);
            Logger.log("RenderMode2222222");
        }
    }

    private void startPlay() {
        player.startPlay(showVideoInfo.url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != coverAnimator) {
            coverAnimator.cancel();
        }

        if (null != player) {
            // The listener is removed before stopping, so events from the stopping player no
            // longer reach the cover animator or videoInfo.
            player.setVodListener(null);
            player.stopPlay(true);
            MainActivity activity = (MainActivity) getActivity();
            if (null != activity) {
                activity.stopVideoAt(position);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isLazyLoad() {
        // Turns on lazy loading in the base fragment, and the auto-play for page 0 depends on its
        // onFirstVisible callback.
        return true;
    }
}
