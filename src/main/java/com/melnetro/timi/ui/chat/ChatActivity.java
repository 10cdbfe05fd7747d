/*
 * Runs the chat screen for one conversation. Static launchers pack the peer's id, name, avatar,
 * language, country and draft into an Intent, and onCreate reads them back to build a
 * ChatPresenter, the message list and the input panel. Rows live in messageEntities, a list shared
 * with ChatMessageAdapter. History pages are prepended when the list settles at its top row, while
 * EventBus events for this targetId append new rows or update existing rows by message id. Most
 * input-panel callbacks first pass the presenter's blocked check and, where needed, a runtime
 * permission request. A video call waits until both the wallet and the call product have loaded;
 * it then either orders the call or offers a recharge, whose result reloads the wallet.
 */
package com.melnetro.timi.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.timi.R;
import com.melnetro.timi.adapter.chat.ChatMessageAdapter;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.data.MessageEntity;
import com.melnetro.timi.data.MineWalletInfo;
import com.melnetro.timi.data.PayDrillProductInfo;
import com.melnetro.timi.data.PayDrillProductInfoWrapInfo;
import com.melnetro.timi.data.RewardGiftInfo;
import com.melnetro.timi.data.RongUserInfoExtraInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.CodeEvent;
import com.melnetro.timi.event.ConnectErrorEvent;
import com.melnetro.timi.event.CopyableItem;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.event.MessageSendEvent;
import com.melnetro.timi.event.MessageStateHolder;
import com.melnetro.timi.event.StringPairEvent;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.im.AudioPlayerManager;
import com.melnetro.timi.im.ChatMessageUtils;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.rong.UIConversation;
import com.melnetro.timi.rong.RongEvents;
import com.melnetro.timi.rong.ConversationDraftEvent;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.ui.chat.option.ChatOptionActivity;
import com.melnetro.timi.ui.chat.reward.ChatRewardActivity;
import com.melnetro.timi.ui.chat.video.VideoCallActivity2;
import com.melnetro.timi.ui.chat.video.VideoCallOrderPresenter;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.timi.ui.pay.PayProductContract;
import com.melnetro.timi.ui.pay.PayProductPresenterImpl;
import com.melnetro.timi.ui.mine.PersonalInfoActivity;
import com.melnetro.timi.ui.videorecord.VideoRecordActivity;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.utils.CacheUtils2;
import com.melnetro.timi.utils.ClickGuard;
import com.melnetro.timi.utils.ClipboardUtils;
import com.melnetro.timi.utils.DialogUtil;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.utils.MediaSaver;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.internal.InternalTranslator;
import com.melnetro.timi.utils.keyboard.KeyboardUtils;
import com.melnetro.timi.utils.keyboard.ProximitySensorHelper;
import com.melnetro.timi.widget.ChatInputView;
import com.melnetro.timi.widget.SmoothScrollLinearLayoutManager;
import com.melnetro.timi.widget.decoration.MarginItemDecoration;
import com.melnetro.timi.widget.dialog.CommonDialog;
import com.melnetro.timi.widget.popup.ChatMsgPopupWindow;
import com.melnetro.timi.widget.voice.VoicePlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.StatusBarUtils;
import melnetro.basecode.ui.ToastUtils;

/**
 * Acts as the view for several collaborators at once: ChatPresenter reports through ChatView, list
 * rows and the long-press popup report through their listeners, and the product and order
 * presenters deliver results through their view interfaces.
 */
