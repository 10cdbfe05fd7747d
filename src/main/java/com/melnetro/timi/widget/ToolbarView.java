/*
 * A title bar view that inflates a layout holding a back button, a title, right-side text and a
 * right-side icon inside a colored container. Callers first run one of the setup methods, which
 * all pass a title and background, back-button and status-bar choices into setupToolbar. The
 * remaining setters change single parts afterwards. Once the back button is enabled, it calls the
 * given activity's onBackPressed.
 */
package com.melnetro.timi.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.melnetro.timi.R;
import melnetro.basecode.ui.StatusBarUtils;

/**
 * Toolbar
 */

public class ToolbarView extends RelativeLayout {

    private static final String TAG = "ToolbarView";

    private ImageView backButton;
    private FrameLayout container;
    private TextView titleText;
    private ImageView rightIcon;
    private TextView rightText;
    private int backgroundColor;

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this, true);
        backButton = findViewById(R.id.iv_toolbar_back);
        titleText = findViewById(R.id.tv_toolbar_title);
        rightText = findViewById(R.id.tv_toolbar_right);
        rightIcon = findViewById(R.id.iv_toolbar_right);
        container = findViewById(R.id.fyt_container);

        // At construction backgroundColor still holds its default 0, so the container gets the
        // register_gender_bg resource color.
        if (0 == backgroundColor)
            this.backgroundColor = context.getResources().getColor(R.color.register_gender_bg);
        container.setBackgroundColor(backgroundColor);
    }

    public void setupTitleRes(Activity activity, int titleRes) {
        // A resource id of 0 means no title; it becomes null here and then an empty string in
        // setupToolbar.
        String title = 0 == titleRes ? null : this.getResources().getString(titleRes);
        setupToolbar(activity, title, true, true, true);
    }

    public void setupTitleResWithBackground(Activity activity, int titleRes, boolean applyStatusBar){
        String title = 0 == titleRes ? null : this.getResources().getString(titleRes);
        // Background and back button are always enabled here; only the status bar tinting is left
        // to the caller.
        setupToolbar(activity, title, true, true, applyStatusBar);
    }

    public void setupTitle(Activity activity, String title,boolean backgroundEnabled, boolean backButtonEnabled) {
        setupToolbar(activity, title, backgroundEnabled, backButtonEnabled, true);
    }

    public void setupToolbar(Activity activity, String title, boolean backgroundEnabled, boolean backButtonEnabled, boolean applyStatusBar) {
        // A null or empty title shows as an empty string.
        this.titleText.setText(TextUtils.isEmpty(title) ? "" : title);

        // Disabling the background clears only this view's own background; the container keeps the
        // color set in initView or setBackGroundColor.
        if(!backgroundEnabled)
            setBackground(null);

        // Passing false does not hide the button: it keeps the visibility the layout gives it and
        // gets no click listener here.
        if (backButtonEnabled) {
            backButton.setVisibility(VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
        if (applyStatusBar) {
            // Tints the status bar with the same color resource the container uses by default.
            StatusBarUtils.setStatusBarColor(activity, R.color.register_gender_bg);
        }
    }

    public void setTitle(int titleRes) {
        this.titleText.setText(titleRes);
    }

    public void setTitleTextColor(int color) {
        this.titleText.setTextColor(color);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setBackIcon(@DrawableRes int iconRes) {
        this.backButton.setImageResource(iconRes);
    }

    public void setRightTextColor(int color) {
        this.rightText.setTextColor(color);
    }

    public void setRightText(String text) {
        this.rightText.setText(text);
    }

    public void setRightText(int text) {
        this.rightText.setText(text);
    }

    public void setRightTextClickListener(final OnClickListener listener) {
        // The listener is captured and called through dispatchClick with the tapped view on each
        // click.
        this.rightText.setOnClickListener(v -> dispatchClick(listener,v));
    }

    private static void dispatchClick(OnClickListener listener, View v) {
        listener.onClick(v);
    }

    public void setRightTextVisible(boolean visible) {
        this.rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIcon(int iconRes) {
        this.rightIcon.setImageResource(iconRes);
        // Setting an icon also makes it visible, so no separate setRightIconVisible call is
        // needed.
        this.rightIcon.setVisibility(VISIBLE);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        this.rightIcon.setOnClickListener(listener);
    }

    public void setRightIconVisible(boolean visible) {
        this.rightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView getIvRight(){
        return this.rightIcon;
    }

    public void setBackGroundColor(int color) {
        // After initView the container normally exists and takes the color at once; otherwise the
        // value is only stored in backgroundColor.
        if (null != this.container) {
            this.container.setBackgroundColor(color);
        } else {
            this.backgroundColor = color;
        }
    }

}
