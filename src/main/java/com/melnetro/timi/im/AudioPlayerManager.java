/*
 * Plays audio from an open file stream through one shared MediaPlayer held by an eagerly created
 * singleton, and reads a file's duration with a separate player. Once a completion callback is
 * set, it is attached as the player's completion listener. It is also invoked at the start of
 * every playStream call, so a listener hears that earlier playback ended before the new one
 * begins.
 */
package com.melnetro.timi.im;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.melnetro.timi.app.MyApp;

import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayerManager {
    private static final String TAG = "MediaUtil";
    private MediaPlayer player;
    private static AudioPlayerManager instance = new AudioPlayerManager();
    private PlaybackCompletionCallback completionCallback;

    private AudioPlayerManager() {
        player = new MediaPlayer();
    }

    public static AudioPlayerManager getInstance() {
        return instance;
    }

    public void setCompletionCallback(final PlaybackCompletionCallback callback) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callback.onPlayComplete();
                }
            });
        }
        this.completionCallback = callback;
    }

    public void playStream(FileInputStream fileInputStream) {
        try {
            if (completionCallback != null) {
                completionCallback.onPlayComplete();
            }
            // The player is reset before a new data source is set, which returns a player in any
            // earlier state to idle.
            player.reset();
            player.setDataSource(fileInputStream.getFD());
            // prepare is synchronous, so this call blocks until the stream is ready; any
            // IOException is only logged and nothing plays.
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "play error:" + e);
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public long prepareAndGetDuration(String filePath) {
        // Uses a short-lived player so the shared one, and its completion listener, stay as they are.
        MediaPlayer probe = MediaPlayer.create(MyApp.getInstance(), Uri.parse(filePath));
        if (probe == null) {
            // create returns null when the file cannot be opened or prepared, and 0 then stands
            // for an unknown duration.
            return 0;
        }
        long duration = probe.getDuration();
        probe.release();
        return duration;
    }

    public interface PlaybackCompletionCallback {
        void onPlayComplete();
    }
}
