/*
 * Runs one side of a paid one-to-one video call. It reads caller or callee data from the launching
 * intent, registers with CallManager for signalling, asks the presenter for an Agora token and,
 * once the call is accepted, joins the Agora channel and draws local and remote video into two
 * containers that can be swapped. Peer commands arrive through onCommand and are handled on the UI
 * thread by dispatchCommand. CallManager timer callbacks compare used and billed minutes with the
 * wallet balance, which can show a recharge dialog or submit the finish request. Several paths end
 * the call by leaving the channel, whose onLeaveChannel callback finishes this screen, and
 * onDestroy then releases the engine, capture objects, ringtone and timeout handler. The window
 * keeps FLAG_SECURE except while a report screenshot is captured through MediaProjection.
 */
package com.melnetro.timi.ui.chat.video;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.AgoraToken;
import com.melnetro.timi.data.FinishVideoCallResultInfo;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.data.MineWalletInfo;
import com.melnetro.timi.data.PayDrillProductInfo;
import com.melnetro.timi.data.PayDrillProductInfoWrapInfo;
import com.melnetro.timi.data.RewardGiftInfo;
import com.melnetro.timi.data.RongUserInfoExtraInfo;
import com.melnetro.timi.data.VideoCallDetectionResult;
import com.melnetro.timi.dialog.VideoTranslateDialog;
import com.melnetro.timi.event.ConnectErrorEvent;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.event.ReloadEvent;
import com.melnetro.timi.im.call.CallManager;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.rong.VideoCallUtil;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.ui.chat.ChatView;
import com.melnetro.timi.ui.chat.reward.ChatRewardActivity;
import com.melnetro.timi.ui.chat.reward.detail.ChatRewardDetailActivity;
import com.melnetro.timi.ui.mine.evaluate.VideoEvaluateActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.CacheUtils2;
import com.melnetro.timi.utils.DialogUtil;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.utils.OrderRejectCounter;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.keyboard.KeyboardUtils;
import com.melnetro.timi.utils.keyboard.ProximitySensorHelper;
import com.melnetro.timi.widget.VideoCallView;
import com.melnetro.timi.widget.VideoChatInputView;

import io.agora.rtc.Constants;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.nio.ByteBuffer;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * Acts as the CallManager listener for signalling and timer events, and as the action listener for
 * the buttons of VideoCallView.
 */
