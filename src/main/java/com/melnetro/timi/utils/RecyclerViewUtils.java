/*
 * Small RecyclerView helpers. One turns off change animations; another pauses Glide image loading
 * while a list scrolls and resumes it once scrolling stops.
 */
package com.melnetro.timi.utils;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * A null animator is left alone; a non-null one must be a SimpleItemAnimator or the cast throws.
     */
    public static void disableItemAnimator(RecyclerView recyclerView) {
        androidx.recyclerview.widget.SimpleItemAnimator simpleItemAnimator
                = (androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator();
        if (simpleItemAnimator != null) {
            // Stops the animation played when an item is rebound after a change notification.
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * 添加滚动图片时禁止加载的相关逻辑
     */
    public static void addGlideScrollListener(RecyclerView recyclerView) {
        // Captured once, so every later Glide call uses the view's context from the moment the
        // listener was added.
        final Context context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, such as dragging or settling, pauses requests. Only
                // reaching idle resumes them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Activity activity = ActivityUtils.getActivity(recyclerView);
                    // Resumes only while the host activity is found and not destroyed. Otherwise
                    // requests stay paused.
                    if (activity != null && !activity.isDestroyed()) {
                        com.bumptech.glide.Glide.with(context).resumeRequests();
                    }
                } else {
                    com.bumptech.glide.Glide.with(context).pauseRequests();
                }
            }
        });
    }

    public static void prepareResources(RecyclerView recyclerView) {
        recyclerView.getContext().getResources();
    }

}
