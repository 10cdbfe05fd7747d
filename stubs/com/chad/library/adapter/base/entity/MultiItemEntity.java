// Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x/4.x are served): a row that names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
