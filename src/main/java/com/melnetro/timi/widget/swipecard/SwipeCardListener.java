package com.melnetro.timi.widget.swipecard;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks from SwipeCardCallback. onSwiping gets a ratio clamped to [-1, 1] and is skipped at
 * zero. onAllSwiped follows a swipe that leaves the adapter at or below the configured minimum.
 */
public interface SwipeCardListener<T> {
    /**
     * View滑动时回调
     *
     * @param direction 滑动的方向，{@link ItemTouchHelper.UP},
     *                  {@link ItemTouchHelper.DOWN},
     *                  {@link ItemTouchHelper.LEFT},
     *                  {@link ItemTouchHelper.RIGHT}
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, float ratio, int direction);

    /**
     * View滑到至自动消失时回调
     *
     * @param direction 滑动的方向，{@link ItemTouchHelper.UP},
     *                  {@link ItemTouchHelper.DOWN},
     *                  {@link ItemTouchHelper.LEFT},
     *                  {@link ItemTouchHelper.RIGHT}
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * 剩余数据不多于阈值时回调
     */
    void onAllSwiped();

}
