/*
 * Lets listeners end a refresh or load-more and switch either one off; most methods return the
 * controller so calls can be chained. In SwipeLoadLayout, a count below the page size or limit
 * marks that no more data follows.
 */
package com.melnetro.timi.widget.refresh;

public interface RefreshLoadController {
    RefreshLoadController finishRefresh(int count, int pageSize);

    RefreshLoadController finishRefresh(int count, int minLimit, boolean success);

    RefreshLoadController setRefreshEnabled(boolean enabled);

    RefreshLoadController finishRefreshWithState(boolean success, int code);

    RefreshLoadController setRefreshOrLoadEnabled(boolean enabled, boolean canRefresh);

    boolean isRefreshEnabled();

    boolean isLoadEnabled();

    RefreshLoadController finishLoadMore(int count, int pageSize);

    RefreshLoadController finishLoadMore(int count, int pageSize, boolean success);

    RefreshLoadController setLoadEnabled(boolean enabled);

    void finishLoadMoreWithState(boolean success, int code);

    RefreshLoadController setNoMoreData(boolean noMore);
}
