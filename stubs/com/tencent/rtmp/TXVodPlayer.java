// Stand-in for the Tencent LiteAV player SDK (not served; native code). It decodes nothing: it keeps the
// playback state and clock and tells its listener what a player would, on the main thread:
// PLAY_EVT_PLAY_BEGIN, then PLAY_EVT_PLAY_PROGRESS every second (once only when the duration can't be
// read with MediaMetadataRetriever), then PLAY_EVT_PLAY_END at the end; an unreadable local file gives
// PLAY_ERR_NET_DISCONNECT.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.HashMap;

public class TXVodPlayer {
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private int renderRotation;
    private String url;
    private long durationMs;
    private long positionMs;
    private long resumedAt;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /**
     * The render mode and rotation are only stored and no frame is ever drawn, whereas the LiteAV
     * SDK renders the decoded video into the player view with them.
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0, or -1 for an empty url. */
    public int startPlay(String url) {
        stopPlay(false);
        if (url == null || url.isEmpty()) return -1;
        this.url = url;
        positionMs = 0;
        String path = url.startsWith("file://") ? url.substring(7) : url;
        if (!url.contains("://") && !new File(path).canRead()) {
            handler.post(() -> event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT));
            return 0;
        }
        durationMs = probeDuration(url.contains("://") && !url.startsWith("file://") ? url : path);
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        if (playerView != null) playerView.setKeepScreenOn(true);
        handler.post(() -> event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN));
        handler.post(tick);
        return 0;
    }

    private static long probeDuration(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.contains("://")) retriever.setDataSource(source, new HashMap<>());
            else retriever.setDataSource(source);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private long position() {
        long now = playing ? positionMs + SystemClock.uptimeMillis() - resumedAt : positionMs;
        return durationMs > 0 ? Math.min(now, durationMs) : now;
    }

    private void onTick() {
        if (!playing) return;
        if (durationMs > 0 && position() >= durationMs) {
            positionMs = durationMs;
            playing = false;
            event(TXLiveConstants.PLAY_EVT_PLAY_END);
            return;
        }
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
        if (durationMs > 0) handler.postDelayed(tick, Math.min(TICK_MS, durationMs - position()));
    }

    private void event(int code) {
        if (listener == null) return;
        Bundle bundle = new Bundle();
        long position = position();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) (position / 1000));
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) (durationMs / 1000));
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) position);
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        bundle.putString(TXLiveConstants.EVT_DESCRIPTION, url);
        listener.onPlayEvent(this, code, bundle);
    }

    public void pause() {
        if (!playing) return;
        positionMs = position();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playing || url == null || (durationMs > 0 && positionMs >= durationMs)) return;
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * clearLastFrame is ignored here, since nothing is drawn, unlike the LiteAV SDK, which uses it
     * to clear the view's last frame.
     */
    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        if (playerView != null) playerView.setKeepScreenOn(false);
        return 0;
    }
}
