/*
 * Binds the withdrawal screen's indicator, pager and two balance labels to the activity's fields,
 * and routes taps on the close cross to the activity's onClick. Unbind clears the fields, detaches
 * the click listener and throws if it is called a second time.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ViewPagerIndicator;

public class ApplyWithdrawActivity_ViewBinding implements Unbinder {
    private ApplyWithdrawActivity target;
    /**
     * Kept so that unbind can detach the click listener set on it.
     */
    private View imageCrossView;

    @UiThread
    public ApplyWithdrawActivity_ViewBinding(ApplyWithdrawActivity target) {
        // Searches the window decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyWithdrawActivity_ViewBinding(final ApplyWithdrawActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws when the binding
        // is created.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.withdraw_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTextRemaining = Utils.findRequiredViewAsType(source, R.id.text_remaining, "field 'mTextRemaining'", TextView.class);
        target.mTextRemainingTips = Utils.findRequiredViewAsType(source, R.id.text_withdraw_remaining_tips, "field 'mTextRemainingTips'", TextView.class);
        imageCrossView = Utils.findRequiredView(source, R.id.image_cross, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so
        // a double tap on the cross reaches onClick once.
        imageCrossView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ApplyWithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
        target.mTextRemaining = null;
        target.mTextRemainingTips = null;

        imageCrossView.setOnClickListener(null);
        imageCrossView = null;

    }
}
