/*
 * Connects RechargeActivity's annotated view fields to the views with matching ids and routes
 * clicks on the recharge button to recharge(). The constructor looks the views up under a source
 * view, and unbind later clears the fields and the click listener. unbind must run at most once
 * for each binding.
 */
package com.melnetro.timi.ui.mine.wallet.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

public class RechargeActivity_ViewBinding implements Unbinder {

    private RechargeActivity target;

    private View rechargeView;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // With only an activity, the search starts at the window's decor view, so any view in the
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found or the view is not of the given
        // type, so a layout missing one of these views fails at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTvPrice'", TextView.class);
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);

        View view;
        // One view is both the mViewRecharge field and the click target. It is also kept in
        // rechargeView so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.txt_recharge, "field 'mViewRecharge' and method 'recharge'");
        target.mViewRecharge = view;
        this.rechargeView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from
        // starting the pay screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mToolbar = null;
        target.mTvPrice = null;
        target.mRcv = null;
        target.mViewRecharge = null;

        // Removing the listener drops the view's reference to the activity through the click
        // handler.
        rechargeView.setOnClickListener(null);
        rechargeView = null;

    }
}
