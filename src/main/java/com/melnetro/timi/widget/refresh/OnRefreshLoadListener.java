/*
 * Callbacks for the two gestures; each receives the controller to report back through.
 */
package com.melnetro.timi.widget.refresh;

import androidx.annotation.NonNull;

public interface OnRefreshLoadListener {
    void onRefresh(@NonNull RefreshLoadController refreshLayout);
    void onLoadMore(@NonNull RefreshLoadController refreshLayout);
}
