package com.melnetro.timi.widget.swipecard;

/**
 * All values are fixed; only callback and position can be set.
 */
public class CardConfig {
    public static final float DEFAULT_SCALE_STEP = 0.05f;
    public static final int DEFAULT_VISIBLE_COUNT = 3;
    public static final int DEFAULT_TRANSLATION = 40;
    public static final float DEFAULT_ROTATION = 15;

    private SwipeCardListener callback;

    private int position = 0;

    public void setCallback(SwipeCardListener callback) {
        this.callback = callback;
    }

    public SwipeCardListener getCallback() {
        return callback;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //////////////// Config

    public int getVisibleCount() {
        return DEFAULT_VISIBLE_COUNT;
    }

    public float getScaleStep() {
        return DEFAULT_SCALE_STEP;
    }

    /**
     * CardLayoutManager divides card offsets by this, so it must not be zero.
     */
    public int getSwipeDistance() {
        return DEFAULT_TRANSLATION;
    }

    public float getRotation() {
        return DEFAULT_ROTATION;
    }

    public int getOffsetSpacing() {
        return 13;
    }

    public int getMaxRotation() {
        return 15;
    }

    public float getSwipeRatio() {
        return 0.3f;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public boolean isLoopEnabled() {
        return false;
    }

    public int getSwipeDuration(){
        return 400;
    }

    /**
     * 2 matches no case in the switches of CardLayoutManager, so cards take the default downward
     * offset.
     */
    public int getDirection(){
        return 2;
    }

    /**
     * Directions a card may be swiped in, as ItemTouchHelper flags: 1 up, 2 down, 4 left, 8 right.
     */
    public int getSwipeFlags() {
        return 1 | 2 | 4 | 8;
    }

    /**
     * Directions blocked on top of getSwipeFlags; none.
     */
    public int getDisabledSwipeFlags() {
        return 0;
    }

    /**
     * onAllSwiped fires once the adapter holds this many items or fewer.
     */
    public int getMinItemCount() {
        return 0;
    }

    public boolean isOverlapping() {
        return true;
    }

    /**
     * The laid-out cards: the visible ones plus the one behind them.
     */
    public int getRecycleRows() {
        return DEFAULT_VISIBLE_COUNT + 1;
    }
}