public class VideoCallActivity2 extends SpeechTranslateActivity implements CallManager.CallListener, VideoCallView
        .OnCallActionListener {
    private static final String TAG = "VideoCallActivity2";
    /**
     * Request code for RechargeActivity; a successful result reloads the wallet in
     * onActivityResult.
     */
    private static final int REQUEST_RECHARGE = 1001;
    /**
     * Request code for the system screen-capture consent screen started in requestMediaProjection.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 1002;
    private static final boolean DEBUG = false;
    /**
     * Intent extra keys written by the caller-side start method and read back in initView.
     */
    private static final String EXTRA_USER_ID = "timiId";
    private static final String EXTRA_AVATAR = "bundle_avatar";
    private static final String EXTRA_LANGUAGE = "bundle_language";
    private static final String EXTRA_ORDER_NUM = "bundle_order_num";
    private static final String EXTRA_COUNTRY = "bundle_key_country";
    private static final String EXTRA_SEX = "bundle_key_sex";
    /**
     * Request code for ChatRewardActivity; a successful result carries the chosen gift code.
     */
    private static final int REQUEST_GIFT = 600;
    /**
     * 30 000 ms: the caller waits this long for an answer before onCallTimeout runs.
     */
    private static final long TIMEOUT_MS = 30 * 1000;
    @BindView(R.id.input_panel)
    VideoChatInputView mChatInputView;
    @BindView(R.id.video_call_view)
    VideoCallView mVideoCallView;
    @BindView(R.id.fyt_container)
    ViewGroup mFytContainer;
    @BindView(R.id.fl_video_call_container_local)
    FrameLayout mFytVideoLocal;
    @BindView(R.id.fl_video_call_container_remote)
    FrameLayout mFytVideoRemote;
    @BindView(R.id.img_change_content)
    View mViewChangeContent;
    @BindView(R.id.card_small_camera)
    View mViewSmallCamera;
    private UserInfo userInfo;
    private boolean isCaller;
    /**
     * Set when a low-balance dialog was wanted but the wallet was not loaded yet; the next wallet
     * emission or time update shows the dialog and showPayDialog clears the flag.
     */
    private boolean moneyDialogPending = false;
    private PayDrillProductInfo videoProduct;
    private MineWalletInfo walletInfo;
    private VideoTranslateDialog translateDialog;
    /**
     * When true, local video is drawn in the remote container and remote video in the local one.
     */
    private boolean videoSwapped = false;
    /**
     * Becomes true once the pay dialog has been shown, so later low-balance checks do not reopen
     * it unless moneyDialogPending is set.
     */
    private boolean hasShowMoneyNo3Minutes = false;
    private ProximitySensorHelper proximitySensor;
    private String peerId;
    /**
     * Written by the wallet subscription and by onTimeUpdate; the gift button reads it to open the
     * pay dialog instead of the gift screen.
     */
    private boolean lowBalance = false;
    /**
     * Full-screen view added on top of the decor view when the channel is joined, and removed in
     * onDestroy or when blocked.
     */
    private View coverView;
    private String avatarUrl;
    private Ringtone ringtone;
    private Handler timeoutHandler;
    private boolean translateOn;
    /**
     * Starts as true, so no pay dialog can appear before the first onResume.
     */
    private boolean isPaused = true;
    /**
     * Remembered so swapVideoViews can rebuild the remote surface for the same user.
     */
    private int lastRemoteUid;
    private RtcEngine rtcEngine;
    /**
     * Lets onTimeUpdate run the detection check only when usedMinutes changes.
     */
    private long lastUsedMinutes;
    /**
     * Set in joinChannel; onBlockedEvent reads it to choose between hanging up a live call and
     * cancelling one that has not started.
     */
    private boolean callStarted = false;
    private boolean isBlocked;
    private String orderNumber;
    private String country;
    /**
     * When true, the next getBalanceMinutes call subtracts one unit price from the cached wallet
     * amount and clears the flag.
     */
    private boolean pendingDeduct;
    /**
     * True while FLAG_SECURE is removed for screen capture; showLoading shows nothing during that
     * time.
     */
    private boolean secureFlagCleared = false;
    private int sex;
    /**
     * Screen-capture state: the projection and virtual display are created in onActivityResult and
     * released there after one frame, or in onDestroy.
     */
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    /**
     * Screen metrics read in initView and used to size the virtual display for capture.
     */
    private int densityDpi;
    private int screenWidth;
    private int screenHeight;
    /**
     * Receives the mirrored frames; it is created in initView with room for two images at once.
     */
    private ImageReader imageReader;
    /**
     * Registered in initRtcEngine. Each recorded microphone frame is passed to feedAudio, which
     * supplies the speech translation.
     */
    private IAudioFrameObserver audioObserver = new IAudioFrameObserver() {
        @Override
        public boolean onRecordFrame(byte[] bytes, int i, int i1, int i2, int i3) {
            // Returning true keeps the frame flowing to the engine unchanged.
            feedAudio(bytes, bytes.length);
            return true;
        }

        @Override
        public boolean onPlaybackFrame(byte[] bytes, int i, int i1, int i2, int i3) {
            return true;
        }
    };
    /**
     * Agora invokes these callbacks off the UI thread, so any view work is posted with
     * runOnUiThread.
     */
    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onRemoteVideoStateChanged(int uid, int state) {
            super.onRemoteVideoStateChanged(uid, state);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Logger.e(TAG, "JOIN ERROR:" + err);
            // Every error code other than 18 makes the engine leave the channel, which leads to
            // onLeaveChannel and closes this screen.
            if (18 != err) {
                rtcEngine.leaveChannel();
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            Logger.e(TAG, "FIRST REMOTE VIDEO DECODED UID:" + uid);
            // A surface is attached only once the first remote frame is decoded, so the remote
            // container stays empty until video arrives.
            runOnUiThread(() -> {
                setupRemoteVideo(uid);
            });
        }

        @Override
        public void onJoinChannelSuccess(String s, int i, int i1) {
            super.onJoinChannelSuccess(s, i, i1);
            Logger.e(TAG, "JOIN SUCC UID:" + i);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Logger.e(TAG, "JOINED UID:" + uid);
        }

        @Override
        public void onUserOffline(final int uid, int i1) {
            super.onUserOffline(uid, i1);
            Logger.e(TAG, "用户离线:" + uid);
            // Remote user going offline is treated as the end of the call and submits the finish
            // request.
            runOnUiThread(VideoCallActivity2.this::onRemoteOffline);
        }

        @Override
        public void onLeaveChannel(RtcStats rtcStats) {
            super.onLeaveChannel(rtcStats);
            Logger.e(TAG, "离开频道 状态: " + rtcStats);
            // Reward screens opened during the call are closed together with this activity.
            ActivityUtils.finishActivities(ChatRewardActivity.class, ChatRewardDetailActivity.class);
            finish();
        }
    };
    private boolean firstWalletLoad = true;
    /**
     * One shared instance, so removeCallbacks in scheduleTimeout and onDestroy cancels exactly the
     * callback that was posted.
     */
    private Runnable timeoutRunnable = VideoCallActivity2.this::onCallTimeout;

    @NonNull
    @Override
    public VideoCallPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Caller entry point. The order number becomes the channel id, and language, country and sex
     * describe the peer for translation and evaluation.
     */
    public static void start(Context context, String timiId, String avatar, String orderNum, String language, String country, int sex) {
        Intent intent = new Intent(context, VideoCallActivity2.class);
        intent.putExtra(EXTRA_USER_ID, timiId);
        intent.putExtra("caller", true);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_LANGUAGE, language);
        intent.putExtra(EXTRA_ORDER_NUM, orderNum);
        intent.putExtra(EXTRA_COUNTRY, country);
        intent.putExtra(EXTRA_SEX, sex);
        context.startActivity(intent);
    }

    /**
     * Callee entry point for an incoming call. NEW_TASK lets a non-Activity context start it, and
     * the caller flag is false so initView takes the branch based on userInfo.
     */
    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, VideoCallActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("caller", false);
        context.startActivity(intent);
    }

    public static void startById(Context context, String timiId) {}

    @Override
    protected void onDestroy() {
        // The pay dialog and cover view are removed before super.onDestroy; capture objects,
        // ringtone, CallManager state, the Agora engine, the pending timeout and the sensor
        // listener are released after it.
        dismissTranslateDialog();
        removeCoverView();
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        toggleRingtone(false);
        CallManager.getInstance().reset();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            // RtcEngine.destroy is static and releases the single engine instance, so a later call
            // has to create the engine again in initRtcEngine.
            RtcEngine.destroy();
            rtcEngine = null;
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler = null;
        }
        if (proximitySensor != null) {
            proximitySensor.setListener(null);
            proximitySensor.stop();
        }
    }

    private void removeCoverView() {
        if (coverView != null) {
            // The cover view is removed from the window of the VideoCallActivity2 instance that
            // ActivityUtils tracks, and only while that activity is not finishing.
            Activity activity = ActivityUtils.getActivity(VideoCallActivity2.class);
            if (activity != null && !activity.isFinishing()) {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(coverView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        mChatInputView.dismissPanels();
        if (mChatInputView.getVisibility() == View.VISIBLE) {
            mChatInputView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        // The secure flag is added before the layout is set, so the call screen is protected from
        // screenshots and recordings from its first frame.
        addSecureFlag();
        return R.layout.activity_video_call2;
    }

    private void addSecureFlag() {
        secureFlagCleared = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Removing FLAG_SECURE is required before MediaProjection can see the window content;
     * addSecureFlag restores it after capture, cancellation or a failed upload.
     */
    private void clearSecureFlag() {
        secureFlagCleared = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void initView() {
        //设置小视频离顶部距离
        int margin = getViewTopMargin(mViewSmallCamera);
        // A margin of 0 leaves the default position of the camera-switch control unchanged.
        if (margin != 0) {
            mVideoCallView.setChangeCameraMarginTop(margin);
        }
        initChatInput();
        // API 26 and later can ask the system to dismiss the keyguard; API 27 and later use the
        // activity methods for showing over the lock screen, and older releases use window flags
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        } else {
            //解锁屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        // A missing caller extra counts as an incoming call.
        isCaller = getIntent().getBooleanExtra("caller", false);
        userInfo = getIntent().getParcelableExtra("userInfo");
        country = getIntent().getStringExtra(EXTRA_COUNTRY);
        sex = getIntent().getIntExtra(EXTRA_SEX, 0);
        String channelId = null;

        // For the caller, the order number passed to start doubles as the channel id given to the
        // presenter and to CallManager.
        if (isCaller) {
            channelId = getIntent().getStringExtra(EXTRA_ORDER_NUM);
            presenter.setChannelId(channelId);
        }
        // Only the caller path leaves userInfo empty, so peer data comes from the separate extras;
        // the callee path reads them from the Rong user info.
        if (userInfo == null) {
            peerId = getIntent().getStringExtra(EXTRA_USER_ID);
            avatarUrl = getIntent().getStringExtra(EXTRA_AVATAR);
            String peerLanguage = getIntent().getStringExtra(EXTRA_LANGUAGE);

            //加载翻译组合
            TranslateManager.getInstance().setOther(peerLanguage, country);
            // The translate control is shown only when the peer language differs from the user's
            // own language.
            mVideoCallView.setTransVisible(!TextUtils.equals(MyApp.getInstance().getUserInfo().getLanguage(),
                    peerLanguage) ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(avatarUrl)) {
                // With an avatar URL a minimal UserInfo is built with an empty name; otherwise the
                // cached Rong profile for the peer is used.
                userInfo = new UserInfo(peerId, "", Uri.parse(avatarUrl));
            } else {
                userInfo = ImUtils.getCachedUserInfo(peerId);
            }
        } else {
            peerId = userInfo.getUserId();
            RongUserInfoExtraInfo info = ImUtils.parseExtraInfo(userInfo);
            if (info != null) {
                //加载翻译组合
                TranslateManager.getInstance().setOther(info.language, info.country);
                // For the callee, the channel id comes from the order number stored in the
                // caller's user-info extra; if that extra cannot be parsed, the channel id stays
                // null.
                channelId = info.orderNum;
                mVideoCallView.setTransVisible(!TextUtils
                        .equals(MyApp.getInstance().getUserInfo().getLanguage(), info.language) ? View.VISIBLE : View
                        .GONE);
            }
        }
        // CallManager must be initialised before setupCall and dial, because both sides send
        // signalling through it with this activity as listener.
        CallManager.getInstance().init(peerId, channelId, isCaller, this);
        mVideoCallView.setupCall(userInfo, isCaller, this);
        // The caller asks for camera and microphone and then dials; the callee only rings until
        // the answer action.
        if (isCaller) {
            mFytContainer.setBackgroundColor(Color.BLACK);
            requestCallPermissions();
        } else {
            toggleRingtone(true);
        }

        //获取agora所需参数
        if (isCaller) {
            // Both sides build the same token key with the caller's id first. Caller "A" calling
            // "B" sends "A"+"B"; the callee's peerId is "A" and its own id is "B", so it also
            // sends "AB".
            presenter.requestAgoraToken(MyApp.getInstance().getRongUserId() + peerId);
        } else {
            presenter.requestAgoraToken(peerId + MyApp.getInstance().getRongUserId());
        }

        //拿到分辨率.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        //截屏需要用到的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // RGBA_8888 at full screen size matches the per-pixel layout that onActivityResult
            // copies into an ARGB_8888 bitmap.
            imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        }
    }

    private void initChatInput() {
        //默认聊天底部栏隐藏，展示item菜单动作
        mChatInputView.setVisibility(View.GONE);
        //键盘默认高度
        mChatInputView.setKeyboardHeight(AppCache.getKeyboardHeight());
        // The input view needs a ChatView, but during a call only sendText does anything; every
        // other callback is a no-op.
        mChatInputView.setChatView(new ChatView() {
            @Override
            public boolean isBlockedNoticeLast() {
                return false;
            }

            @Override
            public void showUserInfo(IMUserInfo info) {}

            @Override
            public void onRecordStart() {}

            @Override
            public void pickPicture() {}

            @Override
            public void updateMessage(Message message, int position) {}

            @Override
            public void showMessages(List<Message> list) {}

            @Override
            public void sendVideo(String videoPath, String thumbPath, long duration) {}

            @Override
            public void removeMessage(final int messageId) {}

            @Override
            public void refreshMessages() {}

            @Override
            public void onTranslationToggled(boolean on) {}

            @Override
            public void showToast(String text) {}

            @Override
            public void recordVideo() {}

            @Override
            public void onGiftClick() {}

            @Override
            public void pickFile() {}

            @Override
            public void showBlacklistTip() {}

            @Override
            public void onRecordCancel() {

            }

            @Override
            public void onVideoCallClick() {}

            @Override
            public void onRecordSend() {}

            @Override
            public void onVoiceClick() {}

            @Override
            public void onCameraClick() {}

            @Override
            public void onInputTextChanged() {}

            @Override
            public void onImageClick() {}

            @Override
            public void sendText() {
                String data = mChatInputView.getText().toString();
                if (!TextUtils.isEmpty(data)) {
                    // Typed text is sent through translateResult. The field is then cleared and
                    // the keyboard and bar hidden, and empty text leaves the input open.
                    translateResult(data);
                    mChatInputView.setText("");
                    mChatInputView.hideKeyboard();
                    mChatInputView.setVisibility(View.GONE);
                }
            }
        });

        mChatInputView.setTranslationOn(TranslateManager.getInstance().isChatTrans());
    }

    @Override
    protected void initData() {
        //请求产品信息
        presenter.loadProduct(false);
        //请求钱包信息数据
        presenter.loadWallet();
    }

    @Override
    protected void initListener() {
        // Each wallet emission recomputes billed time from the balance. The first emission never
        // opens the dialog. Later ones open it only for a resumed caller whose balance is low and
        // whose dialog has not yet been shown, or when a dialog is pending.
        addDisposable(((VideoCallPresenter) presenter).walletObservable().subscribe(wrap -> {
            walletInfo = wrap.wallet;
            long bal = getBalanceMinutes();
            long min = CallManager.getInstance().updateBilledMinutes(bal);
            // Under 3 counts as low, the same threshold onTimeUpdate uses for billedMinutes.
            lowBalance = min < 3;
            if (!isPaused && !firstWalletLoad && isCaller && ((lowBalance && !hasShowMoneyNo3Minutes) || moneyDialogPending)) {
                //余额不足
                Logger.debug("initEvent   余额不足");
                notifyLowBalance(false);
            }
            Logger.debug(" initEvent  mHasShowMoneyNo3Minutes   " + hasShowMoneyNo3Minutes);
            firstWalletLoad = false;
        }));
        // Reported heights are passed on to the chat input bar, and positive values are stored as
        // the default keyboard height.
        proximitySensor = new ProximitySensorHelper(this);
        //键盘高度发生改变时回调
        proximitySensor.setListener((height, flags) -> {
            //将高度同步到聊天底部输入栏
            mChatInputView.onKeyboardHeightChanged(height);
            if (height > 0) {
                AppCache.saveKeyboardHeight(height);
            }
        });
        // Starting is posted to the view queue, so the helper begins only after the view is
        // attached.
        mVideoCallView.post(this::startProximitySensor);
    }

    private void startProximitySensor() {
        proximitySensor.start();
    }

    @NonNull
    public VideoCallPresenter newPresenter() {
        return new VideoCallPresenter(this);
    }

    @Override
    public void onProductLoaded(boolean success) {
        if (success) {
            //按余额更新可通话时长
            CallManager.getInstance().updateBilledMinutes(getBalanceMinutes());
        } else {
            ToastUtils.showShort(R.string.video_call_order_no_error);
        }
    }

    @Override
    public void onCallAllowed(boolean success) {
        if (!success) {
            finish();
        }
    }

    @Override
    public void onChannelReady() {
        //JOIN ROOM
        int ret = joinChannel();
        if (ret == 0) {
            String channel = presenter.getAgoraToken().getChannelName();
            CallManager.getInstance().accept(channel);
            //被叫接通后展示小摄像头
            showSmallCameraView();
        } else if (ret != 17) {
            showMessage("Join error : " + ret);
            finish();
        }
    }

    @Override
    public void onFinishRequested() {
        finish();
    }

    @Override
    public void onCallFinished(FinishVideoCallResultInfo caseBean) {
        CallManager.getInstance().reset();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (!isBlocked) {
            if (isCaller) {
                String peerLanguage = getIntent().getStringExtra(EXTRA_LANGUAGE);
                VideoEvaluateActivity.start(1, this, MyApp.getInstance().getRongUserId(), peerId, avatarUrl, caseBean
                        .videoTime, (int) caseBean.consume, CallManager.getInstance().getOrderNum(), sex, peerLanguage);
                Logger.info("发起者发出：" + "comsume: " + caseBean.consume + "; duration: " + caseBean.videoTime + "; sex: " + sex);
            } else {
                RongUserInfoExtraInfo info = ImUtils.parseExtraInfo(userInfo);
                if (info != null) {
                    VideoEvaluateActivity.start(2, this, MyApp.getInstance().getRongUserId(), peerId, userInfo
                            .getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString(), caseBean.videoTime,
                            caseBean.consume, CallManager.getInstance().getOrderNum(), info.sex, info.language);
                    Logger.info("服务者发出：" + "comsume: " + caseBean.consume + "; duration: " + caseBean.videoTime + "; sex: " + info.sex + "; " +
                            "remark: " + info.remark);
                }
            }
        }
        leaveRtcChannel();
    }

    @Override
    public void leaveRtcChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    @Override
    public void onDetectionResult(VideoCallDetectionResult result) {
        if (result.shouldFinishVideo()) {
            CallManager.getInstance().reset();
            submitCallFinish();
        }
    }

    @Override
    public void showProduct(PayDrillProductInfoWrapInfo productInfos) {
        // The video product price depends on the peer country passed in the intent.
        videoProduct = productInfos.getVideoCallProduct(country);
    }

    @Override
    protected void showTranslation(String message, String nativeMessage) {
        CallManager.getInstance().sendSubtitle(message, nativeMessage);
        mVideoCallView.addTransMessage(message, nativeMessage, true);
    }

    private void requestCallPermissions() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissions(PermissionHelper.getCameraMicPermissions());
        permissionHelper.requestPermissions((allGranted) -> {
            if (allGranted) {
                // Dialing starts the 30 s answer timeout; CALL_ACCEPT cancels it and onCallTimeout
                // fires otherwise.
                CallManager.getInstance().dial();
                scheduleTimeout(true);
            } else {
                finish();
            }
        });
    }

    /**
     * Callee answer path: only when camera and microphone are granted does the presenter answer
     * the order. A denial leaves the incoming-call screen open.
     */
    private void requestCameraPermissions() {
        mFytContainer.setBackgroundColor(Color.BLACK);
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissions(PermissionHelper.getCameraMicPermissions());
        permissionHelper.requestPermissions((allGranted) -> {
            if (allGranted) {
                presenter.answerCall(CallManager.getInstance().getOrderNum());
            }
        });
    }

    private void showSmallCameraView() {
        mVideoCallView.setupInCallViews();
        mViewSmallCamera.setVisibility(View.VISIBLE);
    }

    /**
     * Returns -1 without a token. Otherwise it covers the window and marks the call as started,
     * then builds the engine before enabling media and local video, because both use rtcEngine.
     * The SDK's join result is returned.
     */
    private int joinChannel() {
        AgoraToken agoraToken = presenter.getAgoraToken();

        if (agoraToken != null) {

            addCoverView();
            callStarted = true;
            //初始化 : TO JOIN CHANNEL
            initRtcEngine();
            enableVideoAndAudio();
            setupLocalVideo();

            int uid = parseUid(agoraToken.getUid());
            Logger.e(TAG, "Token received");
            return rtcEngine.joinChannel(agoraToken.getToken(), agoraToken.getChannelName(), "额外信息", uid);
        }
        return -1;
    }

    private void addCoverView() {
        Activity activity = ActivityUtils.getActivity(VideoCallActivity2.class);
        // The null check limits the cover to one per screen, even though joinChannel can run from
        // both onChannelReady and CALL_ACCEPT.
        if (coverView == null && activity != null && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            coverView = new View(this);
            coverView.setId(R.id.bg_video_call_cover);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            coverView.setBackgroundResource(R.color.me_container_bg);
            coverView.setLayoutParams(layoutParams);
            decorView.addView(coverView);
        }
    }

    @Override
    public void onCommand(String peer, CommandMessage commandMessage) {
        runOnUiThread(() -> {
            handleCommand(peer, commandMessage);
        });
    }

    private void handleCommand(String peer, CommandMessage commandMessage) {
        // Commands that arrive while the screen is closing are dropped.
        if (!isFinishing()) {
            Logger.e(TAG, "VideoCall incoming message:" + peer);
            dispatchCommand(peer, commandMessage);
        }
    }

    /**
     * "123" gives 123, while a non-numeric or null uid throws inside parseInt and gives 0.
     */
    private int parseUid(String uid) {
        try {
            return Integer.parseInt(uid);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onTimeUpdate(long usedMinutes, long billedMinutes, boolean limitReached) {
        // Balance counts as low when billedMinutes is under 3, or when it leads usedMinutes by less
        // than 2. For example, billedMinutes 10 and usedMinutes 9 differ by 1, so the flag turns on.
        lowBalance = billedMinutes < 3 || (billedMinutes - usedMinutes) < 2;
        // Only the paying caller sees the dialog; the callee is never shown it.
        if (lowBalance && isCaller) {
            //如果没有显示过余额不足就显示余额不足，对于被叫就不显示
            if (!hasShowMoneyNo3Minutes || moneyDialogPending) {
                notifyLowBalance(false);
            }
        }
        // Detection is checked once per distinct usedMinutes value, so repeated updates with the
        // same value trigger no extra checks.
        if (lastUsedMinutes != usedMinutes) {
            lastUsedMinutes = usedMinutes;
            presenter.checkDetection();
        }
        // The call ends only once the timer reports limitReached and usedMinutes has passed
        // billedMinutes. The finish request is posted to the UI thread.
        if (limitReached && (billedMinutes - usedMinutes) < 0) {
            runOnUiThread(VideoCallActivity2.this::submitCallFinishFromTimer);
        }
    }

    @Override
    public void onClockTick(long duration, long remain) {
        // Both sides see elapsed time, and only the caller sees the remaining time.
        mVideoCallView.setDuration(duration);
        if (isCaller) {
            mVideoCallView.showRemainingTime(remain);
        }
    }

    private void submitCallFinishFromTimer() {
        // Finish type 1 is sent by the caller and 2 by the callee, as in submitCallFinish and
        // hangUpCall.
        presenter.submitFinish(CallManager.getInstance().getOrderNum(), isCaller ? 1 : 2);
    }

    @Override
    public void onSendError(Message message, RongIMClient.ErrorCode errorCode) {
        showMessage(errorCode.getMessage());
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ConnectErrorEvent(errorCode));
        }
        finish();
    }

    private void dispatchCommand(String peer, CommandMessage commandMessage) {
        // The string passed as peer is used as the command name.
        switch (peer) {
            case "CALL_REJECT":
                ToastUtils.showShort(R.string.video_call_toast_reject);
                // Reject, busy and cancel close the screen after 2 s, so the toast is still
                // visible while it closes.
                finishAfterDelay();
                break;
            case "CALL_HANGUP":
                // A remote hang-up only tells CallManager with mine false; the finish request is
                // left to the other side.
                hangUpCall(false);
                break;
            case "CALL_BUSY":
                ToastUtils.showShort(R.string.chat_video_busy);
                finishAfterDelay();
                break;
            case "CALL_ACCEPT":
                // Acceptance cancels the caller's 30 s timeout before joining; join results are
                // handled as in onChannelReady.
                scheduleTimeout(false);
                mVideoCallView.showToast(R.string.video_call_toast_accept);
                int ret = joinChannel();
                if (ret == 0) {
                    showSmallCameraView();
                } else if (ret != 17) {
                    showMessage("Join error : " + ret);
                    finish();
                }
                break;
            case "CALL_CANCEL":
                mVideoCallView.showToast(R.string.chat_video_cancel_opposite);
                finishAfterDelay();
                break;
            case "CALL_TIMEOUT":
                if (!isCaller) {
                    // A callee whose incoming call times out counts it as a rejected order, while
                    // a caller is told the peer is busy.
                    OrderRejectCounter.incrementRejectCount();
                } else {
                    ToastUtils.showShort(R.string.chat_video_busy);
                }
                Logger.e(TAG, "对方呼叫超时???");
                finish();
                break;
            case "CALL_VIDEO_SWITCH_TRANS":
                // The peer already toggled, so this side flips its own flag without sending the
                // command back.
                translateOn = !translateOn;
                applyTranslation(translateOn);
                break;
            case "CALL_VIDEO_SUBTITLE":
                // The parsed array holds the text at index 0 and the native text at index 1,
                // matching showTranslation.
                String[] subtitles = VideoCallUtil.parseSubtitle(commandMessage);
                mVideoCallView.addTransMessage(subtitles[0], subtitles[1], false);
                break;
            default:
                Log.e(TAG, "未定义该视频信令:"+peer);
                break;
        }
    }

    private void initRtcEngine() {
        try {
            // Encodes 1280x720 at 30 fps and 1380 Kbps with adaptive orientation. Any exception is
            // only printed, so later calls run against whatever rtcEngine holds.
            rtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), rtcEventHandler);
            rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(new VideoEncoderConfiguration
                    .VideoDimensions(1280, 720), VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 1380,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
            rtcEngine.registerAudioFrameObserver(audioObserver);
            //设置美颜
            BeautyOptions beautyOptions = new BeautyOptions(1, 0.5f, 0.5f, 0.5f);
            rtcEngine.setBeautyEffectOptions(true, beautyOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableVideoAndAudio() {
        rtcEngine.enableVideo();
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        // Recorded audio is delivered at 16 000 Hz, mono, 160 samples per callback, which is 10 ms
        // per frame for the audio observer.
        rtcEngine.setRecordingAudioFrameParameters(16000, 1, 0, 160);
    }

    private void setupLocalVideo() {
        // The surface in the small container is marked as a media overlay, so it is drawn above
        // the full-screen surface; the flag follows videoSwapped.
        FrameLayout container = videoSwapped ? mFytVideoRemote : mFytVideoLocal;
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        surface.setZOrderMediaOverlay(!videoSwapped);
        container.addView(surface);
        rtcEngine.setupLocalVideo(new VideoCanvas(surface, 1, 0));
    }

    private void setupRemoteVideo(int uid) {
        lastRemoteUid = uid;
        FrameLayout container = videoSwapped ? mFytVideoLocal : mFytVideoRemote;
        // A container that already holds a surface is left alone, so repeated first-frame
        // callbacks do not stack surfaces; swapVideoViews empties both containers first.
        if (container.getChildCount() >= 1) {
            return;
        }

        SurfaceView surface = RtcEngine.CreateRendererView(this);
        surface.setZOrderMediaOverlay(videoSwapped);
        container.addView(surface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surface, 1, uid));
        // The surface is tagged with the remote uid it renders.
        surface.setTag(uid);
    }

    private void submitCallFinish() {
        presenter.submitFinish(CallManager.getInstance().getOrderNum(), isCaller ? 1 : 2);
    }

    private void applyTranslation(boolean open) {
        if (open) {
            startSpeechTranslate();
        } else {
            stopSpeechTranslate();
        }
    }

    private long getBalanceMinutes() {
        // Returns a duration in milliseconds, not minutes. An amount of 95 at unit price 10 gives
        // 95/10 = 9 whole units by integer division, and 9 * 60 * 1000 = 540 000. Without a wallet
        // it returns 0, and without a product the price defaults to 10.
        if (walletInfo == null) {
            return 0;
        }

        int amount = walletInfo.rechargeAmount;
        int unitPrice = videoProduct == null ? 10 : videoProduct.unitPrice;
        // The deduction changes the cached wallet after amount was read, so it only affects the
        // next call.
        if (pendingDeduct) {
            pendingDeduct = false;
            walletInfo.rechargeAmount = walletInfo.rechargeAmount - unitPrice;
        }
        return (long) amount / unitPrice * 60L * 1000L;
    }


    private void onRemoteOffline() {
        submitCallFinish();
    }

    private void hangUpCall(boolean mine) {
        // Only a local hang-up submits the finish request; a remote one just updates CallManager.
        Logger.e(TAG, mine ? "自己挂断" : "对方挂断");
        CallManager.getInstance().hangUp(mine);
        if (mine) {
            presenter.submitFinish(CallManager.getInstance().getOrderNum(), isCaller ? 1 : 2);
        }
    }

    private void notifyLowBalance(boolean isClick) {
        // Without wallet data the dialog cannot be priced, so both loads are started and the
        // request is marked pending; the wallet subscription shows the dialog once data arrives.
        if (walletInfo == null) {
            presenter.loadProduct(false);
            presenter.loadWallet();
            //这里把其设置为true表示待弹出费用提示弹框
            moneyDialogPending = true;
            return;
        }
        runOnUiThread(() -> {
            showPayDialog(isClick);
        });
    }

    private void showPayDialog(boolean isClick) {
        // Nothing is shown while paused, and the pending flag stays set for the next check.
        if (!isPaused) {
            dismissTranslateDialog();
            // Any open dialog is dismissed first, so only one pay dialog exists at a time.
            translateDialog = new VideoTranslateDialog(this);
            translateDialog.setListener(this::onPayDialogSelected);
            int unitPrice = videoProduct != null ? videoProduct.unitPrice : 10;
            hasShowMoneyNo3Minutes = true;
            moneyDialogPending = false;
            translateDialog.show(unitPrice, isClick);
        }
    }

    private void onPayDialogSelected(int which) {
        // Choice 1 opens recharge; its result reloads the wallet and recomputes billed minutes.
        if (which == 1) {
            RechargeActivity.start(this, REQUEST_RECHARGE);
        }
    }

    private void dismissTranslateDialog() {
        if (translateDialog != null) {
            Dialog dialog = translateDialog.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gift results show the gift, send it to the peer and reload the wallet. Recharge results
        // reload the wallet. Capture consent starts grabbing one mirrored frame on an I/O thread.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_GIFT) {
                String code = data.getStringExtra(ChatRewardActivity.KEY_GIFT_CODE);
                RewardGiftInfo.showGift(this, RewardGiftInfo.getPresentID(code, 2));
                ImUtils.sendGiftMessage(code, peerId);
                presenter.loadWallet();
            } else if (requestCode == REQUEST_RECHARGE) {
                presenter.loadWallet();
            } else if (requestCode == REQUEST_SCREEN_CAPTURE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A placeholder emission moves the capture off the main thread; the upload is
                    // then sent from the main thread.
                    addDisposable(
                            io.reactivex.Observable.just("")
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .map(placeholder -> {
                                        if (mediaProjection != null) {
                                            mediaProjection.stop();
                                        }
                                        // A previous projection is stopped first, so only one
                                        // mirror runs.
                                        mediaProjection = projectionManager.getMediaProjection(resultCode, data);

                                        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", screenWidth, screenHeight, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);

                                        //等待第一帧画面
                                        Image image = imageReader.acquireLatestImage();
                                        // The first frame can take time to reach the reader, so it
                                        // is polled every 300 ms until one appears.
                                        while (image == null) {
                                            Thread.sleep(300);
                                            image = imageReader.acquireLatestImage();
                                        }

                                        int width = image.getWidth();
                                        int height = image.getHeight();

                                        final Image.Plane[] planes = image.getPlanes();
                                        final ByteBuffer buffer = planes[0].getBuffer();

                                        int pixelStride = planes[0].getPixelStride();
                                        int rowStride = planes[0].getRowStride();
                                        // Rows may carry extra bytes. With width 1080, pixel
                                        // stride 4 and row stride 4352, padding is 4352 - 4320 =
                                        // 32 bytes, or 8 pixels, so the bitmap is built 1088 wide
                                        // and then cropped to 1080.
                                        int rowPadding = rowStride - pixelStride * width;
                                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap
                                                .Config.ARGB_8888);
                                        bitmap.copyPixelsFromBuffer(buffer);
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);

                                        image.close();
                                        String fileName = "thumbnail" + MyApp.getInstance().getRongUserId();
                                        String thumbnailPath = CacheUtils2.getCachePath(fileName, ".jpg");
                                        if (virtualDisplay != null) {
                                            virtualDisplay.release();
                                            virtualDisplay = null;
                                        }
                                        if (mediaProjection != null) {
                                            mediaProjection.stop();
                                            mediaProjection = null;
                                        }
                                        // The projection and display are released before saving,
                                        // so the mirror stops after one frame.
                                        return CacheUtils2.saveBitmap(this, thumbnailPath, bitmap);
                                    })
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        presenter.uploadPicture(result);
                                    }, e -> {
                                        // On any failure the secure flag is restored here; on
                                        // success it is restored when the presenter calls
                                        // showPaths or showEmpty.
                                        addSecureFlag();
                                    })
                    );
                }
            }
        } else if (requestCode == REQUEST_SCREEN_CAPTURE) {
            // A cancelled consent screen restores the secure flag at once.
            addSecureFlag();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageReceiveEvent event) {
        if (event != null && event.message != null) {
            if (TextUtils.equals(peerId, event.message.getTargetId())) {
                if (event.message.getContent() instanceof RongIMCustomMessage) {
                    if (event.message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        if (TextUtils.equals(((RongIMCustomMessage) event.message.getContent()).getType(),
                                RongIMCustomMessage.MessageType.GIFT.toString())) {
                            showGiftFromJson(((RongIMCustomMessage) event.message.getContent()).getData());
                            presenter.loadWallet();
                            VideoCallUtil.markMessageRead(event.message);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedEvent(ReloadEvent event) {
        removeCoverView();
        //被拉黑
        isBlocked = true;
        if (callStarted) {
            hangUpCall(true);
        } else {
            // call not started
            CallManager.getInstance().cancel();
            finish();
        }
    }


    private void showGiftFromJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString(RongIMCustomMessage.KEY_GIFT_CODE);
            // A malformed payload is only printed and no gift is shown.
            RewardGiftInfo.showGift(this, RewardGiftInfo.getPresentID(code, 3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 切换小视频
    @OnClick(R.id.img_change_content)
    public void changeContent() {
        // Swapping needs a live engine, since both surfaces are rebuilt through it.
        if (rtcEngine != null) {
            swapVideoViews();
        }
    }

    public void swapVideoViews() {
        // Both containers are emptied before the surfaces are rebuilt, because setupRemoteVideo
        // skips any container that already has a child.
        videoSwapped = !videoSwapped;
        mFytVideoRemote.removeAllViews();
        mFytVideoLocal.removeAllViews();
        setupLocalVideo();
        setupRemoteVideo(lastRemoteUid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored incoming-call info once this screen is in front.
        VideoCallUtil.incomingCallInfo = null;
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including those through onLeaveChannel, uses the slide-down exit animation.
        overridePendingTransition(0, R.anim.down_out);
    }

    @Override
    public void showPaths(List<String> strings) {
        addSecureFlag();
        presenter.report(peerId, strings.get(0));
    }

    @Override
    public void showEmpty() {
        addSecureFlag();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside both the focused edit text and the input bar hides the keyboard,
        // closes the bar and consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isTouchOnEditTextOutside(getCurrentFocus(), ev)) {
                if (KeyboardUtils.isTouchOutside(mChatInputView, ev)) {
                    KeyboardUtils.hideKeyboard(this);
                    onBackPressed();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public synchronized void showLoading() {
        // Loading is suppressed while the secure flag is cleared.
        if (!secureFlagCleared) {
            super.showLoading();
        }
    }

    @Override
    public synchronized void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onTextReceived(String translatedString) {

    }

    private void doNothing() {}

    private void focusChatInput() {
        // Posted from ACTION_INPUT, so focus and the keyboard are requested after the bar has
        // become visible.
        mChatInputView.getEditText().requestFocus();
        mChatInputView.showKeyboard();
    }

    @Override
    public void onAction(int action) {
        switch (action) {
            case VideoCallView.ACTION_ANSWER:
                if (!isCaller) {
                    // Answering resets the callee's reject counter, and a hang-up at the incoming
                    // screen increments it.
                    OrderRejectCounter.resetRejectCount();
                }
                toggleRingtone(false);
                requestCameraPermissions();
                break;
            case VideoCallView.ACTION_HANG_UP:
                if (!isCaller) {
                    OrderRejectCounter.incrementRejectCount();
                }
                CallManager.getInstance().reject();
                finish();
                break;
            case VideoCallView.ACTION_REJECT: //挂断电话点击事件
                // Cancelling an outgoing call first asks for confirmation; only the OK action
                // cancels and closes.
                DialogUtil.showConfirmDialog(this, getString(R.string.video_call_confirm_hang_up), getString
                                (R.string.video_call_confirm_hang_up_wait), getString(R.string.OK),
                        Dialog::dismiss, dialog -> {
                            //对话框直接取消通话
                            dialog.dismiss();
                            CallManager.getInstance().cancel();
                            finish();
                        });
                break;
            case VideoCallView.ACTION_CLOSE:
                // Closing an active call is a local hang-up that submits the finish request.
                hangUpCall(true);
                break;
            case VideoCallView.ACTION_SWITCH_CAMERA:
                if (rtcEngine != null) {
                    rtcEngine.switchCamera();
                }
                break;
            case VideoCallView.ACTION_TRANSLATE: //同声传译点击事件
                updateTranslationMode();
                break;
            case VideoCallView.ACTION_GIFT://礼物点击事件
                // A caller with low balance gets the pay dialog instead of the gift screen.
                if (lowBalance && isCaller) {
                    notifyLowBalance(true);
                } else {
                    ChatRewardActivity.start(this, peerId, CallManager.getInstance().getOrderNum(), country,
                            REQUEST_GIFT);
                }
                break;
            case VideoCallView.ACTION_INPUT:
                mChatInputView.setVisibility(View.VISIBLE);
                mChatInputView.setInputMode(VideoChatInputView.InputMode.TEXT);
                // Focus is posted, so the keyboard opens after the bar becomes visible.
                mChatInputView.post(this::focusChatInput);
                break;
            case VideoCallView.ACTION_REPORT:
                requestScreenPermission();
                break;
            default:
                break;
        }
    }


    @RequiresApi(api = 21)
    private void requestMediaProjection() {
        clearSecureFlag();
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        if (projectionManager != null) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, REQUEST_SCREEN_CAPTURE);
        }
    }

    /**
     * Storage permission is needed to write the screenshot. Before API 21 the screenshot library
     * is used, and otherwise MediaProjection.
     */
    private void requestScreenPermission() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissions(PermissionHelper.getWriteStoragePermissions());
        permissionHelper.requestPermissions((allGranted) -> {
            if (allGranted) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    captureScreenshotFlow();
                } else {
                    requestMediaProjection();
                }
            }
        });
    }

    /**
     * The placeholder emission only starts captureScreenshot on an I/O thread; saving and upload
     * happen inside its callback.
     */
    private void captureScreenshotFlow() {
        addDisposable(
                io.reactivex.Observable.just("")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(VideoCallActivity2.this::captureScreenshot)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(VideoCallActivity2::onScreenshotReady, VideoCallActivity2::logError)
        );
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.debug("error   " + throwable.toString());
    }

    /**
     * Returns the placeholder at once; the bitmap arrives later through the callback and is saved
     * on an I/O thread, then uploaded from the main thread.
     */
    private String captureScreenshot(String placeholder) throws Exception {
        com.nshot.screenshot.ScreenShot.take(this, new com.nshot.screenshot.callback.ScreenShotCallback() {

            @Override
            public void onScreenShot(@org.jetbrains.annotations.NotNull Bitmap bitmap) {
                addDisposable(
                        io.reactivex.Observable.just(bitmap)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(this::saveBitmap)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::reportImage, this::logReportError)
                );
            }

            private String saveBitmap(Bitmap bitmap) throws Exception {
                String fileName = "videoCallReport" + MyApp.getInstance().getRongUserId();
                String tempFilePath = CacheUtils2.getCachePath(fileName, ".jpg");
                return CacheUtils2.saveBitmap(VideoCallActivity2.this, tempFilePath, bitmap);
            }

            private void reportImage(String imgPath) throws Exception {
                presenter.uploadPicture(imgPath);
            }

            private void logReportError(Throwable throwable) throws Exception {
                Logger.debug("reportError");
            }

            @Override
            public void onScreenShotFailed(@org.jetbrains.annotations.NotNull Throwable e) {
                Logger.debug("上传失败  " + e.toString());
                // A failed screenshot only hides the loading view.
                hideLoading();
            }

            @Override
            public void onScreenShotFinished() {

            }
        });
        return placeholder;
    }

    private static void onScreenshotReady(String path) throws Exception {
    }


    private void updateTranslationMode() {
        // Toggles local translation and sends the new state, so the peer flips its own flag in its
        // CALL_VIDEO_SWITCH_TRANS case.
        translateOn = !translateOn;
        applyTranslation(translateOn);
        CallManager.sendCommandTo(peerId, "CALL_VIDEO_SWITCH_TRANS", VideoCallUtil.buildSwitchTransJson(translateOn));
    }

    private void finishAfterDelay() {
        // The new Handler uses the looper of the calling thread; the finish runs 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(this::finish, 2000);
    }

    /**
     * Creates the handler on first use. True posts the 30 s timeout and false removes it.
     */
    private void scheduleTimeout(boolean schedule) {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        if (schedule) {
            timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        } else {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    private void onCallTimeout() {
        ToastUtils.showShort(R.string.video_call_toast_time_out);
        // CallManager is told about the timeout before the screen closes.
        CallManager.getInstance().notifyTimeout();
        finish();
    }

    private void toggleRingtone(boolean play) {
        // The default ringtone is looked up once and reused; any failure to play or stop is only
        // printed.
        try {
            if (ringtone == null) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                ringtone = RingtoneManager.getRingtone(VideoCallActivity2.this, uri);
            }
            if (play) {
                ringtone.play();
            } else {
                ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
