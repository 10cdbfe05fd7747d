// Stand-in for the Agora RTC SDK (the served 3.4.0 needs its native engine, and calls
// onRemoteVideoStateChanged with 4 arguments): engine callbacks; every one is optional.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** state: 0 stopped, 2 decoding. */
    public void onRemoteVideoStateChanged(int uid, int state) {
    }

    public void onError(int err) {
    }

    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
        public int users;

        @Override
        public String toString() {
            return "RtcStats{totalDuration=" + totalDuration + ", users=" + users + "}";
        }
    }
}
