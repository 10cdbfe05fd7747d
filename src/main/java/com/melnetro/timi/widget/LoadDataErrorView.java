/*
 * Error panel that inflates its layout, paints a grey background and sends clicks on its reload
 * area to a listener. The click handler reads the listener field at click time, so replacing the
 * listener needs no rebinding.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;

/**
 * 加载数据出错
 */
public class LoadDataErrorView extends LinearLayout {
    private View reloadButton;
    private View.OnClickListener reloadListener;

    /**
     * Binds the click only when the reload view exists. setOnReloadListener binds without that
     * check.
     */
    public void setReloadListener(View.OnClickListener reloadListener){
        this.reloadListener = reloadListener;

        if (reloadButton != null) {
            bindReloadClick();
        }
    }
    public LoadDataErrorView(Context context) {
        this(context, null);
    }

    public LoadDataErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_load_data_error, this, true);
        reloadButton = findViewById(R.id.lyt_reload);
        // No listener has been set yet during construction, so binding happens through the
        // setters.
        if (reloadListener != null) {
            bindReloadClick();
        }
        setBackgroundResource(R.color.bg_common_grey);
    }

    private void notifyReloadClick(View view) {
        // With a null listener, a click does nothing.
        if (reloadListener != null) {
            reloadListener.onClick(view);
        }
    }

    public void bindReloadClick(){
        reloadButton.setOnClickListener(view -> notifyReloadClick(view));
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        this.reloadListener = listener;

        bindReloadClick();
    }
}
