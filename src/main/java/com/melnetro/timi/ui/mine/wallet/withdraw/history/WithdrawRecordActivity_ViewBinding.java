/*
 * View binding for WithdrawRecordActivity. It finds the toolbar, swipe layout and record list by
 * id and writes them into the activity's fields, and unbind clears them again.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
    private WithdrawRecordActivity target;

    @UiThread
    public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
        // With no root given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
        target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_withdraw_record, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
        target.mRecyclerWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.recycler_withdraw_record, "field 'mRecyclerWithdrawRecord'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawRecordActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbarView = null;
        target.mSwipeLoadLayout = null;
        target.mRecyclerWithdrawRecord = null;
    }
}
