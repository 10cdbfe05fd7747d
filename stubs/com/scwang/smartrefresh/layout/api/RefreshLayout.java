// Stand-in for SmartRefreshLayout 1.x (only 2.x, under another package, is served): the layout as listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setNoMoreData(boolean noMoreData);
}
