/*
 * Connects ChatOptionActivity's list, background and content fields to views in the given root and
 * wires the background tap to hide(); unbind reverses all of it.
 */
package com.melnetro.timi.ui.chat.option;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;

public class ChatOptionActivity_ViewBinding implements Unbinder {
    private ChatOptionActivity target;

    private View viewBg;

    @UiThread
    public ChatOptionActivity_ViewBinding(ChatOptionActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatOptionActivity_ViewBinding(final ChatOptionActivity target, View source) {
        this.target = target;

        View view;
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'mBG' and method 'hide'");
        target.mBG = view;
        viewBg = view;
        // The debouncing listener ignores further clicks until the first has been handled, so a
        // double tap calls hide() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.hide();
            }
        });
        target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatOptionActivity target = this.target;
        // A second unbind fails with IllegalStateException because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRcv = null;
        target.mBG = null;
        target.mViewContent = null;

        // The click listener is removed too, so the view no longer reaches the activity through
        // it.
        viewBg.setOnClickListener(null);
        viewBg = null;
    }
}
