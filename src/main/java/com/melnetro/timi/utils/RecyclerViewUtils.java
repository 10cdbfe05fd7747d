package com.melnetro.timi.utils;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * A null animator is left alone; a non-null one must be of type aa or the cast throws.
     */
    public static void disableItemAnimator(RecyclerView recyclerView) {
        androidx.recyclerview.widget.aa simpleItemAnimator
                = (androidx.recyclerview.widget.aa) recyclerView.getItemAnimator();
        if (simpleItemAnimator != null) {
            simpleItemAnimator.a(false);
        }
    }

    /**
     * 添加滚动图片时禁止加载的相关逻辑
     */
    public static void addGlideScrollListener(RecyclerView recyclerView) {
        // The context is taken once from the view and reused for every later scroll state change.
        final Context context = recyclerView.getContext();
        recyclerView.a(new RecyclerView.n() {
            @Override
            public void a(@androidx.annotation.ah RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The idle branch is skipped once the hosting activity is gone or destroyed;
                    // every non-idle state takes the other branch.
                    Activity activity = ActivityUtils.getActivity(recyclerView);
                    if (activity != null && !activity.isDestroyed()) {
                        com.bumptech.glide.f_2.c(context).e();
                    }
                } else {
                    com.bumptech.glide.f_2.c(context).b();
                }
            }
        });
    }

    public static void prepareResources(RecyclerView recyclerView) {
        recyclerView.getContext().getResources();
    }

}
