package com.melnetro.timi.region;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.timi.data.Region;

/**
 * A row of the region list: a region (type 0, data is the Region) or a section header (type 1,
 * data is the header text).
 */
public class RegionItem implements MultiItemEntity {
    public static final int TYPE_REGION = 0;
    public static final int TYPE_HEADER = 1;

    private final int itemType;
    private final Object data;

    public RegionItem(String header) {
        itemType = TYPE_HEADER;
        data = header;
    }

    public RegionItem(Region region) {
        itemType = TYPE_REGION;
        data = region;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
