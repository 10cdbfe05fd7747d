/*
 * Drives one video call at a time over RongIM command messages. dial sends CALL_DIALING, and
 * accept, reject, cancel, hangUp and the commands handled in onCommandReceived move the call along
 * while VideoCallUtil marks the shared callMessage. The singleton keeps per-call state, so init
 * must set the peer, order and listener before a call, and reset clears the timer and message
 * afterwards. A once-a-second timer starts on accepting, either locally or when the peer accepts
 * while the call screen is open. Its ticks report elapsed and remaining time and, for billable
 * calls, compare used minutes with the minutes last set through updateBilledMinutes.
 */
package com.melnetro.timi.im.call;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.rong.VideoCallUtil;
import com.melnetro.timi.ui.chat.video.VideoCallActivity2;
import com.melnetro.timi.utils.ActivityUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.Timer;
import java.util.TimerTask;

import melnetro.basecode.ui.Logger;

public class CallManager {

    /**
     * onClockTick and onTimeUpdate come from the java.util.Timer thread, not the main thread.
     * onCommand is delivered before this class does its own marking for that command.
     */
    public interface CallListener {
        void onCommand(String command, CommandMessage message);

        /**
         * Sent on each tick, but only for billable calls. usedMinutes is elapsed time rounded up
         * to whole minutes, and limitReached is true only on the tick that also stops the timer.
         */
        void onTimeUpdate(long usedMinutes, long billedMinutes, boolean limitReached);

        /**
         * Reports failures only for commands sent through the instance methods; the static
         * sendCommandTo path reports none.
         */
        void onSendError(Message message, RongIMClient.ErrorCode errorCode);

        /**
         * Each second of the call, on both sides: the call's duration and the paid time left, in ms.
         */
        void onClockTick(long duration, long remain);
    }

    private static final String TAG = "CallManager";
    private static CallManager instance;

    private CallManager() {
    }

    /**
     * One shared instance serves every call, so per-call state must be set again through init
     * before each call.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Peer user ID. It is the only recipient of instance commands and the only sender whose
     * commands onCommandReceived accepts.
     */
    private String targetId;
    private CallListener listener;

    /**
     * Put into the CALL_DIALING payload by dial.
     */
    private String orderNum;

    /**
     * Must run before any command is sent: while targetId is null or empty, sendCommandMessage drops
     * commands. Resetting firstTick makes the next updateBilledMinutes call count as the first for
     * this call.
     */
    public void init(String targetId, String orderNum, boolean billable, CallListener listener) {
        this.targetId = targetId;
        this.orderNum = orderNum;
        this.listener = listener;
        this.billable = billable;
        firstTick = true;
        limitReached = false;
    }

    /**
     * The call's Message that VideoCallUtil marks as accepted, rejected, canceled or busy. It is
     * null until setCallMessage is called and again after reset.
     */
    private Message callMessage;

    public void setCallMessage(Message message) {
        callMessage = message;
    }

    /**
     * Clears call state but keeps targetId, orderNum and listener, so commands can still reach the
     * last peer.
     */
    public void reset() {
        stopTimer();
        callMessage = null;
        firstTick = true;
    }

    public void dial() {
        String content = VideoCallUtil.buildUserInfoJson(MyApp.getInstance().getUserInfo(), orderNum);
        sendCommand("CALL_DIALING", content);
        VideoCallUtil.insertOutgoingRecord(targetId);
    }

    /**
     * On the answering side the timer starts here. The caller starts its own timer when this
     * CALL_ACCEPT reaches its onCommandReceived.
     */
    public void accept(String channel) {
        sendCommand("CALL_ACCEPT", VideoCallUtil.buildChannelJson(channel));
        VideoCallUtil.markCallAccepted(callMessage, 1000L);
        startTimer();
        VideoCallUtil.markMessageRead(callMessage);
    }

    public void reject() {
        sendCommand("CALL_REJECT", null);
        VideoCallUtil.markCallRejected(callMessage);
        VideoCallUtil.markMessageRead(callMessage);
    }

    public void cancel() {
        sendCommand("CALL_CANCEL", null);
        VideoCallUtil.markCallCanceled(callMessage);
    }

