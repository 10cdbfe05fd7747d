/*
 * Runs a comment input row: an edit box, an emoji button, a send button, and a container below
 * them that holds either the soft keyboard or an EmojiPanel. Taps, the send and emoji buttons and
 * the back key all go through switchMode. It stores the requested mode in pendingMode and ignores
 * further requests until setPanelHeight moves it into currentMode. The host reports the keyboard
 * height through applyKeyboardHeight, which sizes the container and completes a waiting keyboard
 * switch. A reply target adds an "@name: " prefix; it is stripped before sending, and deleting any
 * part of it cancels the reply.
 */
package com.melnetro.timi.widget.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.utils.EmojiTextLimiter;
import com.melnetro.timi.utils.internal.InputViewHelper;

/**
 * 评论输入视图, 包括: 输入框, 表情按钮, 发送按钮, 键盘/表情切换面板
 */

public class EmojiInputView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "EmojiInputView";

    private static final int MODE_NONE = 0;              // 没有键盘/表情面板
    private static final int MODE_KEYBOARD = 1;          // 只显示键盘
    private static final int MODE_EMOJI = 2;             // 只显示表情面板
    private static final int MODE_PENDING_NONE = -1;     // 没有等待切换的模式

    private EditText inputEdit;
    private ImageView emojiButton, sendButton;
    private FrameLayout panelContainer;
    private EmojiPanel emojiPanel;
    private String replyName;           // 回复名字
    private boolean replying;
    private int replyPrefixLength;      // 回复前缀长度

    /**
     * Last positive keyboard height in px. While it is 0, emoji mode sizes the container from the
     * panel's own height.
     */
    private int keyboardHeight = 0;     // 键盘高度
    private int currentMode = MODE_NONE;                // 当前的显示模式, 开始为没有键盘/表情
    /**
     * Target of a switch that has not finished yet. MODE_PENDING_NONE means no switch is waiting,
     * so new switches may start.
     */
    private int pendingMode = MODE_PENDING_NONE;        // 等待切换到的模式

    private OnEmojiSendListener sendListener;
    private OnReplyCancelListener cancelListener;

    public EmojiInputView(@NonNull Context context) {
        this(context, null);
    }

    public EmojiInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this FrameLayout, so the ids below resolve inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_emoji_input_view, this);
        panelContainer = findViewById(R.id.fl_layout_emoji_panel_container);
        inputEdit = findViewById(R.id.et_circle_comment_input);
        emojiButton = findViewById(R.id.iv_circle_comment_emoji);
        sendButton = findViewById(R.id.iv_circle_comment_send);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiPanel = findViewById(R.id.emoji_panel);
        // The panel inserts emojis into this edit box and sends delete keys to it.
        emojiPanel.setTargetView(inputEdit);

        bindListeners();

        InputViewHelper.resetInputState(this);
    }

    // 绑定事件: EditText 的 改变, 触摸和 KeyUp
    private void bindListeners() {

        // 输入框发生改变的事件监听
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a reply to "Ann" gives the prefix "@Ann: " of length 6. Deleting one
                // character leaves 5, which is below 6, so the whole reply is dropped.
                String text = s.toString();
                /*
                 * 当前文本长度小于 回复的前缀长度
                 * 则表示删除了回复的前缀, 清空编辑框和 回复名称等东西
                 */
                if (text.length() < replyPrefixLength) {
                    // The length is reset before setText because setText fires this watcher again.
                    // With the length at 0 the check fails, so the call does not recurse.
                    replyPrefixLength = 0;
                    replyName = "";
                    inputEdit.setText("");
                    if (cancelListener != null) {
                        // 通知取消回复
                        cancelListener.onCancel();
                    }
                }
            }
        });

        // 输入框的点击事件: 显示键盘
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts, so a drag inside the box does not open the
                // keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    switchMode(MODE_KEYBOARD);
                }
                // Returning false lets the EditText still handle the touch itself, so it keeps
                // placing the cursor and taking focus.
                return false;
            }
        });

        // 输入框的 Key 事件: Back 键, 收起键盘/表情面板
        inputEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 第一, 返回键
                // 第二, KEY_UP
                // 第三, 键盘或表情正在显示
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && currentMode != MODE_NONE) {
                    switchMode(MODE_NONE);
                    // Back is consumed only while the keyboard or panel is open, so a further back
                    // press passes through.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {      // 事件--发送评论
            // The keyboard and panel close first, even when the text turns out empty and nothing
            // is sent.
            switchMode(MODE_NONE);  // 收起键盘和表情面板
            sendText();             // 发送
        } else if (v == emojiButton) {  // 表情被点击了
            switchMode(MODE_EMOJI);     // 显示表情
        }
    }

    private void sendText() {
        String text = inputEdit.getText().toString();

        /*
         * 去除回复的前缀
         */
        if (replyName != null && !replyName.isEmpty()) {
            // Removes every occurrence of the prefix, not only the leading one. With no reply name
            // the text goes out as typed.
            text = text.replace("@" + replyName + ": ", "");
        }
        // 去除首尾空白后内容
        text = text.trim();
        if (text.isEmpty()) {   // 空评论不发送
            return;
        }
        if (sendListener != null) {
            // replyName is null if setReplyName was never called, or empty after the prefix was
            // deleted; the listener receives it as is.
            sendListener.onSend(replyName, text);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // 获取输入管理器
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so nothing happens while the view is
        // detached.
        if (imm != null && inputEdit != null && inputEdit.getWindowToken() != null) {
            // 隐藏键盘
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputEdit != null) {
            imm.showSoftInput(inputEdit, 0);
        }
    }

    /**
     * 切换显示模式
     */
    private void switchMode(int mode) {
        // Drops a request for the current mode, and any request made while an earlier switch has
        // not committed.
        if (currentMode == mode || pendingMode != MODE_PENDING_NONE) {
            return;
        }
        // This value becomes currentMode in setPanelHeight. For keyboard mode that happens only
        // when applyKeyboardHeight reports a positive height.
        pendingMode = mode;

        switch (mode) {
            case MODE_KEYBOARD:     // 键盘
                inputEdit.requestFocus();
                inputEdit.requestFocusFromTouch();
                showKeyboard();
                // INVISIBLE keeps the panel's layout size. The container height is not changed
                // here; applyKeyboardHeight sets it.
                emojiPanel.setVisibility(INVISIBLE);    // 隐藏表情面板
                break;
            case MODE_EMOJI:    // 表情

                // 隐藏键盘
                hideKeyboard();

                // 输入框获取焦点
                inputEdit.requestFocus();
                inputEdit.requestFocusFromTouch();

                emojiPanel.setVisibility(VISIBLE);
                int win = emojiPanel.getPanelHeight();  // 表情面板高度
                // Example: with no keyboard height and a 600px panel, h is 600 and the pages stay
                // as they are. With an 800px keyboard reported, h is 800 and the pages are resized
                // to it.
                int h = keyboardHeight > 0 ? keyboardHeight : win;
                // 设置面板容器高度: 有键盘高度时用键盘高度, 否则用表情面板高度
                setPanelHeight(0, h);
                // 面板高度与使用的高度不同时, 按键盘高度调整表情页
                if (win != h) {
                    // Each page gets keyboardHeight minus the dot strip, so panel and dots fill
                    // the height the keyboard used.
                    emojiPanel.applyPageHeight(keyboardHeight);
                }
                break;
            default:    // 隐藏所有
                hideKeyboard();     // 隐藏键盘
                // Collapsing the container to 0 hides the panel without touching its visibility
                // flag.
                setPanelHeight(0, 0);   // 隐藏表情面板
                break;
        }
    }

    /**
     * 设置表情面板容器的高度
     */
    private void setPanelHeight(int a, int h) {
        ViewGroup.LayoutParams layoutParams = panelContainer.getLayoutParams();

        // 设置高度
        layoutParams.height = h;
        panelContainer.setLayoutParams(layoutParams);

        // 有等待切换的模式时, 将其设为当前模式
        if (pendingMode != MODE_PENDING_NONE) {
            // This is the only place a switch completes; until it runs, switchMode refuses new
            // modes.
            currentMode = pendingMode;
            pendingMode = MODE_PENDING_NONE;
        }
    }

    /**
     * 设置键盘高度
     */
    public void applyKeyboardHeight(int height) {
        // 键盘高度值为正
        if (height > 0) {
            keyboardHeight = height;
            // Also commits a waiting switch, which is how keyboard mode becomes current.
            setPanelHeight(0, keyboardHeight);
        } else {    // 无的时候
            // A height of 0 or less means the keyboard is not showing. If keyboard mode is still
            // pending, the keyboard is requested again instead of closing.
            if (pendingMode == MODE_KEYBOARD) {     // 键盘等待显示
                showKeyboard();
            } else if (currentMode != MODE_EMOJI) {     // 当前的模式 非 表情模式
                // 切换为无键盘, 无表情模式
                switchMode(MODE_NONE);
            }
        }
    }

    /**
     * 设置回复对象的名字
     */
    public void setReplyName(String name) {
        replyName = name;
        // 添加前缀
        String prefix = '@' + replyName + ": ";
        // For "Ann" the prefix "@Ann: " is 6 long, and the cursor is placed right after it.
        replyPrefixLength = prefix.length();
        // 添加前缀
        inputEdit.setText(prefix);
        inputEdit.setSelection(replyPrefixLength);
        // 切换为键盘显示模式
        switchMode(MODE_KEYBOARD);
    }

    public void showKeyboardLater() {
        // Posted, so the switch runs after work already queued on the view's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                switchMode(MODE_KEYBOARD);
            }
        });
    }

    public void setKeyboardHeight(int height) {
        // Only stores the value. Unlike applyKeyboardHeight, it neither resizes the container nor
        // commits a waiting switch.
        keyboardHeight = height;
    }

    public void clearInput() {
        // While a reply prefix is set, clearing fires the watcher, which cancels the reply.
        inputEdit.setText("");
    }

    public void setOnEmojiInputListener(OnEmojiSendListener listener) {
        sendListener = listener;
    }

    public void setMaxLength(int maxLength) {
        // A value of 0 or less leaves the length unlimited. Each call with a positive value adds
        // another watcher.
        if (maxLength > 0) {
            /**
             * 当 EditText 变化后对文字进行判断, 如果超过规定值 maxLength, 则进行截取.
             */
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = inputEdit.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // EmojiTextLimiter decides whether the text is too long and cuts it. The
                        // cursor then moves to the end of the cut text.
                        if (EmojiTextLimiter.isOverLength(content, maxLength)) {
                            String newString = EmojiTextLimiter.truncate(content, maxLength);
                            inputEdit.setText(newString);
                            inputEdit.setSelection(inputEdit.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public void setOnReplyCancelListener(OnReplyCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * 表情输入监听: 回复名称, 输入文本
     */
    public interface OnEmojiSendListener {
        /**
         * text has the reply prefix removed, is trimmed, and is never empty.
         */
        void onSend(String replyName, String text);
    }

    /**
     * 回复取消监听
     */
    public interface OnReplyCancelListener {
        /**
         * Called after the edit box has been cleared because part of the reply prefix was deleted.
         */
        void onCancel();
    }

}
