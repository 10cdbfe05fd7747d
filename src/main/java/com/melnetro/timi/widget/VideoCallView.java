/*
 * Hosts the call screen across its phases: setupCall shows either the outgoing waiting panel or
 * the incoming answer/hang-up panel and loads avatars, then setupInCallViews switches to the
 * in-call controls once connected. Each button goes through notifyAction, which passes one of the
 * ACTION_ codes to a single OnCallActionListener behind a fast-click guard. Timer text,
 * remaining-time notices, toasts and translated lines are posted to the view's message queue, so
 * callers on other threads can drive them. Translated lines go to the embedded VideoCallTrans.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RongUserInfoExtraInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.utils.ClickGuard;
import com.melnetro.timi.utils.DensityUtils;
import com.melnetro.timi.utils.ImageUrlHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.UserInfo;

import java.text.DecimalFormat;

/**
 * 聊天界面等待接通的布局
 */
public class VideoCallView extends ConstraintLayout {

    // ACTIONS
    public static final int ACTION_ANSWER = 0x001;
    public static final int ACTION_HANG_UP = 0x002;
    public static final int ACTION_REJECT = 0x003;
    public static final int ACTION_CLOSE = 0x004;
    public static final int ACTION_SWITCH_CAMERA = 0x005;
    public static final int ACTION_TRANSLATE = 0x006;
    public static final int ACTION_RESERVED = 0x007;
    public static final int ACTION_GIFT = 0x008;
    public static final int ACTION_INPUT = 0x009;
    public static final int ACTION_REPORT = 0x00A;

    private TextView timeView;
    private TextView toastView;
    private TextView renewToastView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView scoreView;
    private ImageView answerButton;
    private ImageView hangUpButton;
    private View changeCameraButton;
    private View translateContainer;
    private ImageView translateIcon;
    private FrameLayout fytContainer;
    private ViewGroup receiverContainer;
    private ViewGroup beforeAcceptedContainer;
    private ViewGroup callingContainer;
    private View reportContainer;
    private View inputContainer;

    /**
     * Set by setupCall; until then notifyAction drops every action.
     */
    private OnCallActionListener listener;
    private LinearLayout buttonLayout;
    private VideoCallTrans transView;

    /**
     * Chosen in setupCall and read by setUserInfo to pick which avatars to fill.
     */
    private boolean isOutgoing;

    public interface OnCallActionListener {
        void onAction(int action);
    }

    /**
     * 功能按钮向下移动
     */
    public void setChangeCameraMarginTop(int marginTop) {
        // Adds to the current top margin, so repeated calls accumulate: two calls with 20 raise it
        // by 40.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) changeCameraButton.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + marginTop;
    }

    public VideoCallView(Context context) {
        this(context, null);
    }

    public VideoCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes the inflated layout this view's children, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_video_call_view, this, true);
        timeView = findViewById(R.id.tv_video_call_time);
        translateContainer = findViewById(R.id.fyt_translate);
        translateIcon = findViewById(R.id.img_translate);

        buttonLayout = findViewById(R.id.ll_video_call_button);
        transView = findViewById(R.id.video_call_trans);
        toastView = findViewById(R.id.tv_video_call_toast);
        renewToastView = findViewById(R.id.tv_video_call_toast_renew);
        callingContainer = findViewById(R.id.cyt_video_call_ing);
        beforeAcceptedContainer = findViewById(R.id.cl_video_call_before_accepted);

        receiverContainer = findViewById(R.id.fyt_video_call_receiver);
        avatarView = findViewById(R.id.img_avatar);
        nameView = findViewById(R.id.txt_name);
        scoreView = findViewById(R.id.txt_score);
        answerButton = findViewById(R.id.img_answer);
        hangUpButton = findViewById(R.id.img_hang_up);

