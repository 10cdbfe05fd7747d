/*
 * Plays voice messages one at a time through a singleton, opening each message's local file with a
 * new AmrFilePlayer. Whenever a message starts or stops, a MessageStateHolder with its playing
 * flag is posted on the default EventBus. Calling play for the message already playing stops it,
 * while a different message stops the current one and starts the new one. When the player reports
 * it has stopped, the completion is posted to the main thread, which posts the stopped state and
 * tells the PlaybackListener just as an explicit stop does.
 */
package com.melnetro.timi.widget.voice;

import android.os.Handler;
import android.os.Looper;

import com.melnetro.timi.event.MessageStateHolder;
import com.melnetro.timi.speech.sound.AmrFilePlayer;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * PLEASE USE IT ON MAIN THREAD.
 */
public class VoicePlayer {

    private static final String TAG = "VoicePlayer";

    /**
     * Created eagerly when the class loads; every caller shares this one instance.
     */
    private static VoicePlayer INSTANCE = new VoicePlayer();

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Replaced on each playback, so stopPlayback stops only the player created last.
     */
    private AmrFilePlayer player;
    /**
     * The message playing now, or null. play and stop match it by message id, but onPlayCompleted
     * compares by reference.
     */
    private Message currentMessage;
    private PlaybackListener playbackListener;

    private VoicePlayer() {
    }

    private void startPlayback(InputStream stream, final Message message) {
        player = new AmrFilePlayer(new AmrFilePlayer.OnPlayerListener() {
            @Override
            public void onPlayStopped() {
                // The completion is posted to the main looper, so currentMessage and the listener
                // are changed on the main thread.
                Looper main = Looper.getMainLooper();
                new Handler(main).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCompleted(message);
                    }
                });
            }

            private void notifyCompleted(Message message) {
                onPlayCompleted(message);
            }
        });
        player.start(stream);
        MessageStateHolder holder = new MessageStateHolder(message);
        holder.setPlaying(true);
        EventBus.getDefault().post(holder);
        // Set only after the player has started and the playing event has gone out.
        currentMessage = message;
    }

    private void stopPlayback() {
        // With nothing playing this returns early without touching the player.
        if (currentMessage == null) return;
        if (player != null) player.stop();
        MessageStateHolder holder = new MessageStateHolder(currentMessage);
        holder.setPlaying(false);
        EventBus.getDefault().post(holder);
        if (playbackListener != null) playbackListener.onPlaybackStopped(currentMessage);
        currentMessage = null;
    }

    private void onPlayCompleted(Message message) {
        if (message == null) return;
        // 播放结束后不再视为当前播放的消息
        if (currentMessage == message) currentMessage = null;
        // The stopped event and the listener call go out even when this message is no longer
        // current.
        MessageStateHolder holder = new MessageStateHolder(message);
        holder.setPlaying(false);
        EventBus.getDefault().post(holder);
        if (playbackListener != null) playbackListener.onPlaybackStopped(message);
    }

    public void play(Message message) {
        if (message == null || !(message.getContent() instanceof VoiceMessage)) return;
        if (currentMessage != null) {
            // The ids are compared before stopPlayback clears currentMessage. Equal ids mean the
            // playing message was tapped again, so it is just stopped.
            boolean isDifferent = currentMessage.getMessageId() != message.getMessageId();
            stopPlayback();
            if (!isDifferent) return;
        }
        VoiceMessage content = (VoiceMessage) message.getContent();
        // A missing Uri or path, or a file that cannot be opened, leaves nothing playing, since
        // any current message was already stopped above.
        String filePath = content.getUri() == null ? null : content.getUri().getPath();
        if (filePath == null) return;
        try {
            startPlayback(new FileInputStream(filePath), message);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void stop(Message message) {
        // Ignored unless the message is the one playing now, matched by id.
        if (message == null || !(message.getContent() instanceof VoiceMessage) ||
                currentMessage == null || currentMessage.getMessageId() != message.getMessageId())
            return;
        stopPlayback();
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public interface PlaybackListener {
        void onPlaybackStopped(Message message);
    }
}
