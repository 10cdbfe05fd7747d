/*
 * Implements the chat composer bar: a text field, a row of action buttons, and a panel area below
 * that holds space for the soft keyboard, an emoji panel or a voice recorder. Every mode change
 * goes through setMode. It first tears down what the current mode shows and then shows the new
 * mode's UI. Focus changes, clicks, back presses and keyboard-height reports from the host all
 * feed into setMode. Button actions, non-empty text changes and recording states are forwarded to
 * the ChatView. That view must be supplied through setChatView before any of these callbacks fire,
 * because they call it without a null check.
 */
package com.melnetro.timi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.ui.chat.ChatView;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.utils.internal.InputViewHelper;
import com.melnetro.timi.widget.emoji.EmojiPanel;
import com.melnetro.timi.widget.voice.VoiceInputView;

public class ChatInputView extends LinearLayout implements View.OnClickListener, VoiceInputView.OnVoiceInputListener {

    private static final String TAG = "ChatInputView";

    private ImageView voiceButton;
    private ImageView transButton;
    private ImageView sendButton;
    private ImageView imageButton;
    private ImageView cameraButton;
    private ImageView videoButton;
    private ImageView smileButton;
    private ImageView giftButton;

    private LinearLayout panelContainer;

    private EditText inputEditText;

    /**
     * Changed only inside setMode, after the previous mode's UI has been hidden.
     */
    private InputMode mode = InputMode.NONE;
    private boolean translationOn;

    private EmojiPanel emojiPanel;
    private VoiceInputView voicePanel;

    private ChatView chatView;

    private int keyboardHeight;
    /**
     * The panel height used for emoji and voice modes, read once from resources.
     */
    private int panelDefaultHeight;

    //专门用于判断输入框内容是否已输入
    private boolean hasText;
    //输入模式切换到文本但软键盘还未出现的时候，设置为true，出现后设置为false
    private boolean keyboardPending = false;

    /**
     * 输入模式：无、文字、语音和表情
     */
    public enum InputMode {
        NONE, TEXT, VOICE, EMOTICON
    }

    public ChatInputView(Context context) {
        this(context, null);
    }


