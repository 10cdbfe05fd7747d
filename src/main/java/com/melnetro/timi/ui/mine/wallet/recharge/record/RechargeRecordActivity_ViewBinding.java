/*
 * Binds the recharge record activity's toolbar, swipe layout and list from its layout to the
 * annotated fields, and clears them again on unbind. Each lookup is required, so a layout without
 * one of these ids fails with an exception when the binding is made.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
    private RechargeRecordActivity target;

    @UiThread
    public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
        // With no view given, the activity's window decor view is searched, so the content view
        // must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
        this.target = target;

        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
        target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_recharge_record, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
        target.mRecyclerDividend = Utils.findRequiredViewAsType(source, R.id.recycler_recharge_record, "field 'mRecyclerDividend'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RechargeRecordActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mSwipeLoadLayout = null;
        target.mRecyclerDividend = null;
    }
}
