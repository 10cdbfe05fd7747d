/*
 * Fills one item_video_income row per income record: the formatted end date, a minutes label from
 * the product count, the sum and gift amounts as yuan with two decimals, and the gift label.
 */
package com.melnetro.timi.ui.mine.wallet.income;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.VideoIncomeInfo;
import com.melnetro.timi.utils.DateTimeUtils;

import java.text.DecimalFormat;

public class IncomeRecordAdapter extends BaseQuickAdapter<VideoIncomeInfo, BaseViewHolder> {
    public IncomeRecordAdapter() {
        super(R.layout.item_video_income);
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoIncomeInfo item) {
        helper.setText(R.id.text_date, DateTimeUtils.formatDate(item.getEndTime()));
        // The video_minutes string is used as a format pattern, with the product number as its
        // only argument.
        helper.setText(R.id.text_duration, String.format(mContext.getString(R.string.video_minutes),item.getProductNum()));
        // The "0.00" pattern always shows two decimals, so 12.5 becomes "12.50" and 3 becomes
        // "3.00", and the yuan sign is then put in front, giving "¥12.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        helper.setText(R.id.text_number_video, String.format("¥%s",decimalFormat.format(item.getSumCny())));
        helper.setText(R.id.text_number_gift, String.format("¥%s",decimalFormat.format(item.getGiftCny())));
        helper.setText(R.id.text_gift, mContext.getString(R.string.me_gift));
    }
}
