/*
 * Search input row whose clear icon shows only while the field holds text. The bar registers
 * itself as the field's text watcher and as the icon's click listener. On every edit, including
 * one made by setText, afterTextChanged updates the icon and passes the whole current text to the
 * optional listener.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetro.timi.R;

public class SearchBar extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private static final String TAG = "SearchBar";
    private EditText searchEditText;
    private ImageView clearButton;
    private OnSearchInputListener searchListener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnSearchInputListener(OnSearchInputListener listener) {
        this.searchListener = listener;
    }

    public void setHintText(int resId) {
        searchEditText.setHint(resId);
    }

    public void requestSearchFocus(boolean requestFocus) {
        if (requestFocus) {
            searchEditText.requestFocus();
        } else {
            // Making the bar focusable in touch mode gives focus somewhere to go when the field
            // clears it.
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            searchEditText.clearFocus();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_bar, this, true);
        searchEditText = findViewById(R.id.et_search_bar);
        clearButton = findViewById(R.id.iv_search_bar_cancel);


        searchEditText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search_bar_cancel) {
            // Setting empty text triggers afterTextChanged, which hides the icon and reports an
            // empty keyword.
            searchEditText.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keyword = editable != null ? editable.toString() : null;

        if (keyword == null || keyword.isEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        if (searchListener != null) {
            // Called on every change. The keyword is empty after clearing and is null only if the
            // editable is null.
            searchListener.onSearchTextChanged(keyword);
        }
    }

    public interface OnSearchInputListener {
        void onSearchTextChanged(String keyword);
    }
}
