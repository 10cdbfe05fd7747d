/*
 * Runs a stack of cards in a RecyclerView as a CardContainer.Callback, taking every swipe rule
 * from a CardConfig. Each drawn frame tilts the dragged card by its horizontal offset. It also
 * rescales and shifts the cards beneath it in proportion to how far it has moved. When a swipe
 * completes, the item is removed from the shared data list, or moved to its end when looping is
 * on. The adapter is then refreshed and the config's SwipeCardListener is told. The swipeEnabled
 * flag can be set from outside and is reset to true after each swipe.
 */
package com.melnetro.timi.widget.swipecard;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.widget.swipecard.helper.CardContainer;

import java.util.List;

/**
 * T is the item type held in the list that backs the adapter.
 */
public class SwipeCardCallback<T> extends CardContainer.Callback {

    /**
     * Read through isSwipeEnabled; onSwiped sets it back to true after every completed swipe.
     */
    private boolean swipeEnabled = true;
    private final RecyclerView recyclerView;
    /**
     * The same list the adapter reads. onSwiped changes it in place and uses a layout position as
     * the index, so the adapter must show this list in order.
     */
    private final List<T> data;
    private CardConfig config;
    private SwipeCardListener<T> listener;

    public SwipeCardCallback(@NonNull RecyclerView recyclerView, @NonNull List<T> data, CardConfig config) {
        this.recyclerView = recyclerView;
        this.data = data;
        this.config = config;
        // The listener is read once here, so a later change to the config's callback does not
        // reach this instance.
        listener = this.config.getCallback();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // Swiping is allowed only when the layout manager is a CardLayoutManager; any other layout
        // manager gets zero swipe flags. Dragging is always off.
        int swipeFlags = recyclerView.getLayoutManager() instanceof CardLayoutManager ? config.getSwipeFlags() : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isDragEnabled() {
        return false;
    }

    // 方向标记: 1 上, 2 下, 4 左, 8 右
    //是否允许上滑
    @Override
    public boolean isUpSwipeEnabled() {
        // getDisabledSwipeFlags is a bit mask using the codes above. For example, a mask of 5 (1 |
        // 4) disables up and left while down and right stay enabled.
        return (config.getDisabledSwipeFlags() & 1) != 1;
    }

    //是否允许下滑
    @Override
    public boolean isDownSwipeEnabled() {
        return (config.getDisabledSwipeFlags() & 2) != 2;
    }

    //是否允许左滑
    @Override
    public boolean isLeftSwipeEnabled() {
        return (config.getDisabledSwipeFlags() & 4) != 4;
    }

    //是否允许右滑
    @Override
    public boolean isRightSwipeEnabled() {
        return (config.getDisabledSwipeFlags() & 8) != 8;
    }

    //当Item完成拖拽/滑动后执行
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //移除触摸监听
        if (viewHolder.itemView instanceof SwipeTouchLayout) {
            ((SwipeTouchLayout) viewHolder.itemView).setSwipeTouchListener(null);
        } else {
            // The touch handler is cleared from the swiped card's view before its item leaves the
            // list.
            viewHolder.itemView.setOnTouchListener(null);
        }
        // The layout position doubles as the index into data.
        int pos = viewHolder.getLayoutPosition();
        T item = data.remove(pos);
        swipeEnabled = true;    //重置滑动标记
        // In loop mode the removed item goes to the end of the list, so the count stays the same
        // and the card comes round again. Otherwise the list shrinks by one.
        if (config.isLoopEnabled()) {
            data.add(item);
        }
        // Refreshes the whole adapter so the remaining cards are bound to their new positions.
        recyclerView.getAdapter().notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, item, direction);
        }
        // Checked after the refresh. With looping on the count never drops, so this fires on every
        // swipe if the list already holds no more than the minimum, and otherwise never.
        if (recyclerView.getAdapter().getItemCount() <= config.getMinItemCount() && listener != null) {
            listener.onAllSwiped();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;

        // The ratio is the offset on the dominant axis divided by 40% of the RecyclerView width.
        // For width 1000 the distance is 400, so dX = -200 with a smaller |dY| gives direction 4
        // (left) and ratio -0.5.
        float ratio = dX / getSwipeDistance(recyclerView);
        int direction = 8;
        if (Math.abs(dX) > Math.abs(dY)) {
            if (dX > 0) {
                direction = 8;
            } else {
                direction = 4;
            }
            ratio = dX / getSwipeDistance(recyclerView);
        } else {
            if (dY > 0) {
                direction = 2;
            } else {
                direction = 1;
            }
            // Vertical movement is divided by the same width-based distance through
            // getSwipeDistanceY.
            ratio = dY / getSwipeDistanceY(recyclerView);
        }
        // Clamped to -1..1 so the cards below stop changing once the top card has moved a full
        // swipe distance.
        if (ratio > 1) {
            ratio = 1;
        } else if (ratio < -1) {
            ratio = -1;
        }
        // Rotation follows horizontal movement only, so a purely vertical drag leaves the card
        // upright. With a max rotation of 15 and slideRatio 0.5, the card tilts 7.5 degrees.
        float slideRatio = dX / getSwipeDistance(recyclerView);
        if (slideRatio > 1) {
            slideRatio = 1;
        } else if (slideRatio < -1) {
            slideRatio = -1;
        }
        itemView.setRotation(slideRatio * config.getMaxRotation());

        //RecyclerView当前显示的item数量
        int childCount = recyclerView.getChildCount();
        // The scale removed per level below the top card.
        float minScale = config.getScaleStep();

        // When more children are attached than the visible count, the loop starts at 1, so child 0
        // at the bottom keeps whatever scale and offset it already has.
        if (childCount > config.getVisibleCount()) {
            for (int i = 1; i < childCount - 1; i++) {// i = 0 : bottom card , i = childCount - 1 : top card
                //让卡片有一个缩放的效果,最低缩放为**minScale**， 并且处于不同的层叠级别的卡片都会变化
                //如果不理解请在纸上把它们围起来的列表的index和位置画出来。
                float tempScale = 1 - (childCount - i - 1) * minScale + Math.abs(ratio) * minScale;
                View view = recyclerView.getChildAt(i);

                // With childCount 4, a scale step of 0.1 and ratio 0.5, the card at i = 1 is two
                // levels down: 1 - 0.2 + 0.05 = 0.85. It reaches 0.9 as |ratio| reaches 1.
                view.setScaleX(tempScale);
                view.setScaleY(tempScale);

                // config.getDirection() uses the same 1/2/4/8 codes to pick the side where lower
                // cards peek out. The offset is (depth - |ratio|) times the measured height or
                // width, divided by config.getSwipeDistance(), which is a different value from the
                // private 40%-width distance. For height 600 and divisor 20, depth 2 at ratio 0.5
                // shifts 45 pixels.
                switch (config.getDirection()) {
                    case 1:
                        view.setTranslationY(-(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredHeight() / config.getSwipeDistance()));
                        break;
                    case 2:
                        view.setTranslationY(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredHeight() / config.getSwipeDistance());
                        break;
                    case 4:
                        view.setTranslationX(-((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredWidth() / config.getSwipeDistance());
                        break;
                    case 8:
                        view.setTranslationX(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredWidth() / config.getSwipeDistance());
                        break;
                    // Any other direction code gets the downward offset of case 2.
                    default:
                        view.setTranslationY(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredHeight() / config.getSwipeDistance());
                        break;
                }
            }
        } else {
            // With no more children than the visible count, every card under the top one, bottom
            // included, is scaled and shifted.
            for (int i = 0; i < childCount - 1; i++) {// i = 0 : bottom card , i = childCount - 1 : top card
                View view = recyclerView.getChildAt(i);
                //让卡片有一个缩放的效果,最低缩放为**minScale**， 并且处于不同的层叠级别的卡片都会变化
                //如果不理解请在纸上把它们围起来的列表的index和位置画出来。
                float tempScale = 1 - (childCount - i - 1) * minScale + Math.abs(ratio) * minScale;
                view.setScaleX(tempScale);
                view.setScaleY(tempScale);
                switch (config.getDirection()) {
                    case 1:
                        view.setTranslationY(-(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredHeight() / config.getSwipeDistance()));
                        break;
                    case 2:
                        view.setTranslationY(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredHeight() / config.getSwipeDistance());
                        break;
                    case 4:
                        view.setTranslationX(-((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredWidth() / config.getSwipeDistance());
                        break;
                    case 8:
                        view.setTranslationX(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredWidth() / config.getSwipeDistance());
                        break;
                    default:
                        view.setTranslationY(((childCount - i - 1) - Math.abs(ratio)) * itemView.getMeasuredHeight() / config.getSwipeDistance());
                        break;
                }
            }
        }

        // Progress is reported only while the card is off its rest position on the dominant axis.
        if (listener != null && ratio != 0) {
            listener.onSwiping(viewHolder, dX, dY, ratio, direction);
        }
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The swipe threshold is config.getSwipeRatio() as is, the same for every card.
        return config.getSwipeRatio();
    }

    @Override
    public boolean isOverlapping() {
        return config.isOverlapping();
    }

    @Override
    public int getRecycleRows() {
        return config.getRecycleRows();
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // No card is ever a drop target, matching the disabled drag.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the rotation set in onChildDraw when the card is released.
        viewHolder.itemView.setRotation(0);
    }

    private float getSwipeDistance(RecyclerView recyclerView) {
        // Full swipe distance for the ratio, for example 432 for a width of 1080.
        return recyclerView.getWidth() * 0.4f;
    }

    private float getSwipeDistanceY(RecyclerView recyclerView) {
        // The vertical distance uses the width as well, not the height.
        return getSwipeDistance(recyclerView);
    }
}
