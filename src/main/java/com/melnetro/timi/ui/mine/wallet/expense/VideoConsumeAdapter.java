/*
 * Fills one item_video_consume row per consumption record: the formatted end date, a minutes label
 * from the product count, and the total and gift prices as plain numbers.
 */
package com.melnetro.timi.ui.mine.wallet.expense;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.VideoConsumeInfo;
import com.melnetro.timi.utils.DateTimeUtils;

public class VideoConsumeAdapter extends BaseQuickAdapter<VideoConsumeInfo, BaseViewHolder> {
    public VideoConsumeAdapter() {
        super(R.layout.item_video_consume);
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoConsumeInfo item) {
        helper.setText(R.id.text_date, DateTimeUtils.formatDate(item.getEndTime()));
        // The video_minutes string is used as a format pattern, with the product number as its
        // only argument.
        helper.setText(R.id.text_duration, String.format(mContext.getString(R.string.video_minutes),item.getProductNum()));
        helper.setText(R.id.text_number_video, String.valueOf(item.getTotalPrice()));
        helper.setText(R.id.text_number_gift, String.valueOf(item.getGiftPrice()));
    }
}