public class ChatActivity extends VoiceChatActivity
        implements ChatMessageAdapter.OnActionListener,
        ChatView,
        ChatMsgPopupWindow.OnMsgActionListener,
        PayProductContract.PayProductView, VideoCallOrderPresenter.OrderView {

    private static final String LOG_TAG = "ChatActivity";
    /**
     * Results are dispatched in onActivityResult, which also handles the picker's
     * PictureConfig.CHOOSE_REQUEST. A new code must not reuse it or the values here.
     */
    private static final int REQUEST_CODE_FILE = 300;
    private static final int REQUEST_CODE_200 = 200;
    private static final int REQUEST_CODE_GIFT = 600;
    private static final int REQUEST_CODE_400 = 400;
    /**
     * The options screen's result handler hides the keyboard whatever the result. On RESULT_OK it
     * also empties the list and posts a CodeEvent for this target.
     */
    private static final int REQUEST_CODE_CHAT_OPTION = 1002;
    /**
     * A RESULT_OK from the recharge screen reloads the wallet, so the next startVideoCall compares
     * against the new balance.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;


    /**
     * Read from the "identify" extra. Every EventBus handler below compares incoming ids against
     * it, so events for other conversations are ignored.
     */
    private String targetId;
    private ConversationType conversationType;

    private String userName;
    private String avatarUrl;

    private TextView titleView;
    private RecyclerView recyclerView;
    private ChatPresenter presenter;
    private VideoCallOrderPresenter orderPresenter;
    private WalletPresenter walletPresenter;
    /**
     * Stays null until showProduct delivers the product list. Until then startVideoCall returns
     * without doing anything.
     */
    private PayDrillProductInfoWrapInfo productInfo;
    /**
     * Replaced on each wallet emission subscribed in onCreate. While it is still null,
     * startVideoCall returns without doing anything.
     */
    private MineWalletInfo walletInfo;
    private ChatMessageAdapter adapter;
    private ChatInputView inputView;
    private LinearLayoutManager layoutManager;
    private ProximitySensorHelper proximityHelper;

    /**
     * The same list instance is handed to ChatMessageAdapter, so every change made here must be
     * followed by an adapter notify call. Index 0 is the oldest loaded message, and the last index
     * is the newest: history is prepended and live messages are appended.
     */
    private List<MessageEntity> messageEntities = new ArrayList<>();
    /**
     * Set when a voice row is played from the list, so that onPause can stop that playback and
     * mark it listened. It is not cleared afterwards.
     */
    private Message playingMessage;

    //语音识别
    private boolean skipVoiceSend = false;

    /**
     * Same as startChatWithUser, but builds the intent itself so that the extra "hideAddFriend"
     * flag can be added before launch. It always opens a PRIVATE conversation with an empty draft.
     */
    public static void startChatHidingFriendAdd(Context context, UserInfo userInfo, boolean hideAddFriend) {
        Intent intent = createChatIntent(context, userInfo.getTimiId(), userInfo.getNickName(),
                userInfo.getHeadPortraitWithSize(),
                userInfo.getLanguage(), userInfo.getCountry(), "",
                userInfo.getIsFriend(), ConversationType.PRIVATE);
        intent.putExtra("hideAddFriend", hideAddFriend);
        context.startActivity(intent);
    }

    /**
     * Opens a PRIVATE conversation using the user's id, nickname, sized avatar, language, country
     * and friend flag, with an empty draft.
     */
    public static void startChatWithUser(Context context, UserInfo userInfo) {
        startChat(context, userInfo.getTimiId(), userInfo.getNickName(),
                userInfo.getHeadPortraitWithSize(), userInfo.getLanguage(), userInfo.getCountry(),
                userInfo.getIsFriend(), ConversationType.PRIVATE);
    }

    /**
     * Convenience form of startChatWithDraft that passes an empty draft.
     */
    public static void startChat(Context context,
                                 String targetId,
                                 String title,
                                 String avatarUrl,
                                 String language,
                                 String country,
                                 Integer isFriend,
                                 ConversationType conversationType) {
        startChatWithDraft(context,
                targetId,
                title,
                avatarUrl,
                language,
                country,
                "",
                isFriend,
                conversationType);
    }

    /**
     * Builds the launch intent with createChatIntent and starts it from the given context.
     */
    public static void startChatWithDraft(Context context,
                                          String targetId,
                                          String title,
                                          String avatarUrl,
                                          String language,
                                          String country,
                                          String draft,
                                          Integer isFriend,
                                          ConversationType conversationType) {
        Intent intent = createChatIntent(context,
                targetId,
                title,
                avatarUrl,
                language,
                country,
                draft,
                isFriend,
                conversationType);
        context.startActivity(intent);
    }

    /**
     * The extra keys written here must match the keys onCreate reads back ("identify", "avatar",
     * "name", "type", "language", "country", "draft"). Renaming one on only one side leaves that
     * field null in the chat screen.
     */
    @org.jetbrains.annotations.NotNull
    public static Intent createChatIntent(Context context, String targetId, String title, String avatarUrl, String language, String country, String draft, Integer isFriend, ConversationType conversationType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", targetId);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("name", title);
        intent.putExtra("type", conversationType);
        intent.putExtra("language", language);
        intent.putExtra("country", country);
        intent.putExtra("draft", draft);
        intent.putExtra("isFriend", isFriend);
        return intent;
    }

    /**
     * Launches from a conversation list entry. The entry's extra string is parsed with fastjson
     * into country, language and friend flag. When the parsed result is null, all three are passed
     * on as null. A null portrait becomes an empty avatar URL, and the entry's saved draft is
     * carried into the input panel.
     */
    public static void startChatFromConversation(Context context, UIConversation c, ConversationType conversationType) {
        if (context == null || c == null) {
            Logger.error(LOG_TAG, "****** 聊天参数为空 请检查 *******");
            return;
        }
        // The parse runs only after the null checks on context and c above, so c.getExtra() is
        // only read on a real entry.
        RongUserInfoExtraInfo extraInfo = com.alibaba.fastjson.JSONObject.parseObject(c.getExtra(), RongUserInfoExtraInfo.class);
        String country = extraInfo == null ? null : extraInfo.country;
        String language = extraInfo == null ? null : extraInfo.language;
        Integer isFriend = extraInfo == null ? null : extraInfo.isFriend;
        String port = c.getPortraitUri() == null ? "" : c.getPortraitUri().toString();
        startChatWithDraft(context,
                c.getTargetId(),
                c.getTitle(),
                port,
                language,
                country,
                c.getDraft(),
                isFriend,
                conversationType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initViews and the findViewById calls below. Otherwise they
        // would return null views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        StatusBarUtils.setLightStatusBar(this, true);

        String language = getIntent().getStringExtra("language");
        String country = getIntent().getStringExtra("country");
        // The peer's language and country are stored first. translateAndSend, onGiftClick and the
        // input panel's translation switch all read TranslateManager afterwards.
        TranslateManager.getInstance().setOther(language, country);
        conversationType = (ConversationType) getIntent().getSerializableExtra("type");
        //单聊的Id,群聊的groupId
        targetId = getIntent().getStringExtra("identify");
        avatarUrl = getIntent().getStringExtra("avatar");
        userName = getIntent().getStringExtra("name");

        // Created before the views because click handlers and list callbacks set up below all call
        // into the presenter.
        presenter = new ChatPresenter(this, targetId, conversationType);
        // The video button checks the balance against the peer's call product and orders the
        // call, as home does.
        PayProductPresenterImpl productPresenter = new PayProductPresenterImpl(this);
        productPresenter.attachView(this);
        // Product loading is asynchronous; the result arrives in showProduct and is kept in
        // productInfo.
        productPresenter.loadProduct(false);
        walletPresenter = new WalletPresenter(this);
        // The subscription is registered with addDisposable so it is tied to the activity; each
        // emission overwrites walletInfo. loadWallet then triggers the first emission.
        addDisposable(walletPresenter.walletObservable().subscribe(info -> walletInfo = info.wallet));
        walletPresenter.loadWallet();
        orderPresenter = new VideoCallOrderPresenter(this);
        orderPresenter.attachView(this);

        // initViews uses userName and avatarUrl, so it must run after those two are read from the
        // intent above.
        initViews();

        inputView = findViewById(R.id.input_panel);
        inputView.setChatView(this);
        // Restores any draft passed by the launcher; saveDraft posts the current text back when
        // the screen is left.
        inputView.setText(getIntent().getStringExtra("draft"));
        inputView.setTranslationOn(TranslateManager.getInstance().isChatTrans());
        // Seeds the panel with the keyboard height saved from earlier sessions, before the live
        // value arrives from proximityHelper.
        inputView.setKeyboardHeight(AppCache.getKeyboardHeight());

        layoutManager = new SmoothScrollLinearLayoutManager(this);
        // The adapter receives messageEntities itself, not a copy, together with the local user
        // id, the peer's name and targetId.
        adapter = new ChatMessageAdapter(messageEntities, MyApp.getInstance().getRongUserId(), userName, targetId);
        adapter.setActionListener(this);

        recyclerView = findViewById(R.id.list);
        recyclerView.addItemDecoration(new MarginItemDecoration(R.dimen.margin_default));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A zero change duration stops notifyItemChanged, which updateMessage calls for every
        // progress step, from cross-fading the row each time.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Zero is RecyclerView.SCROLL_STATE_IDLE, so history is requested only once
                // scrolling has stopped, not on every frame.
                if (newState == 0) {  //已经停止的通常为处于IDLE
                    if (layoutManager != null) {
                        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // When the first fully visible row is index 0, the user is at the top.
                        // Older history is then requested, anchored on the oldest loaded message,
                        // or on null when nothing is loaded yet.
                        if (first == 0) {
                            presenter.loadHistory(messageEntities.size() > 0 ? messageEntities.get(0).mMessage : null);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 软键盘弹起的监听
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The bottom edge moving up (for example from 1900 to 1200 px) means the list
                // shrank, as when the keyboard opens. The list is then scrolled to keep the newest
                // message visible.
                if (b < oldBottom) {
                    Logger.error(LOG_TAG, "onLayoutChange - B:" + b + "   OldB:" + oldBottom);
                    scrollToBottom();
                }
            }
        });

        // Any touch on the list collapses the input panel. Returning false lets the list still
        // handle the touch, so scrolling keeps working.
        recyclerView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                inputView.setInputMode(ChatInputView.InputMode.NONE);
            }
            return false;
        });

        // Presenter work starts only now, so that view callbacks such as showMessages find the
        // adapter, layout manager and list already in place.
        presenter.init();
        ImUtils.clearUnreadStatus(targetId);

        presenter.loadUserInfo(targetId);

        proximityHelper = new ProximitySensorHelper(this);
        proximityHelper.setListener((keyboardHeight, panelHeight) -> {
            inputView.onKeyboardHeightChanged(keyboardHeight);
            if (keyboardHeight > 0) {
                AppCache.saveKeyboardHeight(keyboardHeight);
            }
        });

        // Posting delays the sensor start until the list has been attached and laid out.
        recyclerView.post(this::startProximityListening);

    }

    private void startProximityListening() {
        proximityHelper.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before stop so that no late height callback reaches inputView
        // after the activity is destroyed.
        presenter.release();
        if (proximityHelper != null) {
            proximityHelper.setListener(null);
            proximityHelper.stop();
        }
    }

    @Override
    public void onRecordFinished(String filePath, long duration, String fileName, String dir) {

    }

    @Override
    public void sendRecord(String fileName, long duration, boolean isCancel) {
        Logger.error(LOG_TAG, "FinishRecord.");
        // This is a one-shot flag set by onRecordCancel before it stops recording. The next
        // finished recording is dropped and the flag is reset, so only that one recording is
        // skipped.
        if (skipVoiceSend) {
            skipVoiceSend = false;
            return;
        }
        // Voice messages are sent only when checkVoiceDuration accepts the file and length. For
        // example, a duration of 0 or 61 shows a toast and nothing is sent.
        if (checkVoiceDuration(fileName, duration)) {
            presenter.sendVoiceMessage(fileName, duration);
        }
    }

    @Override
    public void onVolumeChanged(double volume) {

    }

    @Override
    public void showUserInfo(IMUserInfo info) {

    }

    @Override
    public void onExtraAction() {

    }

    /**
     * Finds the row with the given message id and asks the presenter to store the recognised text
     * and its translation as that message's extra JSON. Only the first match is used, and an
     * unknown id does nothing.
     */
    @Override
    public void onRecognitionResult(long messageId, String original, String translation) {
        for (int i = 0; i < messageEntities.size(); i++) {
            if (messageId == messageEntities.get(i).mMessageId) {
                String json = ChatMessageUtils.toRecognitionJson(original, translation);
                presenter.updateExtra(messageEntities.get(i).mMessage, json, false);
                break;
            }
        }
    }

    @Override
    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateMessage(Message message, int progress) {
        updateMessage(message, false, false, progress);
    }

    /**
     * Prepends a history page through ChatMessageUtils.prependMessages, which returns how many
     * rows it added, and notifies that range at index 0.
     */
    @Override
    public void showMessages(List<Message> messages) {
        // An empty list means this is the first page, so the view jumps to the newest message and
        // only then makes the list visible through showList.
        boolean hasLatest = messageEntities.isEmpty();
        int newCount = ChatMessageUtils.prependMessages(messageEntities, messages);
        adapter.notifyItemRangeInserted(0, newCount);
        if (hasLatest) {
            scrollToBottom();
            recyclerView.post(this::showList);
        } else if (newCount > 0) {
            // For a later page, for example 20 new rows, scrollToPosition(20) brings index 19, the
            // newest of the prepended rows, into view. This keeps the reader near where they were,
            // instead of leaving them at the top.
            recyclerView.post(() -> scrollToPosition(newCount));
        }
    }

    @Override
    public void onRecordStart() {
        super.startRecording();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes only the first row whose id matches, through the adapter, which also updates the
     * display. An id that is not loaded does nothing.
     */
    @Override
    public void removeMessage(int messageId) {
        for (int i = 0; i < messageEntities.size(); i++) {
            if (messageId == messageEntities.get(i).mMessageId) {
                adapter.remove(i);
                break;
            }
        }
    }

    /**
     * After the blocked check, storage read permission is requested. The picture selector opens
     * only if it is granted.
     */
    @Override
    public void pickPicture() {
        if (presenter.checkBlocked()) {
            return;
        }
        PermissionHelper mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.setPermissions(PermissionHelper.getReadStoragePermissions());
        mPermissionHelper.requestPermissions(this::onPicturePermission);
    }

    private void onPicturePermission(boolean granted) {
        if (granted) {
            openPictureSelector();
        }
    }

    /**
     * Requests the media permissions; if they are granted, the video recorder opens in video mode.
     */
    @Override
    public void recordVideo() {
        PermissionHelper mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.setPermissions(PermissionHelper.getAllMediaPermissions());
        mPermissionHelper.requestPermissions(this::onVideoPermission);
    }

    /**
     * 开放视频通过
     *
     * @param granted 是否授予
     */
    private void onVideoPermission(boolean granted) {
        if (granted) {
            VideoRecordActivity.start(this, VideoRecordActivity.MODE_VIDEO);
        }
    }

    @Override
    public void onGiftClick() {
        if (presenter.checkBlocked()) {
            return;
        }
        // This inserts the blocked notice only when the presenter reports the conversation as
        // blocked; otherwise the gift screen opens, its result arriving under REQUEST_CODE_GIFT.
        if (presenter.isBlocked()) {
            presenter.insertBlockedNotice();
        } else {
            ChatRewardActivity.start(this, targetId, null, TranslateManager.getInstance().getOtherCountry(), REQUEST_CODE_GIFT);
        }
    }

    /**
     * 发送文字
     */
    @Override
    public void sendText() {
        // The send counter is increased before the emptiness check, so taps with blank input are
        // counted too.
        if (presenter.checkBlocked()) {
            return;
        }
        //打点统计（送出文字的次数）
        AppCountInfoManage.addChatSendTextMessageCount();
        String text = inputView.getText().toString();
        // Whitespace-only input is neither sent nor cleared. Other text is sent untrimmed and the
        // input is emptied afterwards.
        if (!TextUtils.isEmpty(text.trim())) {
            presenter.sendTextMessage(text);
            inputView.setText("");
        }
    }

    /**
     * 选择文件
     */
    @Override
    public void pickFile() {
        if (presenter.checkBlocked()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    @Override
    public void onRecordSend() {
        super.stopRecording();
        // The voice counter is increased on every send tap.
        AppCountInfoManage.addChatSendVoiceMessageCount();
    }


    @Override
    public void sendVideo(String videoPath, String imagePath, long secondsDuration) {
        File videoFile = new File(videoPath);
        // The limit is 100 * 1024 * 1024 = 104,857,600 bytes. A file of exactly that size, or a
        // missing file, gets the size-limit toast instead of being sent. The duration is narrowed
        // to int seconds before it reaches the presenter.
        if (videoFile.exists() && videoFile.length() < 100 * 1024 * 1024) {
            presenter.sendVideoMessage(videoPath, (int) secondsDuration);
            AppCountInfoManage.addChatSendVideoMessageCount();
        } else {
            ToastUtils.showShort(R.string.chat_video_size_limit);

        }
    }

    @Override
    public void onRecordCancel() {
        // The flag has to be set before stopRecording, so that it is already in place when the
        // finished recording reaches sendRecord.
        skipVoiceSend = true;
        super.stopRecording();
        Logger.debug(LOG_TAG, "cancel send voice.");
    }

    /**
     * After the blocked check, a blocked conversation gets the blocked notice inserted. Otherwise
     * camera and microphone permissions are requested, and startVideoCall runs only if both are
     * granted.
     */
    @Override
    public void onVideoCallClick() {
        if (presenter.checkBlocked()) {
            return;
        }
        if (!presenter.isBlocked()) {
            PermissionHelper mPermissionHelper = new PermissionHelper(this);
            mPermissionHelper.setPermissions(PermissionHelper.getCameraMicPermissions());
            mPermissionHelper.requestPermissions(this::onVideoCallPermission);
        } else {
            presenter.insertBlockedNotice();
        }
    }

    /**
     * 视频通话权限允许
     *
     * @param granted 是否授予权限
     */
    private void onVideoCallPermission(boolean granted) {
        if (granted) {
            startVideoCall();
        }
    }

    @Override
    public void onTranslationToggled(boolean isTranslationChecked) {
        // The chosen state is stored globally in TranslateManager, where onMessageReceived and the
        // input panel read it.
        TranslateManager.getInstance().setChatTrans(isTranslationChecked);
    }

    /**
     * 请求录音权限
     */
    @Override
    public void onVoiceClick() {
        // After the blocked check, only RECORD_AUDIO is requested. The input panel switches to
        // voice mode only when it is granted.
        if (presenter.checkBlocked()) {
            return;
        }
        PermissionHelper mPermissionHelper = new PermissionHelper(this);
        String permission = Manifest.permission.RECORD_AUDIO;
        mPermissionHelper.setPermissions(permission);
        mPermissionHelper.requestPermissions(this::onAudioPermissionResult);
    }

    /**
     * 录音授权通过
     *
     * @param granted 是否授权
     */
    private void onAudioPermissionResult(boolean granted) {
        if (granted) {
            inputView.switchToVoiceMode();
        }
    }

    @Override
    public void onCameraClick() {
        // After the blocked check and a grant of the media permissions, the input panel starts its
        // own video recording.
        if (presenter.checkBlocked()) {
            return;
        }
        PermissionHelper mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.setPermissions(PermissionHelper.getAllMediaPermissions());
        mPermissionHelper.requestPermissions(this::onCameraPermissionResult);
    }

    /**
     * 摄像头权限通过
     *
     * @param granted 是否授权
     */
    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            inputView.recordVideo();
        }
    }

    @Override
    public void showBlacklistTip() {
        // Posted with runOnUiThread so that the dialog is built on the main thread whichever
        // thread the presenter calls from.
        runOnUiThread(this::showBlacklistDialog);
    }

    /**
     * @return True -黑名单中
     */
    @Override
    public boolean isBlockedNoticeLast() {
        // Only the newest row is inspected. The result is true only when that row holds a custom
        // message of type BE_BLOCKED; an empty list, a null entry or a null message gives false.
        if (messageEntities == null || messageEntities.isEmpty()) {
            return false;
        }
        MessageEntity message = messageEntities.get(messageEntities.size() - 1);
        if (message == null || message.mMessage == null) {
            return false;
        }
        if (ChatMessageUtils.isCustomMessageOfType(message.mMessage.getContent(),
                RongIMCustomMessage.MessageType.BE_BLOCKED)) {
            return true;
        }
        return false;
    }

    @Override
    public void onImageClick() {
        // After the blocked check and a storage grant, picking is handed to the input panel.
        if (presenter.checkBlocked()) {
            return;
        }
        PermissionHelper mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.setPermissions(PermissionHelper.getReadStoragePermissions());
        mPermissionHelper.requestPermissions(this::onGalleryPermissionResult);
    }

    /**
     * 读取存储权限通过
     * @param granted
     *   是否授权
     */
    private void onGalleryPermissionResult(boolean granted) {
        if (granted) {
            inputView.pickPicture();
        }
    }

    /**
     * The positive button runs confirmUnblock, which keeps the dialog open until the server
     * confirms. The negative button just dismisses it.
     */
    private void showBlacklistDialog() {
        new CommonDialog.AlertDialogBuilder(this)
                .setMessage(getString(R.string.chat_black_list_tip))
                .setPositiveButton(getString(R.string.chat_black_list_unblock),
                        this::confirmUnblock)
                .setNegativeButton(getString(R.string.cancel), Dialog::dismiss)
                .show();
    }

    /**
     * 取消黑名单二次确认
     *
     * @param dialog
     *   确认对话框，成功后关闭
     */
    private void confirmUnblock(Dialog dialog) {
        AnalyticsEvents.clickChatBlacklistRemove();
        // Asks the server to remove the peer from the local user's blacklist. A loading indicator
        // is shown when the request subscribes and hidden in doFinally, on success and on failure
        // alike.
        ApiClient.getApi()
                .deleteBlackList(MyApp.getInstance().getRongUserId(), targetId, 2)
                .compose(RxSchedulers.applySchedulers(this))
                .doOnSubscribe(this::onUnblockSubscribe)
                .doFinally(this::hideLoading)
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        super.onSuccess(response);
                        // The isDestroyed check keeps a late response from touching the presenter
                        // or the dialog once the screen is gone. On failure the dialog stays open.
                        if (!isDestroyed()) {
                            presenter.setInBlacklist(false);
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 开始请求时调用
     *
     * @param disposable
     *   本次请求的订阅
     * @throws Exception
     */
    private void onUnblockSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
        showLoading();
    }

    /**
     * While the translation is in flight, the input panel is put into its internal-sending state.
     * Both callbacks leave that state, so the panel never stays locked.
     */
    private void translateAndSend(String text) {
        inputView.setInternalSending(true);
        String language = TranslateManager.getInstance().getOtherLanguage();
        InternalTranslator.getInstance().translate(text, language, new InternalTranslator.TranslateCallback() {
            @Override
            public void onTranslated(String translated, String language) {
                // The translated text is what gets sent. The target language is stored in the
                // message extra only when the translator returns a non-empty one.
                TextMessage message = new TextMessage(translated);
                if (!TextUtils.isEmpty(language)) {
                    message.setExtra(ChatMessageUtils.toTranslationJson(language));
                }
                presenter.sendContentMessage(message);
                inputView.setText("");

                inputView.setInternalSending(false);
            }

            @Override
            public void onFailed(String error) {
                // On failure the typed text stays in the input panel, so the user can retry or
                // send it unchanged.
                ToastUtils.showShort("翻译失败" + error);
                inputView.setInternalSending(false);
            }
        });
    }

    private void openPictureSelector() {
        // One item is picked from images and videos together. The result arrives under request
        // code PictureConfig.CHOOSE_REQUEST in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.PublishPictureStyle)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .compress(true)
                .compressSavePath(CacheUtils2.getCompressSavePath(this))
                .minimumCompressSize(500)
                .glideOverride(160, 160)
                .isGif(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The flag is passed on so the presenter knows whether to compress the image before sending.
     */
    private void sendPicture(String path, boolean isCompress) {
        presenter.sendImageMessage(path, isCompress);
    }



    /**
     * Reads the gift code from a received gift's JSON data and plays the matching gift animation.
     * Malformed JSON or a missing code key is printed and no gift is shown.
     */
    private void showRewardGift(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String giftCode = jsonObject.getString(RongIMCustomMessage.KEY_GIFT_CODE);
            int id = RewardGiftInfo.getPresentID(giftCode, 3);
            RewardGiftInfo.showGift(this, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPairEvent event) {
        // Clears the list only when the event's first value is the local user id and its second is
        // this conversation's peer.
        if (TextUtils.equals(event.first, MyApp.getInstance().getRongUserId())
                && TextUtils.equals(event.second, targetId)) {
            messageEntities.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RongEvents.ContactChangeEvent event) {
        // A contact change for this peer reloads the user info, so the title can pick up a new
        // name or remark.
        if (TextUtils.equals(event.getTargetId(), targetId)) {
            presenter.loadUserInfo(event.getTargetId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(io.rong.imlib.model.UserInfo userInfo) {
        if (TextUtils.equals(userInfo.getUserId(), targetId)) {
            String showName = userInfo.getName();
            // A non-empty remark in the user's extra JSON overrides the display name. Without one,
            // the server name is shown.
            if (!TextUtils.isEmpty(userInfo.getExtra())) {
                RongUserInfoExtraInfo extraInfo = MyApp.getInstance().getGson().fromJson(userInfo.getExtra(), RongUserInfoExtraInfo.class);
                if (!TextUtils.isEmpty(extraInfo.remark)) {
                    showName = extraInfo.remark;
                }
            }

            if (titleView != null) {
                titleView.setText(showName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 输入仍在活动状态时优先处理
        if (inputView.handleBack()) {
            return;
        }
        // The draft is saved only when the back press actually leaves the screen, not when the
        // input panel consumed it.
        saveDraft();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // The selector was opened with maxSelectNum(1), so only the first result is read.
                // Videos are sent with a cache path derived from their source path, and images are
                // sent with compression on.
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = medias.get(0);
                if (PictureMimeType.isVideo(media.getPictureType())) {
                    // 缓存到本地的路径
                    String cache = CacheUtils2.getVideoCachePath(this, media.getPath());
                    sendVideo(media.getPath(), cache, media.getDuration());
                } else {
                    sendPicture(media.getPath(), true);
                }
            }
        } else if (requestCode == REQUEST_CODE_GIFT) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen gift is shown locally first, then sent. onMessageReceived skips the
                // animation for the user's own gift messages, so the gift plays only once.
                String code = data.getStringExtra(ChatRewardActivity.KEY_GIFT_CODE);
                int id = RewardGiftInfo.getPresentID(code, 1);
                RewardGiftInfo.showGift(this, id);
                sendGift(code);
            }
        } else if (requestCode == REQUEST_CODE_CHAT_OPTION) {
            // The keyboard is hidden whatever the result. An OK result empties this screen's list
            // and posts a CodeEvent for the peer.
            KeyboardUtils.hideKeyboard(this);
            if (resultCode == Activity.RESULT_OK) {
                messageEntities.clear();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new CodeEvent(targetId));
            }
        } else if (requestCode == REQUEST_CODE_RECHARGE && resultCode == Activity.RESULT_OK) {
            walletPresenter.loadWallet();
        }
    }

    /**
     * Gift messages go out through ImUtils directly rather than through the presenter.
     */
    private void sendGift(String code) {
        ImUtils.sendGiftMessage(code, targetId);
    }

    private void startVideoCall() {
        // Nothing happens until both the wallet and the product list have loaded.
        if (presenter.checkBlocked() || walletInfo == null || productInfo == null) {
            return;
        }
        // The product is chosen by the peer's country extra. The call is ordered when the balance
        // is at least its unit price: with a balance of 60 and a price of 60 it is ordered, while
        // with 50 against 60 the not-enough dialog shows "50" and offers a recharge.
        PayDrillProductInfo product = productInfo.getVideoCallProduct(getIntent().getStringExtra("country"));
        if (walletInfo.rechargeAmount >= product.unitPrice) {
            orderPresenter.createVideoCallOrder(targetId, product.code);
        } else {
            DialogUtil.showNotEnoughDialog(this, getString(R.string.video_call_not_enough),
                    String.valueOf(walletInfo.rechargeAmount), this::onRechargeConfirm);
        }
    }

    /**
     * The dialog is closed before opening recharge, whose OK result is handled under
     * REQUEST_CODE_RECHARGE.
     */
    private void onRechargeConfirm(Dialog dialog) {
        dialog.dismiss();
        RechargeActivity.start(this, REQUEST_CODE_RECHARGE);
    }

    @Override
    public void onVideoCallOrderCreated(String orderNo) {
        // Opens the call screen for the newly created order, passing the peer's avatar, language
        // and country from the launch intent.
        VideoCallActivity2.start(this, targetId, avatarUrl, orderNo, getIntent().getStringExtra("language"),
                getIntent().getStringExtra("country"), 0);
    }

    @Override
    public void showProduct(PayDrillProductInfoWrapInfo info) {
        // Stored for startVideoCall, which selects the video call product from it.
        productInfo = info;
    }

    @Override
    public void onVersionChecked(String result) {
    }

    /**
     * Accepts a recording only if it has a file name and a duration from 1 to 60 inclusive. A null
     * name is logged, and out-of-range lengths show a too-short or too-long toast.
     */
    private boolean checkVoiceDuration(String fileName, long duration) {
        if (fileName == null) {
            Logger.error(LOG_TAG, "声音文件路径为空");
            return false;
        }
        if (duration < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (duration > 60) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Type 1 is used for images and type 2 for video files, both from onAction. The same type is
     * carried through to showSaveResult for its toast.
     */
    private void downloadMediaWithPermission(int type, Uri uri) {
        PermissionHelper helper = new PermissionHelper(this);
        helper.setPermissions(PermissionHelper.getReadStoragePermissions());
        helper.requestPermissions(granted -> saveUri(uri, type, granted));
    }

    /**
     * A refused permission ends the save silently, and a missing media URL shows the data-error
     * toast.
     */
    private void saveUri(Uri uri, int type, boolean granted) {
        if (!granted) {
            return;
        }
        if (uri != null) {
            downloadMedia(type, uri.toString());
        } else {
            ToastUtils.showShort(R.string.error_data);
        }
    }

    private void downloadMedia(int type, String url) {
        new MediaSaver(type, url).save((success, error) -> showSaveResult(type, success, error));
    }

    /**
     * A successful image save shows the saved toast, while a successful video save shows the
     * downloading toast. Among failures, only the media-path error is reported; any other error
     * shows nothing.
     */
    private static void showSaveResult(int type, boolean success, String error) {
        if (success && type == 1) {
            ToastUtils.showShort(R.string.save_succ);
        } else if (success && type == 2) {
            ToastUtils.showShort(R.string.downloading);
        } else if (!success && "error_media_path".equals(error)) {
            ToastUtils.showShort(R.string.create_media_path_error);
        }
    }

    /**
     * actionType is one of ChatMessageAdapter's ACTION_ codes. Fast repeated clicks and entries
     * without message content are ignored.
     */
    @Override
    public void onAction(View v, MessageEntity data, int actionType) {
        // A message with null content is rejected here, so the branches below can cast content
        // without null checks.
        if (ClickGuard.isFastClick() || data == null || data.mMessage == null || data.mMessage.getContent() == null) {
            return;
        }
        MessageContent content = data.mMessage.getContent();
        if (actionType == ChatMessageAdapter.ACTION_PLAY) {
            if (content instanceof ImageMessage) {
                ChatMessageUtils.showImagePreview(this, v, (ImageMessage) content, adapter.getData());
            } else if (content instanceof VoiceMessage) {
                // The playing message is remembered so onPause can stop it. It is also marked
                // listened as soon as playback starts.
                playingMessage = data.mMessage;
                VoicePlayer.getInstance().play(data.mMessage);
                presenter.markListened(data.mMessage);
            } else if (content instanceof FileMessage) {
                ChatMessageUtils.openFileMessage(this, content);
            }
        } else if (actionType == ChatMessageAdapter.ACTION_LONG_CLICK) {
            // This activity is the popup's listener, so the chosen item comes back through
            // onAction(int, MessageEntity).
            ChatMsgPopupWindow window = new ChatMsgPopupWindow(this, data);
            window.setActionListener(this);
            window.showOnView(v);
        } else if (actionType == ChatMessageAdapter.ACTION_COPY) {
            // 待定区域
        } else if (actionType == ChatMessageAdapter.ACTION_RESEND) {
            // A resend removes the failed message and sends it again through the presenter.
            presenter.deleteAndResend(data.mMessage);
        } else if (actionType == ChatMessageAdapter.ACTION_TRANSLATE) {
            if (content instanceof TextMessage) {
                AnalyticsEvents.clickChatWindowTranslateInfo();
                // Text messages are translated through the presenter with null text and false,
                // unlike live messages in onMessageReceived. Voice messages go to speech
                // recognition instead.
                presenter.translateReceived(data.mMessage, null, false);
            } else if (content instanceof VoiceMessage) {
                presenter.recognizeVoice(data.mMessage);
            }
        } else {
            Logger.error(LOG_TAG, "未配置该事件");
        }
    }

    @Override
    public void onAction(int type, @NonNull MessageEntity messageEntity) {
        // Voice playback stops for every action except ACTION_SAVE, which only copies or saves and leaves
        // playback alone.
        if (messageEntity.mMessage.getContent() instanceof VoiceMessage && type != ChatMsgPopupWindow.ACTION_SAVE) {
            VoicePlayer.getInstance().stop(messageEntity.mMessage);
        }
        if (type == ChatMsgPopupWindow.ACTION_DELETE) {
            // Delete, resend and recall each hand the message to the presenter and return at once.
            // Only the save branch below does more here.
            presenter.deleteMessage(messageEntity.mMessageId);
            return;
        } else if (type == ChatMsgPopupWindow.ACTION_RESEND) {
            presenter.deleteAndResend(messageEntity.mMessage);
            return;
        } else if (type == ChatMsgPopupWindow.ACTION_REVOKE) {
            presenter.recallMessage(messageEntity.mMessage);
            return;
        } else if (type == ChatMsgPopupWindow.ACTION_SAVE) {
            if (messageEntity.mMessage.getContent() instanceof TextMessage) {
                ClipboardUtils.copyText(this, ((TextMessage) messageEntity.mMessage.getContent()).getContent(), "chat message");
                ToastUtils.showShort(getString(R.string.setting_feed_back_email_copy));
            } else if (messageEntity.mMessage.getContent() instanceof VoiceMessage) {
                // For voice, element 0 of the array parsed from the message's extra JSON is copied
                // to the clipboard.
                ClipboardUtils.copyText(this, ChatMessageUtils.parseRecognitionAndTranslation(((VoiceMessage) messageEntity.mMessage.getContent()).getExtra())[0], "chat message");
                ToastUtils.showShort(getString(R.string.setting_feed_back_email_copy));
            } else if (messageEntity.mMessage.getContent() instanceof ImageMessage) {
                downloadMediaWithPermission(1, ((ImageMessage) messageEntity.mMessage.getContent()).getMediaUrl());
            } else if (messageEntity.mMessage.getContent() instanceof FileMessage) {
                FileMessage content = ((FileMessage) messageEntity.mMessage.getContent());
                // A file message is downloaded only when its extra marks it as a video. Other
                // files offer no save.
                if (ChatMessageUtils.isVideoFileExtra(content.getExtra())) {
                    downloadMediaWithPermission(2, content.getMediaUrl());
                }
            }
        }
    }

    private void scrollToBottom() {
        // Posting waits for the pending adapter change and layout, so the scroll target is the
        // real last row.
        recyclerView.post(this::scrollToBottomNow);
    }

    private void scrollToPosition(int position) {
        // Callers pass a count of prepended rows, so position - 1 is the index of the newest row
        // in that page. For example, 20 becomes 19.
        recyclerView.scrollToPosition(position - 1);
    }

    private void scrollToBottomNow() {
        // Puts the last row flush with the top of the list, and the layout then fills upward from
        // it.
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
    }

    private void scrollToPositionDelayed(int index) {
        recyclerView.post(() -> scrollToPositionIfHidden(index));
    }

    private void showList() {
        recyclerView.setAlpha(1f);
    }


    private void scrollToPositionIfHidden(int index) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Scrolls only when the row is off screen. With rows 10 to 18 visible, index 5 or 25
        // scrolls, while index 12 leaves the view where it is.
        if (index < first || index > last) {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageReceiveEvent event) {
        // Events without a message, or for another conversation, are ignored.
        if (event == null || event.message == null || !TextUtils.equals(targetId, event.message.getTargetId())) {
            return;
        }
        if (event.message.getContent() instanceof TextMessage) {
            TextMessage messageContent = (TextMessage) event.message.getContent();
            // When translation is on and the text has no translation yet, the message is handed to
            // translateReceived with its text and true, and is not appended here.
            if (TranslateManager.getInstance().shouldTranslate()) {
                String extra = ChatMessageUtils.parseTranslation(messageContent.getExtra());
                if (TextUtils.isEmpty(extra)) {
                    presenter.translateReceived(event.message, messageContent.getContent(), true);
                    return;
                }
            }
        } else if (event.message.getContent() instanceof RongIMCustomMessage) {
            RongIMCustomMessage messageContent = (RongIMCustomMessage) event.message.getContent();
            if (TextUtils.equals(messageContent.getType(), RongIMCustomMessage.MessageType.GIFT.toString())) {
                // Gift animations play only for gifts from the peer. The user's own gifts were
                // already shown in onActivityResult.
                if (!TextUtils.equals(event.message.getSenderUserId(), MyApp.getInstance().getRongUserId())) {
                    showRewardGift(messageContent.getData());
                }
            }
        } else if (event.message.getContent() instanceof RecallNotificationMessage) {
            // A recall replaces the existing row's content in place instead of adding a new row.
            updateMessage(event.message, false, false, 0);
            return;
        }
        appendMessage(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessage(MessageStateHolder holder) {
        if (holder == null || holder.getMessage() == null) {
            return;
        }
        // A new message is appended as a new row; anything else updates its existing row in
        // place.
        if (!holder.isNewMessage()) {
            updateMessage(holder.getMessage(), holder.isTranslating(), holder.isPlaying(), 0);
        } else {
            appendMessage(holder.getMessage());
        }
    }

    private void appendMessage(Message message) {
        // A MessageSendEvent with 0 is posted for every appended message, before the row is added.
        EventBus.getDefault().post(new MessageSendEvent(message, 0));
        ChatMessageUtils.appendMessage(messageEntities, message);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void updateMessage(Message message, boolean isTranslating, boolean isPlaying, int progress) {
        int messageId = message.getMessageId();
        for (int i = 0; i < messageEntities.size(); i++) {
            if (messageId == messageEntities.get(i).mMessageId) {
                MessageEntity messageEntity = messageEntities.get(i);
                // A positive progress updates only the progress bar, as in updateMessage(message,
                // 45). Zero means a full update: the stored message is replaced and the
                // translating and playing flags are set. A real progress of 0 is therefore never
                // recorded.
                if (progress > 0) {
                    messageEntity.mProgress = progress;
                } else {
                    messageEntity.updateMessage(message);
                    messageEntity.isTranslating = isTranslating;
                    messageEntity.isPlaying = isPlaying;
                }
                adapter.notifyItemChanged(i);
                // Each updated row is scrolled into view only when it is off screen, through
                // scrollToPositionIfHidden.
                scrollToPositionDelayed(i);
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        // The keyboard is hidden before the activity stops.
        KeyboardUtils.hideKeyboard(this);
        super.onStop();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_chat_top_title);
        ImageView backView = findViewById(R.id.iv_chat_top_back);
        ImageView moreView = findViewById(R.id.iv_chat_top_more);
        CircleImageView headView = findViewById(R.id.iv_chat_top_head);

        // Starts with the launch name; onUpdateUserInfoEvent later replaces it with the server
        // name or remark.
        titleView.setText(userName);
        backView.setOnClickListener(this::onBackClick);
        moreView.setOnClickListener(this::onMoreClick);
        headView.setOnClickListener(this::onHeadClick);

        // 加载对应头像
        ImageLoader.with(this).load(avatarUrl).into(headView);
    }


    private void onBackClick(View view) {
        // Saves the draft like a back press that leaves the screen, but without letting the input
        // panel consume the event first.
        saveDraft();
        finish();
    }

    private void onMoreClick(View view) {
        AnalyticsEvents.clickChatWindowMore();
        openChatOptions();
    }

    private void onHeadClick(View view) {
        // The profile opens only when checkBlacklist(false) returns false. The avatar click is
        // logged either way.
        if (!presenter.checkBlacklist(false)) {
            PersonalInfoActivity.startById(this, targetId);
        }
        AnalyticsEvents.clickChatWindowAvatar();
    }

    private void openChatOptions() {
        // The current blacklist state is passed to the options screen. Its result comes back under
        // REQUEST_CODE_CHAT_OPTION.
        ChatOptionActivity.start(this, REQUEST_CODE_CHAT_OPTION, targetId, presenter.checkBlacklist(false));
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * 存储草稿内容
     */
    private void saveDraft() {
        // The text is posted even when it is empty, together with the conversation type and peer
        // id. The unread state for the peer is then cleared.
        String draft = inputView.getText().toString();
        EventBus.getDefault().post(new ConversationDraftEvent(conversationType, targetId, draft));
        ImUtils.clearUnreadStatus(targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeBlockedEvent(ConnectErrorEvent event) {
        // Every ConnectErrorEvent is passed on, whatever conversation it came from; the presenter
        // decides what the error code means.
        presenter.handleSendError(event.errorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenerateEvent(CopyableItem data) {
        // Kind 0 (a photo) sends imagePath as a picture. Kind 1 (a video) needs a non-empty
        // videoPath: the video there is measured and sent, imagePath being its cover.
        if (data.kind == 0) {
            if (TextUtils.isEmpty(data.imagePath)) {
                ToastUtils.showShort(R.string.publish_camera_data_null);
            } else {
                sendPicture(data.imagePath, true);
            }
        } else {
            if (TextUtils.isEmpty(data.videoPath)) {
                ToastUtils.showShort(R.string.publish_camera_data_null);
            } else {
                // The video's length is measured from the file itself. sendVideo then checks the
                // file size and sends it.
                long duration = AudioPlayerManager.getInstance().prepareAndGetDuration(data.videoPath);
                sendVideo(data.videoPath, data.imagePath, duration);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the last voice message started from the list and marks it listened. Since
        // playingMessage is never cleared, this repeats on every later pause.
        if (playingMessage != null) {
            VoicePlayer.getInstance().stop(playingMessage);
            presenter.markListened(playingMessage);
        }
    }

}
