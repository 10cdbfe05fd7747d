/*
 * Wraps another RecyclerView adapter and forwards creation, binding, item counts, ids, view types
 * and lifecycle calls to it, while playing entrance animators on item views as they attach to the
 * window. Subclasses supply the animators through getAnimators. On each attach, the view is either
 * passed to ViewAnimHelper.reset or animated, and the animated position is recorded. In first-only
 * mode, which is the default, a position animates only when it is above the last animated one.
 * Observers are registered on both adapters, so notifications raised by the wrapped adapter reach
 * the RecyclerView.
 */
package com.melnetro.timi.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import ui.anim.view.util.ViewAnimHelper;

/**
 * 实现RecyclerView动画
 */
public abstract class AnimatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Does all the real work; every forwarded call dereferences it, so it must not be null.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    private int duration = 500; //持续时间
    /**
     * Used instead of duration where position % 3 == 1 (1, 4, 7, …), so every third item runs
     * longer.
     */
    private int oddDuration = 800; //不规则持续时间
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts at -1 so position 0 can animate first; in first-only mode, positions at or below it
     * are reset instead.
     */
    private int lastAnimatedPosition = -1;

    private boolean firstOnly = true;
    private boolean animationEnabled = true;

    public AnimatedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        wrappedAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        wrappedAdapter.onViewAttachedToWindow(holder);

        // A list of exactly one item neither animates nor resets its view.
        if (getItemCount() == 1) {
            return;
        }

        // This can be -1 for a holder without a position, which takes the reset branch in
        // first-only mode.
        int position = holder.getAdapterPosition();
        if (!animationEnabled || (firstOnly && position <= lastAnimatedPosition)) {
            ViewAnimHelper.reset(holder.itemView);
        } else {
            for (Animator animator : getAnimators(holder.itemView)) {
                // Position 4 gives 4 % 3 == 1 and runs for 800 ms by default; position 3 gives 0
                // and runs for 500 ms.
                animator.setDuration(position % 3 == 1 ? oddDuration : duration).start();
                animator.setInterpolator(interpolator);
            }
            // Recorded even when firstOnly is off, so turning first-only on later skips every
            // position up to this one.
            lastAnimatedPosition = position;
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * In first-only mode, setting 9 suppresses animation for positions 0 to 9; -1 restores the
     * initial state.
     */
    public void setLastAnimatedPosition(int lastAnimatedPosition) {
        this.lastAnimatedPosition = lastAnimatedPosition;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    /**
     * Called on every animated attach and iterated directly, so it must return a non-null array;
     * an empty array animates nothing but still records the position.
     */
    protected abstract Animator[] getAnimators(View view);

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }
}
