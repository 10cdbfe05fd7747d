// Stand-in for SmartRefreshLayout 1.x (only 2.x, under another package, is served): what the layout tells a header/footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    void setPrimaryColors(int... colors);

    /** While pulled: percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Released past the trigger height. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refresh / load-more starts. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refresh / load-more ends; returns how long (ms) to stay before rebounding. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
