/*
 * Snaps a horizontal list so that an item's start edge lines up with the start padding. After a
 * fling, findTargetSnapPosition turns the velocity into a number of items to jump, capped at how
 * many items fit in the width. createSnapScroller then animates to that item with deceleration,
 * and calculateDistanceToFinalSnap gives the remaining offset. When there is no fling target,
 * findSnapView chooses the first visible item if at least half of it shows, otherwise the next
 * item. No snap view is returned once the last item is visible. The attached RecyclerView is kept
 * so the scroller can get a context.
 */
package com.melnetro.timi.widget.banner;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Description: 水平方向按 item 逐个对齐的 SnapHelper
 */
public class LinearPageSnapHelper extends SnapHelper {

    /**
     * 每英寸滚动的毫秒数
     */
    private static final float MILLISECONDS_PER_INCH = 40f;
    /**
     * A fallback size of 1 px per item, used when no laid-out children can be measured.
     */
    private static final float DEFAULT_SCALE = 1f;

    /**
     * Created lazily on first use and then kept, so it stays bound to the first layout manager it
     * was built for.
     */
    private OrientationHelper orientationHelper;
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Kept so that the scroller created in createSnapScroller can reach the context and the
        // current layout manager.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * 计算 targetView 对齐需要移动的距离，只处理水平方向
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // out[1] is never set, so vertical movement is always 0.
        int[] out = new int[2];

        //水平方向
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        return out;
    }

    /**
     * 计算 targetView 需要移动的距离
     *
     * @param targetView        需要移动的view
     * @param orientationHelper 对应方向的 Helper
     * @return 需要移动的距离数
     */
    private int distanceToCenter(View targetView, OrientationHelper orientationHelper) {
        int childCenter = orientationHelper.getDecoratedStart(targetView);
        // The start edge minus the start padding. With padding 16 and the item starting at 40, the
        // list scrolls 24 px forward. A negative result scrolls back.
        return childCenter - orientationHelper.getStartAfterPadding();
    }

    /**
     * 创建对齐时使用的滚动器
     */
    @Override
    @Nullable
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Returning null here makes SnapHelper skip snapping for the fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Recomputes the exact remaining distance once the target view has been laid out.
                int[] distances = LinearPageSnapHelper.this.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                int dx = distances[0];
                int dy = distances[1];
                // When the distance is 0 the time is 0 and the action is left unchanged.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 40 ms per inch: at densityDpi 480 this is about 0.083 ms per pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {

        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        // Null when the last item is visible, since findCenterView returns null then, so flings
        // near the end return NO_POSITION.
        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // The sign of x shows whether the last item lies toward negative x, for example in
        // reversed layouts, and is used below to flip the jump.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        // 单次最多跳过的 item 数
        int maxScroll = layoutManager.getWidth() / getOrientationHelper(layoutManager).getDecoratedMeasurement(currentView);

        // maxScroll is the number of items of the current view's width that fit in the layout: a
        // width of 1080 with 360-wide items gives at most 3 per fling.
        int hDeltaJump;
        if (layoutManager.canScrollHorizontally()) {
            // Rounds toward zero and is clamped to ±maxScroll.
            hDeltaJump = estimateScrollItemCount(layoutManager, getOrientationHelper(layoutManager), velocityX, 0);
            if (hDeltaJump > maxScroll) {
                hDeltaJump = maxScroll;
            }
            if (hDeltaJump < -maxScroll) {
                hDeltaJump = -maxScroll;
            }
            // Turns the jump around when positions increase toward negative x.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        } else {
            hDeltaJump = 0;
        }

        // A fling too slow to cover a whole item returns NO_POSITION, so this helper does not
        // consume it.
        if (hDeltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The target is kept within 0..itemCount-1.
        int targetPos = currentPosition + hDeltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }

        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }

        return targetPos;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getOrientationHelper(layoutManager));
    }

    /**
     * 查找要对齐移动的目标item
     *
     * @return 要对齐的item，没有时返回 null
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        if ((layoutManager instanceof LinearLayoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            View targetView;
            // The first visible position becomes the snap candidate.
            int firstE = linearLayoutManager.findFirstVisibleItemPosition();
            //没有item
            if (firstE == RecyclerView.NO_POSITION) {
                return null;
            }

            int lastP = linearLayoutManager.findLastVisibleItemPosition();
            //最后一个
            if (lastP == layoutManager.getItemCount() - 1) {
                return null;
            }


            targetView = layoutManager.findViewByPosition(firstE);
            // The first child is kept when its decorated end is at least half its measurement and positive.
            // Otherwise the next child is the target, which is null if it is not laid out.
            boolean isGreatHalf = helper.getDecoratedEnd(targetView) >= helper.getDecoratedMeasurement(targetView) / 2;
            if (isGreatHalf && helper.getDecoratedEnd(targetView) > 0) {
                return targetView;
            } else {
                return layoutManager.findViewByPosition(firstE + 1);
            }


        }

        // Any layout manager that is not a LinearLayoutManager gets no snap view.
        return null;
    }

    /**
     * 根据 fling 速度估算要滚动的 item 数
     *
     * @return 要滚动的单元数，正负表示方向
     */
    private int estimateScrollItemCount(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX,
                                        int velocityY) {
        // Only the horizontal projected fling distance is used.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }

        int distance = distances[0];
        if (distance > 0) {
            // Floor for positive distances and ceil for negative ones truncate toward zero: 950 px
            // over 300 px items gives 3, and -950 gives -3.
            return (int) Math.floor(distance / distancePerChild);
        }
        return (int) Math.ceil(distance / distancePerChild);
    }

    /**
     * 根据当前已布局的子 view 估算每个item的大小
     *
     * @return 每个item预估的大小
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper) {
        // Finds the laid-out children with the lowest and highest adapter positions, then averages
        // the span they cover.
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return DEFAULT_SCALE;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            // Skips children that have no adapter position.
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }

            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }

        if (minPosView == null || maxPosView == null) {
            return DEFAULT_SCALE;
        }

        // Positions 4 to 6 spanning from start -100 to end 800 give 900 / 3 = 300 px per item.
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        // A zero span would give a zero size, so the 1 px fallback is used.
        if (distance == 0) {
            return DEFAULT_SCALE;
        }

        return 1F * distance / (maxPos - minPos + 1);
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        return orientationHelper;
    }
}
