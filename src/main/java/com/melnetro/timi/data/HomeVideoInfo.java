package com.melnetro.timi.data;

import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

/**
 * The video of one home page and its player. mCurrentState: 0 playing, 1 paused, 2 ended,
 * 3 stopped (not started). The pause icon shows while the user has paused it or it has ended.
 */
public class HomeVideoInfo {
    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_END = 2;
    public static final int STATE_STOPPED = 3;

    public int mCurrentState = STATE_STOPPED;
    public TXVodPlayer tXVodPlayer;
    private String url;
    private View pauseIcon;
    private boolean pausedByUser;

    /**
     * A placeholder for a page whose video is not known yet.
     */
    public HomeVideoInfo() {
    }

    /**
     * waitForStart is false for the first page, whose fragment starts the player itself.
     */
    public HomeVideoInfo(TXVodPlayer player, String url, boolean waitForStart, View pauseIcon) {
        this.tXVodPlayer = player;
        this.url = url;
        this.pauseIcon = pauseIcon;
        mCurrentState = waitForStart ? STATE_STOPPED : STATE_PLAYING;
    }

    public void start() {
        if (tXVodPlayer != null) {
            tXVodPlayer.startPlay(url);
            setState(STATE_PLAYING, false);
        }
    }

    public void pause() {
        pause(false);
    }

    /**
     * byUser: paused by a tap, so it shows the pause icon and is not resumed with the screen.
     */
    public void pause(boolean byUser) {
        if (tXVodPlayer != null && mCurrentState == STATE_PLAYING) {
            tXVodPlayer.pause();
            setState(STATE_PAUSED, byUser);
        }
    }

    public void resume() {
        if (tXVodPlayer != null && mCurrentState == STATE_PAUSED) {
            tXVodPlayer.resume();
            setState(STATE_PLAYING, false);
        }
    }

    public void restart() {
        start();
    }

    public void stop() {
        if (tXVodPlayer != null) {
            tXVodPlayer.stopPlay(false);
        }
        setState(STATE_STOPPED, false);
    }

    public void end() {
        setState(STATE_END, true);
    }

    public boolean isStop() {
        return mCurrentState == STATE_STOPPED;
    }

    /**
     * Paused with the screen (not by the user), so it resumes with it.
     */
    public boolean isPause() {
        return mCurrentState == STATE_PAUSED && !pausedByUser;
    }

    private void setState(int state, boolean showIcon) {
        mCurrentState = state;
        pausedByUser = state == STATE_PAUSED && showIcon;
        if (pauseIcon != null) {
            pauseIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
    }
}
