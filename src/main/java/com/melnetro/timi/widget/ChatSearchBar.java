/*
 * A search bar that inflates a layout holding an edit field, a clear icon and a plain text view,
 * and reports typing and IME search submissions to an OnSearchInputListener. In suspend mode,
 * which is the first styleable attribute and defaults to true, only the text view shows, and a tap
 * on the whole bar goes to the listener set with setOnClickSearchBarListener instead of opening
 * the editor. Every text change passes through afterTextChanged, which toggles the clear icon
 * before forwarding the key. Tapping the icon empties the field, which runs that same path with an
 * empty key.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetro.timi.R;
import com.melnetro.timi.res.Styleable;

/**
 * 搜索框，模态时只显示文本，点击交给外部监听处理
 */
public class ChatSearchBar extends RelativeLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "ChatSearchBar";
    /**
     * Receives each text change and each search submission; while null, both are dropped.
     */
    private OnSearchInputListener searchInputListener;
    private EditText editText;
    private TextView textView;
    private ImageView cancelButton;
    /**
     * Gets taps on the bar only in suspend mode, because initViews attaches the bar's own click
     * handler only then.
     */
    private OnClickListener clickListener;

    public interface OnSearchInputListener {
        void onSearchTextChanged(String key);

        void onSearchSubmitted(String key);
    }

    public ChatSearchBar(Context context) {
        this(context, null);
    }

    public ChatSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void setOnSearchInputListener(OnSearchInputListener listener) {
        this.searchInputListener = listener;
    }

    /**
     * Sets the hint on both views, so either mode shows the same prompt; id is a string resource.
     */
    public void setHintText(int id) {
        editText.setHint(id);
        textView.setHint(id);

    }

    /**
     * Writes both views; setting the editor text also runs afterTextChanged, so the listener hears
     * this text as a change.
     */
    public void setText(String text) {
        editText.setText(text);
        textView.setText(text);
    }

    /**
     * When leaving edit mode, the bar itself is made focusable in touch mode before the editor's
     * focus is cleared, so the layout has a focus target other than the editor.
     */
    public void setFocusState(boolean isEdit) {
        if (isEdit) {
            editText.requestFocus();
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            editText.clearFocus();
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The suspend flag is read from index 0 of the styleable array, defaulting to true, and
        // the array is recycled before inflating.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.ChatSearchBar);
        boolean isSuspend = ta.getBoolean(0, true);
        ta.recycle();
        // Inflated with attachToRoot true, so the ids below are looked up among this bar's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_search_bar, this, true);
        editText = findViewById(R.id.et_search_bar);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        cancelButton = findViewById(R.id.iv_search_bar_cancel);
        cancelButton.setOnClickListener(this);
        textView = findViewById(R.id.txt_search_bar);
        if (isSuspend) {
            textView.setVisibility(VISIBLE);
            editText.setVisibility(GONE);
            setOnClickListener((view) -> dispatchClick(view));
        }
    }

    private void dispatchClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the clear icon registers this class as its click listener, so the id check picks it
        // out.
        if (R.id.iv_search_bar_cancel == view.getId()) {
            editText.setText("");
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the IME search action is consumed, and the key is trimmed, so "  cat " is submitted
        // as "cat". Other actions return false and stay with the editor.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchInputListener != null) {
                searchInputListener.onSearchSubmitted(editText.getText().toString().trim());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable != null ? editable.toString() : null;
        if (key == null || key.isEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout. The listener still
            // gets the empty string, for example after the clear icon is tapped.
            cancelButton.setVisibility(INVISIBLE);
        } else {
            cancelButton.setVisibility(VISIBLE);
        }
        if (searchInputListener != null) {
            searchInputListener.onSearchTextChanged(key);
        }
    }

    public void setOnClickSearchBarListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
