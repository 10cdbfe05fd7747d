/*
 * Animator listener that puts a view on a hardware layer when an animation starts and back to no
 * layer when it ends. It holds the view only weakly, so the listener does not keep the view alive.
 */
package com.melnetro.timi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 属性动画的生命周期监听类，当执行动画的时候，设置View的Layer为Hardware
 * 当动画结束的时候，设置View的Layer为None
 *
 * 通过弱引用持有View
 */

public class LayerTypeAnimatorListener extends AnimatorListenerAdapter {
    private WeakReference<View> viewRef;

    public LayerTypeAnimatorListener(View v) {
        viewRef = new WeakReference<>(v);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // If the view has already been collected, the callback does nothing.
        if (viewRef.get() != null) {
            viewRef.get().setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (viewRef.get() != null) {
            viewRef.get().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
