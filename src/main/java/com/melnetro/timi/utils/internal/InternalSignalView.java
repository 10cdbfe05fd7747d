/*
 * Inflates a signal indicator layout and, only for users whose language is zh-CN, swaps in a
 * warning icon and briefly flashes a warning text line. The language check runs once, at
 * construction, so a later change of language does not affect a view that already exists.
 */
package com.melnetro.timi.utils.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;

/**
 * 内带信号
 */
public class InternalSignalView extends FrameLayout {

    private ImageView warningIcon;
    private TextView warningText;

    public InternalSignalView(@NonNull Context context) {
        this(context, null);
    }

    public InternalSignalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalSignalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_internal_signal, this);
        this.warningIcon = findViewById(R.id.iv_layout_internal_signal);
        this.warningText = findViewById(R.id.tv_layout_internal_warning);
        // getUserInfo() is dereferenced directly, so user info must already be loaded when this
        // view is built.
        String language = MyApp.getInstance().getUserInfo().getLanguage();
        if ("zh-CN".equals(language)) {
            warningIcon.setImageResource(R.mipmap.ic_internal_warning);
            fadeWarning();
        }
    }

    private void fadeWarning() {
        // The five alpha keyframes are spread evenly over 2500 ms, 625 ms apart: the text starts
        // at half opacity, reaches full, holds for 1250 ms, then fades to zero over the last 625
        // ms.
        ObjectAnimator line1 = ObjectAnimator.ofFloat(warningText, "alpha", .5f, 1f, 1f, 1f, .0f);
        line1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visible at the start and GONE at the end, so the faded text takes no layout
                // space.
                warningText.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                warningText.setVisibility(GONE);
            }
        });
        line1.setDuration(2500).start();
    }
}
