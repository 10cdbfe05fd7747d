/*
 * Finds the toolbar, swipe layout and recycler view of VideoConsumeActivity by id and stores them
 * in its fields, then clears them again on unbind. Each lookup is required, so a layout missing
 * one of the three ids fails at bind time instead of leaving a null field.
 */
package com.melnetro.timi.ui.mine.wallet.expense;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

public class VideoConsumeActivity_ViewBinding implements Unbinder {
    private VideoConsumeActivity target;

    /**
     * Searches the activity's whole window decor view, so the content view must already be set.
     */
    @UiThread
    public VideoConsumeActivity_ViewBinding(VideoConsumeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoConsumeActivity_ViewBinding(VideoConsumeActivity target, View source) {
        this.target = target;

        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
        target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_video_consume, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
        target.mRecyclerVideoConsume = Utils.findRequiredViewAsType(source, R.id.recycler_video_consume, "field 'mRecyclerVideoConsume'", RecyclerView.class);
    }

    /**
     * Works once per binding: the target is cleared before its fields, so a second call finds it
     * null and throws.
     */
    @CallSuper
    @Override
    public void unbind() {
        VideoConsumeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarView = null;
        target.mSwipeLoadLayout = null;
        target.mRecyclerVideoConsume = null;
    }
}
