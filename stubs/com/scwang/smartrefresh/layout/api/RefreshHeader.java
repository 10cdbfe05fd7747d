// Stand-in for SmartRefreshLayout 1.x (only 2.x, under another package, is served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