        changeCameraButton = findViewById(R.id.img_change_camera);
        inputContainer = findViewById(R.id.fyt_input);
        reportContainer = findViewById(R.id.fyt_report);
        fytContainer = findViewById(R.id.fyt_container);
        // Replaces the touch listener VideoCallTrans set on its list, so list touches end in this
        // view's performClick instead of that class's gesture detector.
        transView.getRecyclerView().setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        // A finger lift anywhere on the transcript counts as a click on the whole call view;
        // returning false keeps the list scrollable.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return false;
    }

    /**
     * Must run before setupInCallViews: it sets isOutgoing, which setUserInfo reads, and the
     * listener that every button reports to.
     */
    public void setupCall(UserInfo userInfo, boolean isOutgoing, OnCallActionListener listener) {
        this.isOutgoing = isOutgoing;
        this.listener = listener;
        // The caller side shows only a reject control; the callee side gets answer and hang-up.
        if (isOutgoing) {
            receiverContainer.setVisibility(GONE);
            beforeAcceptedContainer.setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.tv_video_call_hint)).setText(R.string.video_call_calling_out);
            ((ImageView) findViewById(R.id.iv_video_call_reject))
                    .setOnClickListener(this::onRejectClick);
        } else {
            receiverContainer.setVisibility(VISIBLE);
            beforeAcceptedContainer.setVisibility(GONE);
            hangUpButton.setOnClickListener(this::onHangUpClick);
            answerButton.setOnClickListener(this::onAnswerClick);
        }
        // Report is wired for both call directions.
        reportContainer.setOnClickListener(this::onReportClick);
        setUserInfo(userInfo);
    }

    private void onRejectClick(View v) {
        notifyAction(ACTION_REJECT);
    }

    private void onHangUpClick(View v) {
        notifyAction(ACTION_HANG_UP);
    }

    private void onAnswerClick(View v) {
        notifyAction(ACTION_ANSWER);
    }

    private void onReportClick(View v) {
        notifyAction(ACTION_REPORT);
    }

    private void setUserInfo(final UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Thumbnail width: 100dp converted to pixels for the current density.
        final int size = DensityUtils.dp2px(MyApp.getInstance(), 100f);
        if (isOutgoing) {
            final ImageView otherAvatarView = findViewById(R.id.iv_video_call_head_other);
            final ImageView mineAvatarView = findViewById(R.id.iv_video_call_head_mine);
            // An outgoing call shows both avatars; the user's own comes from the app's user info.
            ImageLoader.with(getContext())
                    .load(ImageUrlHelper.withWidthThumbnail(MyApp.getInstance().getUserInfo().getHeadPortrait(), size))
                    .into(mineAvatarView);
            if (userInfo.getPortraitUri() != null) {
                ImageLoader.with(getContext())
                        .load(ImageUrlHelper.withWidthThumbnail(userInfo.getPortraitUri().toString(), size))
                        .into(otherAvatarView);
            }
        } else {
            nameView.setText(userInfo.getName());
            // extra holds a JSON string parsed into RongUserInfoExtraInfo, whose grade fills the
            // score text.
            RongUserInfoExtraInfo extraInfo
                    = MyApp.getInstance().getGson().fromJson(userInfo.getExtra(), RongUserInfoExtraInfo.class);
            scoreView.setText(getContext().getString(R.string.video_call_points_input, extraInfo.grade));
            if (userInfo.getPortraitUri() != null) {
                ImageLoader.with(getContext())
                        .load(ImageUrlHelper.withWidthThumbnail(userInfo.getPortraitUri().toString(), size))
                        .into(avatarView);
            }
        }
    }

    private void notifyAction(final int action) {
        // A click is dropped when no listener is set or when ClickGuard.isFastClick() reports it
        // too soon after a previous one.
        if (listener != null && !ClickGuard.isFastClick()) {
            listener.onAction(action);
        }
    }

    /**
     * Hides both pre-answer panels, whichever side started the call.
     */
    private void showCallingState() {
        beforeAcceptedContainer.setVisibility(GONE);
        receiverContainer.setVisibility(GONE);
        callingContainer.setVisibility(VISIBLE);
    }

    public void setDuration(long duration) {

        // Milliseconds are truncated to whole seconds. Example: 3725400 ms gives 3725 s, split
        // into 01 h, 02 min and 05 s; hours above 99 print more than two digits.
        int seconds = (int) (duration / 1000);

        String hour = new DecimalFormat("00").format(seconds / 3600);
        String minute = new DecimalFormat("00").format((seconds % 3600) / 60);
        String second = new DecimalFormat("00").format(seconds % 60);
        final String text = getResources().getString(R.string.video_call_chat_time, hour, minute, second);

        // Posted so the TextView is updated on the UI thread even when a timer calls from another
        // thread.
        post(() -> setTimeText(text));
    }

    private void setTimeText(String time) {
        timeView.setText(time);
    }

    /**
     * Call once the call connects: it shows the calling panel and binds the gift, camera, close,
     * translate and input buttons.
     */
    public void setupInCallViews() {
        showCallingState();
        findViewById(R.id.fyt_gift)
                .setOnClickListener(this::onGiftClick);
        changeCameraButton.setOnClickListener(this::onCameraClick);
        findViewById(R.id.fyt_close)
                .setOnClickListener(this::onCloseClick);
        translateContainer.setOnClickListener(this::onTranslateClick);
        inputContainer.setOnClickListener(this::onInputClick);
    }

    private void onGiftClick(View v) {
        notifyAction(ACTION_GIFT);
    }

    private void onCameraClick(View v) {
        notifyAction(ACTION_SWITCH_CAMERA);
    }

    private void onCloseClick(View v) {
        notifyAction(ACTION_CLOSE);
    }

    private void onTranslateClick(View v) {
        // Toggled before notifying, so the selected state flips even when the fast-click guard
        // drops the action.
        translateContainer.setSelected(!translateContainer.isSelected());
        notifyAction(ACTION_TRANSLATE);
    }

    private void onInputClick(View v) {
        //弹出输入框
        notifyAction(ACTION_INPUT);
    }

    public void addTransMessage(final String original, final String translation, final boolean isSelf) {
        // Posted because results may arrive off the UI thread, and addMessage touches the adapter
        // and views.
        post(() -> postTransMessage(original, translation, isSelf));
    }

    private void postTransMessage(String original, String translation, boolean isSelf) {
        if (transView != null) {
            transView.addMessage(original, translation, isSelf);
        }
    }

    public void showRemainingTime(long remain) {
        // Integer seconds, so a notice appears only when the value lands on the exact second:
        // 300999 ms gives 300 s and a 5-minute notice, while 301000 ms gives none. Notices exist
        // for 10, 5, 3 and 1 minutes.
        remain = remain / 1000;
        if (remain == 600L
                || remain == 300L
                || remain == 180L
                || remain == 60L) {
            final String text = getResources().getString(R.string.video_call_last_time,
                    (int) (remain / 60L));
            post(() -> showRenewToast(text));
        }
    }

    private void showRenewToast(String text) {
        renewToastView.setVisibility(VISIBLE);
        renewToastView.setText(text);
        // Hidden again after three seconds.
        postDelayed(this::hideRenewToast, 3_000);
    }

    private void hideRenewToast() {
        renewToastView.setVisibility(INVISIBLE);
    }

    public void showToast(final int toastRes) {
        post(() -> displayToast(toastRes));
    }

    private void displayToast(int toastRes) {
        toastView.setVisibility(VISIBLE);
        toastView.setText(toastRes);
        // Hidden again after two seconds; the remaining-time notice uses a separate view and
        // timer.
        postDelayed(this::hideToast, 2_000);
    }

    private void hideToast() {
        toastView.setVisibility(INVISIBLE);
    }

    public void setTransVisible(int visibility) {
        // Affects only the translate toggle; the transcript list keeps its own visibility.
        translateContainer.setVisibility(visibility);
    }

    public FrameLayout getFytContainer() {
        return fytContainer;
    }
}
