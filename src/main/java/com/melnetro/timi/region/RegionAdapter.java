/*
 * Binds a mixed list of section headers and regions, choosing the row layout by each item's type.
 * setShowCode decides whether region rows show their dialling code.
 */
package com.melnetro.timi.region;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.Region;

import java.util.List;

/**
 * Region list with section headers; each region row shows its flag and name, and its dialling
 * code when the list is used to pick a code.
 */
public class RegionAdapter extends BaseMultiItemQuickAdapter<RegionItem, BaseViewHolder> {

    private boolean showCode;

    public RegionAdapter(List<RegionItem> data) {
        super(data);
        addItemType(RegionItem.TYPE_REGION, R.layout.item_region);
        addItemType(RegionItem.TYPE_HEADER, R.layout.item_region_header);
    }

    /**
     * Only affects rows bound afterwards; the list must be refreshed for rows already shown to
     * change.
     */
    public void setShowCode(boolean showCode) {
        this.showCode = showCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionItem item) {
        if (item.getItemType() == RegionItem.TYPE_HEADER) {
            helper.setText(R.id.tv_region_header, (String) item.getData());
            return;
        }
        Region region = (Region) item.getData();
        // setGone shows the code view when showCode is true and hides it otherwise; the code text
        // is filled in either way.
        helper.setImageResource(R.id.img_region_flag, region.getFlag())
                .setText(R.id.tv_region_name, region.getName())
                .setText(R.id.tv_region_code, mContext.getString(R.string.register_one_code, String.valueOf(region.getCode())))
                .setGone(R.id.tv_region_code, showCode);
    }
}
