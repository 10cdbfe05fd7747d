/*
 * Binds a RongIMConversationChatFragment's four view fields to views found by id in a given root,
 * and clears them again. The constructor must run before unbind, and unbind may run only once.
 */
package com.melnetro.timi.ui.chat.rongim;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

public class RongIMConversationChatFragment_ViewBinding implements Unbinder {
    private RongIMConversationChatFragment target;

    @UiThread
    public RongIMConversationChatFragment_ViewBinding(RongIMConversationChatFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or, for typed lookups, if the view has another
        // class, so a layout mismatch shows up at bind time.
        target.mRoot = Utils.findRequiredView(source, R.id.view_container, "field 'mRoot'");
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_fragment_chat_add, "field 'ivAdd'", ImageView.class);
        target.mRcvMessage = Utils.findRequiredViewAsType(source, R.id.rcv_msg, "field 'mRcvMessage'", RecyclerView.class);
        target.mSwipeLoadLayoutMsg = Utils.findRequiredViewAsType(source, R.id.swipe_load_msg, "field 'mSwipeLoadLayoutMsg'", SwipeLoadLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RongIMConversationChatFragment target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.ivAdd = null;
        target.mRcvMessage = null;
        target.mSwipeLoadLayoutMsg = null;
    }
}
