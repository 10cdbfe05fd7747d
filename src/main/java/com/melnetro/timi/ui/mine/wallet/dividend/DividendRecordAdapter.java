/*
 * Fills each dividend row with the user's avatar, name, date, ratio and amount from one record.
 */
package com.melnetro.timi.ui.mine.wallet.dividend;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.InviteUserDividendInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.utils.DateTimeUtils;

import java.text.DecimalFormat;

public class DividendRecordAdapter extends BaseQuickAdapter<InviteUserDividendInfo, BaseViewHolder> {

    public DividendRecordAdapter() {
        super(R.layout.item_dividend_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteUserDividendInfo item) {
        String headPortrait = item.getHeadPortrait();
        ImageView v = helper.getView(R.id.image_avatar);
        RequestOptions options = RequestOptions.circleCropTransform();
        // Loads the avatar into a circle crop. The placeholder image shows while it loads.
        ImageLoader.with(mContext).load(headPortrait).placeholder(R.mipmap.register_gender_female).apply(options).into(v);
        helper.setText(R.id.text_name, item.getNickName());
        helper.setText(R.id.text_date, DateTimeUtils.formatDate(item.getCreateTime()));
        // The ratio is shown exactly as the server sends it, with no formatting.
        helper.setText(R.id.text_percent, item.getDividendRatio());
        // Always shows two decimals with a yuan sign, so 12.5 becomes "¥12.50" and 3 becomes
        // "¥3.00".
        helper.setText(R.id.text_number, String.format("¥%s", new DecimalFormat("0.00").format(item.getDividendCny())));
    }
}
