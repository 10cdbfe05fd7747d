package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Photo that can be dragged down to leave: it follows the finger and shrinks as it goes. Released
 * more than a quarter of its height down, it reports an exit; otherwise it springs back. A tap
 * still counts as a click.
 */
public class DragPhotoView extends AppCompatImageView {

    public interface OnDragListener {
        void onExit(DragPhotoView view);
    }

    private static final float EXIT_FRACTION = 0.25f;
    private static final float MIN_SCALE = 0.5f;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnDragListener exitListener;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExitListener(OnDragListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, since the view itself moves under the finger.
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The press turns into a drag, so no click follows.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    float offsetY = Math.max(0, dy);
                    float scale = Math.max(MIN_SCALE, 1 - offsetY / Math.max(1, getHeight()));
                    setTranslationX(dx);
                    setTranslationY(offsetY);
                    setScaleX(scale);
                    setScaleY(scale);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getTranslationY() > getHeight() * EXIT_FRACTION && exitListener != null) {
                        exitListener.onExit(this);
                    } else {
                        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
