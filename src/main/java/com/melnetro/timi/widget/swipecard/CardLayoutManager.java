/*
 * Stacks the RecyclerView's items as a pile of centred cards with the front card at position 0.
 * Each card behind is drawn smaller by a fixed scale step and shifted by a fraction of its size in
 * the configured direction. Values come from CardConfig: by default three visible cards, a step of
 * 0.05, a divisor of 40 and direction 2. Only the front card gets touch handling, and a drag on it
 * hands its view holder to CardContainer.startSwipe.
 */
package com.melnetro.timi.widget.swipecard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.widget.swipecard.helper.CardContainer;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final RecyclerView recyclerView;
    private final CardContainer cardContainer;
    private CardConfig cardConfig;

    public CardLayoutManager(@NonNull CardContainer items, CardConfig config) {
        this.recyclerView = items.getRecyclerView();
        this.cardContainer = items;
        this.cardConfig = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all attached views and rebuilds the stack from the adapter's current
        // order.
        detachAndScrapAttachedViews(recycler);


        int itemCount = getItemCount();
        int visibleCount = cardConfig.getVisibleCount();
        float scale = cardConfig.getScaleStep();

        // With more items than visible cards, one extra card at position visibleCount is laid out
        // behind the last visible one, so there are four views by default. Views are added from
        // the back, so position 0 is added last and drawn on top.
        if (itemCount > visibleCount) {
            for (int position = visibleCount; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);

                if (!(view instanceof SwipeTouchLayout)) {
                    throw new IllegalArgumentException("pls use SwipeTouchLayout as root on your item xml");
                }
                // Clickable makes View.onTouchEvent return true for ACTION_DOWN, so the card keeps
                // receiving the rest of the gesture.
                view.setClickable(true);

                addView(view);
                measureChildWithMargins(view, 0, 0);

                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

                // Each card is centred: a 960 px card in a 1080 px list gets left 60.
                int left = widthSpace / 2;
                int top = heightSpace / 2;

                layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));

                // The extra back card copies the scale and offset of the card in front of it,
                // position - 1. With defaults both scales are 1 - 2 * 0.05 = 0.9, so it stays
                // hidden behind that card.
                if (position == visibleCount) {
                    view.setScaleX(1 - (position - 1) * scale);
                    view.setScaleY(1 - (position - 1) * scale);

                    // offset the stacked card according to the configured direction
                    switch (this.cardConfig.getDirection()) {
                        case 1:
                            view.setTranslationY(-(position - 1) * view.getMeasuredHeight() / this.cardConfig.getSwipeDistance());
                            break;
                        case 4:
                            view.setTranslationX(-(position - 1) * view.getMeasuredWidth() / this.cardConfig.getSwipeDistance());
                            break;
                        case 8:
                            view.setTranslationX((position - 1) * view.getMeasuredWidth() / this.cardConfig.getSwipeDistance());
                            break;
                        default:
                            view.setTranslationY((position - 1) * view.getMeasuredHeight() / this.cardConfig.getSwipeDistance());
                            break;
                    }

                } else {
                    // Cards behind the front one shrink by one step per position: 0.95 at 1 and
                    // 0.9 at 2 by default.
                    if (position > 0) {
                        view.setScaleX(1 - scale * position);
                        view.setScaleY(1 - scale * position);

                        // Direction 1 shifts up, 4 left, 8 right and any other value down. The
                        // shift uses int division, so a card 800 px tall at position 2 moves 2 *
                        // 800 / 40 = 40 px.
                        switch (this.cardConfig.getDirection()) {
                            case 1:
                                view.setTranslationY(-position * view.getMeasuredHeight() / this.cardConfig.getSwipeDistance());
                                break;
                            case 4:
                                view.setTranslationX(-position * view.getMeasuredWidth() / this.cardConfig.getSwipeDistance());
                                break;
                            case 8:
                                view.setTranslationX(position * view.getMeasuredWidth() / this.cardConfig.getSwipeDistance());
                                break;
                            default:
                                view.setTranslationY(position * view.getMeasuredHeight() / this.cardConfig.getSwipeDistance());
                                break;
                        }
                    } else {
                        // add swipe listener
                        ((SwipeTouchLayout) view).setSwipeTouchListener(swipeTouchListener);
                    }
                }
            }
        } else {
            // With visibleCount items or fewer, all of them are laid out, again back to front, and
            // no card has to be a SwipeTouchLayout. With no items nothing is added.
            for (int position = itemCount - 1; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                view.setClickable(true);

                addView(view);
                measureChildWithMargins(view, 0, 0);

                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

                int left = widthSpace / 2;
                int top = heightSpace / 2;

                layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));

                if (position > 0) {
                    view.setScaleX(1 - scale * position);
                    view.setScaleY(1 - scale * position);

                    switch (this.cardConfig.getDirection()) {
                        case 1:
                            view.setTranslationY(-position * view.getMeasuredHeight() / this.cardConfig.getSwipeDistance());
                            break;
                        case 4:
                            view.setTranslationX(-position * view.getMeasuredWidth() / this.cardConfig.getSwipeDistance());
                            break;
                        case 8:
                            view.setTranslationX(position * view.getMeasuredWidth() / this.cardConfig.getSwipeDistance());
                            break;
                        default:
                            view.setTranslationY(position * view.getMeasuredHeight() / this.cardConfig.getSwipeDistance());
                            break;
                    }
                } else {
                    if(view instanceof SwipeTouchLayout) {
                        // add swipe listener
                        ((SwipeTouchLayout)view).setSwipeTouchListener(swipeTouchListener);
                    }else{
                        // A plain front card gets the OnTouchListener, which detects the drag
                        // itself.
                        view.setOnTouchListener(onTouchListener);
                    }
                }
            }
        }
    }

    /**
     * Down point of the current touch on a plain front card, shared through the single listener
     * instance.
     */
    private float touchDownX;
    private float touchDownY;

    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    // Returning false lets the card's own onTouchEvent see the down as well.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A move of at least the touch slop on either axis starts the swipe. Smaller
                    // moves are consumed here, so the card does not act on them.
                    boolean isDragging = Math.abs(touchDownX - event.getX()) >= ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop()
                            || Math.abs(touchDownY - event.getY()) >= ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                    if (isDragging) {
                        cardContainer.startSwipe(viewHolder);
                        return false;
                    } else {
                        return true;
                    }

                default:
                    // Other actions, such as the lift, go to the card's own onTouchEvent, and its
                    // result is returned.
                    return v.onTouchEvent(event);
            }
        }
    };

    private SwipeTouchLayout.SwipeTouchListener swipeTouchListener = new SwipeTouchLayout.SwipeTouchListener(){

        @Override
        public void onTouchMove(View v, MotionEvent event) {
            // SwipeTouchLayout calls this for each move it handles, so startSwipe can run many
            // times during one drag.
            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
            cardContainer.startSwipe(viewHolder);
        }

        @Override
        public void onTouchDown(MotionEvent event) {

        }

        @Override
        public void onTouchUp(MotionEvent event) {

        }
    };

}
