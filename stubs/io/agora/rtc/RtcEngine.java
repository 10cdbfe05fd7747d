// Stand-in for the Agora RTC SDK (the served 3.4.0 needs its native engine). No media flows: the engine
// keeps the channel state and answers through its handler on the main thread (join -> onJoinChannelSuccess,
// leaveChannel -> onLeaveChannel, always). The other side of a call is driven from outside with static
// hooks (tests, or whatever plays the peer):
//   RtcEngine.remoteUserJoined(channel, uid)  -> onUserJoined + onFirstRemoteVideoDecoded (now, or when
//                                                this engine joins that channel later)
//   RtcEngine.remoteUserLeft(channel, uid)    -> onUserOffline(uid, USER_OFFLINE_QUIT)
//   RtcEngine.recordAudio(pcm16)              -> onRecordFrame in frames of setRecordingAudioFrameParameters
//   RtcEngine.joinedChannel()                 -> the channel the engine is in (null when none)
// A null channel in the hooks means the engine's current channel.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class RtcEngine {
    private static final Map<String, Set<Integer>> REMOTE_USERS = new HashMap<>();
    private static RtcEngine current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private IAudioFrameObserver audioObserver;
    private VideoEncoderConfiguration encoderConfiguration;
    private BeautyOptions beautyOptions;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private boolean videoEnabled;
    private boolean frontCamera = true;
    private int channelProfile;
    private int sampleRate = 16000;
    private int channels = 1;
    private int samplesPerCall = 1024;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean destroyed;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine per process: a new one replaces the old. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        destroy();
        current = new RtcEngine(handler);
        return current;
    }

    /** Releases the engine; it leaves its channel without further callbacks. */
    public static synchronized void destroy() {
        if (current != null) {
            current.destroyed = true;
            current.channel = null;
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed || channelName == null || channelName.isEmpty()) return -Constants.ERR_INVALID_ARGUMENT;
        if (channel != null) return Constants.ERR_JOIN_CHANNEL_REJECTED;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        String joined = channel;
        int myUid = uid;
        post(() -> handler.onJoinChannelSuccess(joined, myUid, 0));
        synchronized (RtcEngine.class) {
            Set<Integer> users = REMOTE_USERS.get(channelName);
            if (users != null) {
                for (int remote : users) peerJoined(remote);
            }
        }
        return 0;
    }

    /** Always ends in onLeaveChannel (unless the engine was destroyed). */
    public synchronized int leaveChannel() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        if (channel != null) {
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            Set<Integer> users = REMOTE_USERS.get(channel);
            stats.users = 1 + (users == null ? 0 : users.size());
        }
        channel = null;
        remoteCanvases.clear();
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    private void peerJoined(int remoteUid) {
        int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
        post(() -> handler.onUserJoined(remoteUid, elapsed));
        if (videoEnabled) {
            post(() -> handler.onRemoteVideoStateChanged(remoteUid, 2));
            post(() -> handler.onFirstRemoteVideoDecoded(remoteUid, 640, 480, elapsed));
        }
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (!destroyed) callback.run();
        });
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyOptions = enabled ? options : null;
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioObserver = observer;
        return 0;
    }

    /** mode 0 = read only; samplesPerCall samples go to each onRecordFrame. */
    public int setRecordingAudioFrameParameters(int sampleRate, int channels, int mode, int samplesPerCall) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.samplesPerCall = samplesPerCall;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    // ---- hooks for the other side of the call ----

    public static synchronized void remoteUserJoined(String channel, int uid) {
        String name = channel != null ? channel : joinedChannel();
        if (name == null || !REMOTE_USERS.computeIfAbsent(name, k -> new LinkedHashSet<>()).add(uid)) return;
        if (current != null && name.equals(current.channel)) current.peerJoined(uid);
    }

    public static synchronized void remoteUserLeft(String channel, int uid) {
        String name = channel != null ? channel : joinedChannel();
        Set<Integer> users = name == null ? null : REMOTE_USERS.get(name);
        if (users == null || !users.remove(uid)) return;
        if (current != null && name.equals(current.channel)) {
            RtcEngine engine = current;
            engine.post(() -> engine.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
        }
    }

    /** 16-bit PCM as if from the microphone; dropped when not in a channel. */
    public static void recordAudio(byte[] pcm) {
        RtcEngine engine;
        synchronized (RtcEngine.class) {
            engine = current;
        }
        if (engine == null || engine.channel == null || engine.audioObserver == null) return;
        int frameBytes = engine.samplesPerCall * 2 * engine.channels;
        for (int offset = 0; offset + frameBytes <= pcm.length; offset += frameBytes) {
            engine.audioObserver.onRecordFrame(Arrays.copyOfRange(pcm, offset, offset + frameBytes),
                    engine.samplesPerCall, 2, engine.channels, engine.sampleRate);
        }
    }

    public static synchronized String joinedChannel() {
        return current != null ? current.channel : null;
    }
}
