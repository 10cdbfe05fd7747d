/*
 * Shows a dialog without a Dialog window by adding a full-screen RelativeLayout mask to the
 * activity's decor view and centring the subclass's content inside it. show builds the mask, wires
 * the outside-tap and back-key handling, adds the content and runs the optional show animator.
 * close runs the optional hide animator and then detaches the mask. The showing flag makes
 * repeated calls to either method harmless, and subclasses supply createView and may override the
 * layout params, animators and onItemClick.
 */
package com.melnetro.timi.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Dialog drawn as a layer over the activity's window: a full-screen mask holding the view from
 * createView. A tap on a registered view goes to onItemClick and then closes the dialog.
 */
public abstract class BaseDialog {

    protected final Activity activity;
    protected final String tag;

    /**
     * The default mask is black at alpha 0x66, about 40% opacity. setMaskColor only affects the
     * next show, because the colour is applied when the mask is built.
     */
    private int maskColor = 0x66000000;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;
    private RelativeLayout maskView;
    private View contentView;
    /**
     * Guards show and close: a second show while the dialog is open, or a close while it is
     * hidden, returns at once.
     */
    private boolean showing;

    public BaseDialog(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    protected abstract View createView(ViewGroup container);

    protected RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    /**
     * Null shows the view at once.
     */
    protected Animator createShowAnimator(View rootView) {
        return null;
    }

    /**
     * Null removes the view at once.
     */
    protected Animator createHideAnimator(View rootView) {
        return null;
    }

    protected void onItemClick(View view) {
    }

    protected void registerClickView(View view) {
        // onItemClick runs before close, so a subclass handles the tap while the dialog is still
        // attached.
        view.setOnClickListener(v -> {
            onItemClick(v);
            close();
        });
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * @param cancelable           the back key closes the dialog
     * @param cancelOnTouchOutside a tap on the mask closes the dialog
     */
    public void setCancelOptions(boolean cancelable, boolean cancelOnTouchOutside) {
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public void show() {
        if (showing || activity.isFinishing()) {
            return;
        }
        showing = true;
        maskView = new RelativeLayout(activity);
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(v -> {
            if (cancelOnTouchOutside) {
                close();
            }
        });
        // The mask must be focusable in touch mode and take focus below; otherwise its key
        // listener never receives the back key.
        maskView.setFocusableInTouchMode(true);
        maskView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // Consumes both back key events but closes only on ACTION_UP, so one press closes the
            // dialog once. With cancelable false, the key is still swallowed and nothing closes.
            if (cancelable && event.getAction() == KeyEvent.ACTION_UP) {
                close();
            }
            return true;
        });
        contentView = createView(maskView);
        // Taps on the content stay there instead of reaching the mask.
        contentView.setClickable(true);
        maskView.addView(contentView, createLayoutParams());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(maskView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.requestFocus();
        Animator animator = createShowAnimator(contentView);
        if (animator != null) {
            animator.start();
        }
    }

    public void close() {
        if (!showing) {
            return;
        }
        showing = false;
        // Captured in a local so the end listener removes this mask, even if a later show replaces
        // maskView before the animation finishes.
        final View mask = maskView;
        Animator animator = createHideAnimator(contentView);
        if (animator == null) {
            removeMask(mask);
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeMask(mask);
            }
        });
        animator.start();
    }

    private static void removeMask(View mask) {
        // Checks the parent so that a mask which is no longer attached is skipped instead of
        // failing.
        if (mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
    }
}
