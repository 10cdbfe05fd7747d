/*
 * Runs the chat input bar: a text field with send and emoji buttons, plus a panel area that sits
 * where the keyboard would. The bar is always in one InputMode. switchMode first undoes the
 * current mode by hiding the keyboard or the emoji panel, then applies the new one. Keyboard
 * height reports from outside size the panel area and can drop the bar back to NONE. Sending,
 * typing, recording and translation changes are forwarded to a ChatView, which setChatView must
 * supply before any of them happen.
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

/**
 * 聊天室底部布局输入框
 */
public class VideoChatInputView extends LinearLayout implements View.OnClickListener,
        VoiceInputView.OnVoiceInputListener {

    private static final String TAG = VideoChatInputView.class.getSimpleName();

    public enum InputMode {
        NONE,
        /**
         * 文本输入：输入法位置，显示输入法
         */
        TEXT,
        VOICE,
        /**
         * 表情输入：输入法位置，展示emoji键盘
         */
        EMOTICON,
    }

    private ImageView smileButton;
    private ImageView sendButton;
    private EditText editText;
    private LinearLayout emoticonContainer;
    private EmojiPanel emojiPanel;
    /**
     * True from the moment the keyboard is requested until a positive keyboard height arrives;
     * while true, a zero height report means the keyboard has not opened yet, not that it closed.
     */
    private boolean waitingKeyboard = false;
    private ChatView chatView;
    private boolean translationOn;
    /**
     * Updated on every text change; the send button does nothing while it is false.
     */
    private boolean hasText;

    /*输入键盘（表情、语音）所占据的高度*/
    private int panelHeight;

    private InputMode inputMode = InputMode.NONE;//底部面板类型

    private int keyboardHeight;//键盘高度

    public EditText getEditText() {
        return editText;
    }

    public VideoChatInputView(Context context) {
        this(context, null);
    }

    public VideoChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_chat_input, this);

        panelHeight = getResources().getDimensionPixelSize(R.dimen.chat_input_panel_default_height);
        emoticonContainer = findViewById(R.id.ll_layout_chat_input_container);
        editText = findViewById(R.id.et_layout_chat_input_text);
        sendButton = findViewById(R.id.iv_layout_chat_input_send);
        smileButton = findViewById(R.id.iv_layout_chat_input_smile);

        sendButton.setOnClickListener(this);
        smileButton.setOnClickListener(this);

        InputViewHelper.hideInputs(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ChatView hears only about non-empty text, so clearing the field is not reported.
                hasText = s != null && s.length() > 0;
                if (hasText) {
                    chatView.onInputTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(this::onFocusChanged);
    }

    /**
     * Focusing the field enters TEXT mode. Losing focus does nothing here, because
     * leaveCurrentMode clears focus itself.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            switchMode(InputMode.TEXT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_layout_chat_input_send:
                // With an empty field the tap is ignored and no analytics event is sent.
                if (hasText) {
                    AnalyticsEvents.clickChatWindowSend();
                    chatView.sendText();
                }
                break;
            case R.id.iv_layout_chat_input_smile:
                AnalyticsEvents.clickChatWindowEmoji();
                switchMode(InputMode.EMOTICON);
                break;
        }
    }

    private void switchMode(InputMode mode) {
        // Switching to the current mode does nothing, so repeated focus or emoji taps don't hide
        // and reshow the keyboard. Example: going from TEXT to EMOTICON first hides the keyboard,
        // clears focus and collapses the container, then reopens the container with the emoji
        // panel at panelHeight.
        if (mode == inputMode) {
            return;
        }
        leaveCurrentMode();
        inputMode = mode;
        switch (inputMode) {
            case TEXT:
                waitingKeyboard = true;
                showKeyboard();
                // The container stays visible under the keyboard, ready to be sized by
                // onKeyboardHeightChanged.
                emoticonContainer.setVisibility(VISIBLE);
                break;
            case EMOTICON:
                showEmoticonPanel();
                break;
            // NONE and VOICE show nothing here; leaving the previous mode is their whole effect.
            default:
                break;
        }
    }

    private void leaveCurrentMode() {
        switch (inputMode) {
            case TEXT:
                hideKeyboard();
                editText.clearFocus();
                emoticonContainer.setVisibility(GONE);
                break;
            case EMOTICON:
                hideEmoticonPanel();
                break;
            default:
                break;
        }
    }

    /*显示表情*/
    private void showEmoticonPanel() {
        // Built on first use and afterwards only shown or hidden; it writes emoji into editText.
        if (emojiPanel == null) {
            emojiPanel = new EmojiPanel(getContext());
            emojiPanel.setTargetView(editText);
            emojiPanel.applyPageHeight(panelHeight);
            emojiPanel.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emoticonContainer.addView(emojiPanel);
        }
        emojiPanel.setVisibility(VISIBLE);
        emoticonContainer.setVisibility(VISIBLE);
        // The container height matches the panel's page height.
        setContainerHeight(0, panelHeight);
    }

    private void hideEmoticonPanel() {
        emoticonContainer.setVisibility(GONE);
        if (emojiPanel != null) {
            emojiPanel.setVisibility(GONE);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Maps voice recorder states to ChatView recording calls; other states are ignored.
        switch (state) {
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
                break;
        }
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setTranslationOn(boolean translationOn) {
        this.translationOn = translationOn;
        chatView.onTranslationToggled(translationOn);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setInputMode(InputMode mode) {
        switchMode(mode);
    }

    public void enterVoiceMode() {
        switchMode(InputMode.VOICE);
    }

    /**
     * 表情或语音模式时收起面板，返回是否已处理
     */
    public boolean dismissPanels() {
        // Returns true when a panel was closed, so a back press can be consumed; TEXT mode is left
        // to the keyboard's own dismissal.
        if (inputMode == InputMode.EMOTICON || inputMode == InputMode.VOICE) {
            switchMode(InputMode.NONE);
            return true;
        }
        return false;
    }

    public void setKeyboardHeight(int height) {
        this.keyboardHeight = height;
    }

    public void onKeyboardHeightChanged(int height) {
        // A positive height means the keyboard is open, so the container is sized to it. Zero or
        // negative means it closed; the bar returns to NONE unless the keyboard is still being
        // requested or an emoji or voice panel replaced it.
        if (height > 0) {

            keyboardHeight = height;
            setContainerHeight(0, height);
            if (waitingKeyboard) {
                waitingKeyboard = false;

            }
        } else if (!waitingKeyboard && inputMode != InputMode.EMOTICON && inputMode != InputMode.VOICE) {
            switchMode(InputMode.NONE);
        }
    }

    private void setContainerHeight(int offset, int height) {
        ViewGroup.LayoutParams params = emoticonContainer.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, avoiding a needless layout pass.
        if (params.height != height) {
            params.height = height;
            emoticonContainer.setLayoutParams(params);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a window token, meaning the view is not attached, there is no window to hide the
        // keyboard from.
        if (imm != null && editText != null && editText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public void setInternalSending(boolean sending) {
        InputViewHelper.setSendingState(this, sending);
    }


}
