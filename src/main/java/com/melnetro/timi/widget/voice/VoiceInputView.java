/*
 * Provides a press-to-talk control. Pressing the record view starts a 60-second linear animation
 * that fills its progress ring, and reaching the end sends. While the finger is down, moving above
 * the view shows the cancel icon, and lifting there cancels. Moving out any other edge, or lifting
 * elsewhere, sends, and a system cancel event cancels. Both outcomes flow through the animator's
 * callbacks or a direct call into onRecordEnd, and the recording flag lets the listener hear
 * STATE_START once and a single end state per recording.
 */
package com.melnetro.timi.widget.voice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;

public class VoiceInputView extends FrameLayout implements View.OnTouchListener {

    private static final String TAG = "VoiceInputView";
    /**
     * 60e3 milliseconds, the length of the progress animation and so the longest recording.
     */
    private static final long MAX_RECORD_DURATION = (long) 60e3;

    private VoiceRecordView recordView;
    private TextView hintText;
    private ImageView cancelIcon;
    private Rect cancelBounds;
    /**
     * True from onRecordStart until the first following onRecordEnd; this gate stops repeated end
     * calls from reaching the listener.
     */
    private boolean recording;
    private int touchDownX;
    private int touchDownY;
    private ValueAnimator animator;

    private OnVoiceInputListener listener;

    public VoiceInputView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_input, this);
        recordView = findViewById(R.id.voice_record_view);
        cancelIcon = findViewById(R.id.iv_layout_voice_input_cancel);
        hintText = findViewById(R.id.tv_layout_voice_input_hint);
        // Only touches on the record view are handled here.
        recordView.setOnTouchListener(this);
    }

    private void startRecording() {
        // A running animator from an earlier press is cancelled first, which reports STATE_CANCEL
        // for that recording before the new one starts.
        if (animator != null && animator.isRunning()) animator.cancel();
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs linearly from 0 to 1, for example 0.5 after 30 seconds, which fills half
                // the ring.
                Float value = (Float) animation.getAnimatedValue();
                recordView.setProgress(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // An Android cancel() calls onAnimationCancel and then onAnimationEnd. By the time
                // the send path below runs, recording is already false, so the listener hears only
                // the cancel.
                onRecordEnd(STATE_CANCEL);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reached when the full 60 seconds pass or when sendRecording calls end(), so both
                // report STATE_SEND.
                onRecordEnd(STATE_SEND);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(MAX_RECORD_DURATION).start();
        // Runs after start(), so STATE_START is reported once the animator is already going.
        onRecordStart();
    }

    private void sendRecording() {
        // Without an animator in progress, the end path is called directly so the UI still resets.
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.end();
        } else {
            onRecordEnd(STATE_SEND);
        }
    }

    private void cancelRecording() {
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.cancel();
        } else {
            onRecordEnd(STATE_CANCEL);
        }
    }

    /**
     * 单独处理recordView的touch事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Coordinates are relative to the record view, so a negative y means the finger is
                // above it.
                boolean cancel = isInCancelZone(x, y);
                cancelIcon.setVisibility(cancel ? View.VISIBLE : View.INVISIBLE);
                // Leaving by the left, right or bottom edge sends at once while the finger is
                // still down. Later MOVE and UP events find no animator in progress and only reset
                // the UI.
                if (!cancel && isOutsideView(x, y)) {
                    sendRecording();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                if (isInCancelZone(x, y)) {
                    cancelRecording();
                } else {
                    sendRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                break;
        }
        // Always consumes the event so the record view keeps receiving the rest of the gesture.
        return true;
    }

    private boolean isInCancelZone(int x, int y) {
        // Only y counts: any point above the top edge is in the cancel zone, whatever the x.
        return y < 0;
    }

    private boolean isOutsideView(int x, int y) {
        // The edges count as inside, for example an x equal to the width.
        return x < 0 || x > recordView.getWidth() || y < 0 || y > recordView.getHeight();
    }

    private void onRecordStart() {
        // The hint is set on every start, even if recording is already true.
        hintText.setText(R.string.chat_input_voice_cancel_send);
        if (!recording) {
            recording = true;
            if (listener != null) {
                listener.onStateChanged(STATE_START);
            }
        }
    }

    private void onRecordEnd(int state) {
        // The UI is reset on every call, whether or not the listener is told.
        cancelIcon.setVisibility(View.INVISIBLE);
        hintText.setText(R.string.chat_input_voice_press);
        recordView.setProgress(0);
        if (recording) {
            recording = false;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    public void setOnVoiceInputListener(OnVoiceInputListener listener) {
        this.listener = listener;
    }

    public interface OnVoiceInputListener {
        void onStateChanged(int state);
    }

    /**
     * State codes passed to onStateChanged.
     */
    public static final int STATE_START = 1;
    public static final int STATE_SEND = 2;
    public static final int STATE_CANCEL = 3;
}
