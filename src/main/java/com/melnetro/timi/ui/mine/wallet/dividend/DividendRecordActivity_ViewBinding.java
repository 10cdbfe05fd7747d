/*
 * Binds the dividend screen's toolbar, swipe layout and list by id into the activity's fields.
 * unbind() releases them again.
 */
package com.melnetro.timi.ui.mine.wallet.dividend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

public class DividendRecordActivity_ViewBinding implements Unbinder {
    private DividendRecordActivity target;

    @UiThread
    public DividendRecordActivity_ViewBinding(DividendRecordActivity target) {
        // With no explicit root, the lookup uses the window's decor view. The activity's content
        // must therefore already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DividendRecordActivity_ViewBinding(DividendRecordActivity target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing from the layout or the view there has a
        // different type.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
        target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_dividend_record, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
        target.mRecyclerDividend = Utils.findRequiredViewAsType(source, R.id.recycler_dividend_record, "field 'mRecyclerDividend'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DividendRecordActivity target = this.target;
        // A second unbind() throws. The target is cleared before the fields, so any later call
        // fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mSwipeLoadLayout = null;
        target.mRecyclerDividend = null;
    }
}