    public ChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this);

        panelDefaultHeight = getResources().getDimensionPixelSize(R.dimen.chat_input_panel_default_height);

        panelContainer = findViewById(R.id.ll_layout_chat_input_container);
        inputEditText = findViewById(R.id.et_layout_chat_input_text);
        voiceButton = findViewById(R.id.iv_layout_chat_input_voice);
        transButton = findViewById(R.id.iv_layout_chat_input_trans);
        sendButton = findViewById(R.id.iv_layout_chat_input_send);
        imageButton = findViewById(R.id.iv_layout_chat_input_image);
        cameraButton = findViewById(R.id.iv_layout_chat_input_camera);
        videoButton = findViewById(R.id.iv_layout_chat_input_video);
        smileButton = findViewById(R.id.iv_layout_chat_input_smile);
        giftButton = findViewById(R.id.iv_layout_chat_input_gift);

        voiceButton.setOnClickListener(this);
        transButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        smileButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);

        InputViewHelper.hideInputs(this);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only non-empty input notifies the chat view, so clearing the field does not call
                // onInputTextChanged. The send button also checks this flag.
                hasText = charSequence != null && charSequence.length() > 0;
                if (hasText) {
                    chatView.onInputTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Gaining focus enters text mode. Losing focus does nothing here, because leaving text
        // mode always goes through setMode.
        inputEditText.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus));
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            setMode(InputMode.TEXT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_layout_chat_input_voice:
                AnalyticsEvents.clickChatWindowLanguage();
                // The voice button does not change mode here; voice mode is entered only through
                // switchToVoiceMode.
                chatView.onVoiceClick();
                break;
            case R.id.iv_layout_chat_input_trans:
                AnalyticsEvents.clickChatWindowTranslate();
                toggleTranslation();
                break;
            case R.id.iv_layout_chat_input_send:
                // A send with an empty field is ignored and no event is logged.
                if (hasText) {
                    AnalyticsEvents.clickChatWindowSend();
                    chatView.sendText();
                }
                break;
            case R.id.iv_layout_chat_input_image:
                AnalyticsEvents.clickChatWindowImage();
                // Image, camera, video and gift collapse any open keyboard or panel before the
                // chat view takes over.
                setMode(InputMode.NONE);
                chatView.onImageClick();
                break;
            case R.id.iv_layout_chat_input_camera:
                AnalyticsEvents.clickChatWindowCamera();
                setMode(InputMode.NONE);
                chatView.onCameraClick();
                break;
            case R.id.iv_layout_chat_input_video:
                AnalyticsEvents.clickChatWindowVideo();
                setMode(InputMode.NONE);
                chatView.onVideoCallClick();
                break;
            case R.id.iv_layout_chat_input_smile:
                AnalyticsEvents.clickChatWindowEmoji();
                setMode(InputMode.EMOTICON);
                break;
            case R.id.iv_layout_chat_input_gift:
                AnalyticsEvents.clickChatWindowGift();
                setMode(InputMode.NONE);
                chatView.onGiftClick();
                break;
            default:
        }
    }

    private void setMode(InputMode mode) {
        // Same-mode calls return early, so repeated focus events or emoji clicks do not re-show
        // the keyboard or panel.
        if (mode == this.mode) {
            return;
        }

        // This must run before this.mode is overwritten, because hideCurrentPanel chooses what to
        // hide from the old mode.
        hideCurrentPanel();

        this.mode = mode;

        switch (mode) {
            case NONE:
                break;
            case TEXT:
                // The flag is set before asking for the keyboard, so a zero-height report that
                // arrives before the keyboard appears does not drop the view back to NONE.
                keyboardPending = true;
                showKeyboard();
                // The container is shown now, and onKeyboardHeightChanged sizes it to the keyboard
                // once a height is reported.
                panelContainer.setVisibility(VISIBLE);
                break;
            case EMOTICON:
                showEmojiPanel();
                break;
            case VOICE:
                showVoicePanel();
                break;
            default:
                break;
        }
    }

    private void hideCurrentPanel() {
        switch (mode) {
            case NONE:
                break;
            case TEXT:
                hideKeyboard();
                // Clearing focus means the next tap on the field fires the focus listener again
                // and re-enters text mode.
                inputEditText.clearFocus();
                panelContainer.setVisibility(GONE);
                break;
            case EMOTICON:
                hideEmojiPanel();
                break;
            case VOICE:
                hideVoicePanel();
                break;
            default:
                break;
        }
    }

    //表情底部面板

    private void showEmojiPanel() {
        // The panel is created once and kept in the container. Later calls only toggle its
        // visibility.
        if (emojiPanel == null) {
            emojiPanel = new EmojiPanel(getContext());
            emojiPanel.setTargetView(inputEditText);
            //设置字符面板高度
            emojiPanel.applyPageHeight(panelDefaultHeight);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emojiPanel.setLayoutParams(params);
            panelContainer.addView(emojiPanel);
        }
        emojiPanel.setVisibility(VISIBLE);
        panelContainer.setVisibility(VISIBLE);
        setPanelHeight(0, panelDefaultHeight);
    }

    private void hideEmojiPanel() {
        // The whole container is hidden along with the panel, so no empty space stays below the
        // bar.
        panelContainer.setVisibility(GONE);
        if (emojiPanel != null) {
            emojiPanel.setVisibility(GONE);
        }
    }

    //语音底部面板

    private void showVoicePanel() {
        // Created lazily like the emoji panel; this view registers itself as the listener so
        // recording states reach onStateChanged.
        if (voicePanel == null) {
            voicePanel = new VoiceInputView(getContext());
            voicePanel.setOnVoiceInputListener(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            voicePanel.setLayoutParams(params);
            panelContainer.addView(voicePanel);
        }

        voicePanel.setVisibility(VISIBLE);
        panelContainer.setVisibility(VISIBLE);
        setPanelHeight(0, panelDefaultHeight);
        voiceButton.setImageResource(R.mipmap.ic_chat_input_voice_on);
    }

    private void hideVoicePanel() {
        panelContainer.setVisibility(GONE);
        if (voicePanel != null) {
            voicePanel.setVisibility(GONE);
        }

        // The voice button icon follows the panel: it is on while the panel is shown and off after
        // it is hidden.
        voiceButton.setImageResource(R.mipmap.ic_chat_input_voice_off);
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 0:
                break;
            // Recording states are passed straight to the chat view; state 0 and unknown states
            // are ignored.
            case VoiceInputView.STATE_START:
                chatView.onRecordStart();
                break;
            case VoiceInputView.STATE_SEND:
                chatView.onRecordSend();
                break;
            case VoiceInputView.STATE_CANCEL:
                chatView.onRecordCancel();
                break;
            default:
        }
    }

    private void toggleTranslation() {
        translationOn = !translationOn;
        int resId = translationOn ? R.mipmap.ic_chat_input_translation_on : R.mipmap.ic_chat_input_translation_off;
        transButton.setImageResource(resId);
        chatView.onTranslationToggled(translationOn);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setTranslationOn(boolean translationOn) {
        this.translationOn = translationOn;
        // Unlike toggleTranslation, this sets an explicit value, but it still notifies the chat
        // view, so that view must already be set.
        transButton.setImageResource(translationOn ? R.mipmap.ic_chat_input_translation_on : R.mipmap.ic_chat_input_translation_off);
        chatView.onTranslationToggled(translationOn);
    }

    public Editable getText() {
        return inputEditText.getText();
    }

    public void setText(String text) {
        inputEditText.setText(text);
    }


    public void setInputMode(InputMode mode) {
        setMode(mode);
    }

    public void switchToVoiceMode() {
        setMode(InputMode.VOICE);
    }

    public void recordVideo() {
        chatView.recordVideo();
    }

    public void pickPicture() {
        chatView.pickPicture();
    }

    /**
     * Returns true only when it closed the emoji or voice panel. In text mode or NONE, the caller
     * handles the back press.
     */
    public boolean handleBack() {
        if (mode == InputMode.EMOTICON || mode == InputMode.VOICE) {
            setMode(InputMode.NONE);
            return true;
        } else {
            return false;
        }
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public void onKeyboardHeightChanged(int height) {
        // A positive height means the keyboard is showing. The panel area takes the same height,
        // for example 800 px, so the bar sits just above the keyboard, and the pending flag is
        // cleared.
        if (height > 0) {
            this.keyboardHeight = height;
            setPanelHeight(0, height);
            if (keyboardPending) {
                keyboardPending = false;
            }
        } else {
            // A zero height means the keyboard has closed. This is ignored while the keyboard is
            // still pending or while emoji or voice panels replace it. Otherwise the user
            // dismissed the keyboard in text mode, so the bar collapses to NONE.
            if (keyboardPending || mode == InputMode.EMOTICON || mode == InputMode.VOICE) {
                return;
            }
            setMode(InputMode.NONE);
        }
    }

    private void setPanelHeight(int type, int height) {
        ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        // Skipping an unchanged height avoids a needless relayout each time the keyboard reports
        // again.
        if (params.height == height) {
            return;
        }
        params.height = height;
        panelContainer.setLayoutParams(params);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a window token, meaning the field is not attached, the hide request is skipped.
        if (inputManager != null && inputEditText != null && inputEditText.getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && inputEditText != null) {
            inputManager.showSoftInput(inputEditText, 0);
        }

    }

    public void setInternalSending(boolean value) {
        InputViewHelper.setSendingState(this, value);
    }
}