    public void notifyTimeout() {
        sendCommand("CALL_TIMEOUT", null);
    }

    /**
     * Duration is measured from the startTime of the last startTimer. The timer is not stopped
     * here; reset stops it.
     */
    public void hangUp(boolean notify) {
        if (notify) {
            sendCommand("CALL_HANGUP", null);
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        VideoCallUtil.markCallAccepted(callMessage, duration);
    }

    public void sendSubtitle(String text, String extra) {
        sendCommand("CALL_VIDEO_SUBTITLE", VideoCallUtil.buildSubtitleJson(text, extra));
    }

    private void sendCommand(String command, String content) {
        CommandMessage commandMessage = CommandMessage.obtain(command, content);
        sendCommandMessage(commandMessage);
    }

    /**
     * Sends only to the peer set in init. Send failures go to the listener; attach and success
     * are ignored.
     */
    private void sendCommandMessage(CommandMessage commandMessage) {
        if (!isInitialized()) {
            return;
        }
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, commandMessage, null,
                null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (listener != null)
                            listener.onSendError(message, errorCode);
                    }
                });
    }

    /**
     * Static and independent of init, so it can cancel a call to any user without touching this
     * instance's state.
     */
    public static void cancelRemote(String targetId) {
        String command = "CALL_CANCEL";
        sendCommandTo(targetId, command, null);
    }

    /**
     * Works without init and without a listener, and send errors are swallowed, so the caller gets
     * no delivery feedback.
     */
    public static void sendCommandTo(String targetUserId, String command, String content) {
        CommandMessage commandMessage = CommandMessage.obtain(command, content);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetUserId, commandMessage,
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    public void onCommandReceived(String sender, CommandMessage command) {
        // Commands from anyone other than the init peer are logged and dropped. Before init,
        // targetId is null, so every non-null sender is rejected.
        if (!TextUtils.equals(targetId, sender)) {
            Logger.e(TAG, "信令不匹配 - 信令ID:" + sender + " /  通话人ID:" + targetId);
            return;
        }

        if (listener != null) {
            listener.onCommand(command.getName(), command);
        }

        String name = command.getName();
        switch (name) {
            case "CALL_ACCEPT":
                // The peer accepted. The timer starts only if the call screen is still open;
                // otherwise cancel sends CALL_CANCEL back and marks the message canceled.
                if (ActivityUtils.isActivityOpen(VideoCallActivity2.class)) {
                    VideoCallUtil.markCallAccepted(callMessage, 1000L);
                    startTimer();
                } else {
                    cancel();
                }
                break;
            case "CALL_CANCEL":
                VideoCallUtil.markCallCanceled(callMessage);
                break;
            case "CALL_REJECT":
                VideoCallUtil.markCallRejected(callMessage);
                break;
            case "CALL_HANGUP":
                // Uses the same duration rule as hangUp, measured from the startTime of the last
                // startTimer.
                long duration = SystemClock.elapsedRealtime() - startTime;
                VideoCallUtil.markCallAccepted(callMessage, duration);
                break;
            case "CALL_BUSY":
                VideoCallUtil.markCallBusy(callMessage);
                break;
            default:
                break;
        }

    }

    // 计费模块

    private Timer timer;
    private TimerTask timerTask;
    /**
     * elapsedRealtime taken at the last startTimer. It is the base for every duration, so changes
     * to the wall clock do not shift billing.
     */
    private long startTime;

    private int pauseMinutes;// 进入宽限期时已使用的分钟数
    private boolean billable;
    private boolean gracePeriod = false; // 宽限期
    private boolean limitReached; // 时间用完
    /**
     * Set only by updateBilledMinutes and not cleared by init or reset, so it keeps the last
     * stored value until the next update.
     */
    private long billedMinutes; // 剩余分钟
    private long currentTime;
    private boolean firstTick = true;

    private void startTimer() {
        // Stopping first leaves at most one timer running. startTime is set before scheduling with
        // delay 0, so the first tick runs at once with a duration near 0 and later ticks follow
        // about every 1000 ms.
        stopTimer();
        createTimerTask();
        startTime = SystemClock.elapsedRealtime();
        timer = new Timer();
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    private void stopTimer() {
        // The null checks let reset and startTimer call this when no timer is running. onTimerTick
        // also calls it from the Timer thread to end ticking.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private long lastReportTime; // 上一次上报时间
    private static final int REPORT_DURATION = 10 * 1000; // 每 10s 上报一次

    private void createTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // A cancelled TimerTask cannot be scheduled again, so each start builds a new one.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                onTimerTick();
            }
        };
    }

    private void onTimerTick() {
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (listener != null) {
            // Example: with billedMinutes 3 and 30 s elapsed, remain is 180000 − 30000 = 150000
            // ms. remain goes negative once elapsed time passes the billed time.
            listener.onClockTick(duration, billedMinutes * 60 * 1000 - duration);
        }
        if (billable) {
            long current = SystemClock.elapsedRealtime();
            int usedMinutes;
            // Elapsed minutes as a fraction. ceil counts any started minute as used: 60 s gives 1
            // and 61 s gives 2.
            double usedSecond = (current - startTime) / 1.0f / 1000 / 60;
            usedMinutes = (int) Math.ceil(usedSecond);

            Logger.log("剩余分钟   " + billedMinutes);
            Logger.log("已使用分钟   " + usedMinutes);

            // In budget while used ≤ billed. With billedMinutes 4, any time up to 4:00 gives used
            // ≤ 4 and 4 − 4 + 1 = 1 > 0, while 4:01 gives used 5 and enters grace. A billedMinutes
            // of 0 or less, such as −1 after the first-update subtraction, always goes to grace.
            if (billedMinutes > 0 && (billedMinutes - usedMinutes + 1) > 0) {
                gracePeriod = false;
                limitReached = false;
            } else {
                if (!gracePeriod) {
                    // Grace lasts until elapsed time reaches pauseMinutes whole minutes. Entering
                    // at 4:01 sets pauseMinutes to 5, so limitReached turns true on the first tick
                    // at or after 5:00. Entering at tick 0 with billedMinutes 0 sets it to 0, so
                    // the limit hits on the next tick.
                    pauseMinutes = (int) Math.ceil(usedSecond);
                    limitReached = false;
                    gracePeriod = true;
                } else {
                    if (startTime + pauseMinutes * 1000 * 60 > current) {
                        limitReached = false;
                    } else {
                        limitReached = true;
                        // The timer is cancelled from inside its own task. This tick still
                        // finishes and delivers onTimeUpdate with limitReached true.
                        stopTimer();
                        gracePeriod = false;
                        pauseMinutes = 0;
                    }
                }
            }
            if (listener != null) {
                listener.onTimeUpdate(usedMinutes, billedMinutes, limitReached);
            }
        }
    }

    /**
     * Input is milliseconds, truncated to whole minutes. The first call after init or reset
     * subtracts one minute: 300000 gives 4 the first time and 5 afterwards. When the call is not
     * billable, nothing is stored and 0 is returned.
     */
    public long updateBilledMinutes(long billedMinutes) {
        if (billable) {
            currentTime = billedMinutes;
            long t;
            if (firstTick) {
                firstTick = false;
                // Example: 150000 ms is 2 whole minutes, stored as 1 on the first update. 30000 ms
                // gives 0 − 1 = −1, which onTimerTick treats as no time left.
                t = currentTime / 1000 / 60 - 1;
                this.billedMinutes = t;
            } else {
                t = currentTime / 1000 / 60;
                this.billedMinutes = t;
            }
            return t;
        } else {
            return 0;
        }
    }

    private void reportHeartbeat(long current) {
        if ((current - lastReportTime) >= REPORT_DURATION) {
            lastReportTime = current;
            VideoCallUtil.markCallAccepted(callMessage, current);
        }
    }

    public String getOrderNum() {
        return orderNum;
    }

    private boolean isInitialized() {
        // Only targetId is checked; orderNum and listener may still be null.
        if (targetId == null || targetId.isEmpty()) {
            Log.e(TAG, "未调用 init() 方法进行初始化");
            return false;
        }
        return true;
    }
}
