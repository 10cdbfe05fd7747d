package com.melnetro.timi.widget.swipecard.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper bound to one card stack. Its Callback adds an on/off switch and a switch per
 * direction (1 up, 2 down, 4 left, 8 right) on top of the movement flags.
 */
public class CardContainer extends ItemTouchHelper {

    private final RecyclerView recyclerView;

    public CardContainer(@NonNull RecyclerView recyclerView, @NonNull Callback callback) {
        super(callback);
        this.recyclerView = recyclerView;
        recyclerView.setItemViewCacheSize(callback.getRecycleRows());
        // Overlapping cards may be scaled, shifted and rotated past their own bounds.
        recyclerView.setClipChildren(!callback.isOverlapping());
        attachToRecyclerView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {

        public abstract boolean isDragEnabled();

        public abstract boolean isUpSwipeEnabled();

        public abstract boolean isDownSwipeEnabled();

        public abstract boolean isLeftSwipeEnabled();

        public abstract boolean isRightSwipeEnabled();

        public abstract void setSwipeEnabled(boolean swipeEnabled);

        public abstract boolean isSwipeEnabled();

        public abstract boolean isOverlapping();

        public abstract int getRecycleRows();

        @Override
        public boolean isLongPressDragEnabled() {
            return isDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return isSwipeEnabled();
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Cards are never reordered.
            return false;
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            int disabled = (isUpSwipeEnabled() ? 0 : UP) | (isDownSwipeEnabled() ? 0 : DOWN)
                    | (isLeftSwipeEnabled() ? 0 : LEFT) | (isRightSwipeEnabled() ? 0 : RIGHT);
            // The swipe directions sit in the second byte of the movement flags.
            return super.convertToAbsoluteDirection(flags & ~(disabled << 8), layoutDirection);
        }
    }
}
