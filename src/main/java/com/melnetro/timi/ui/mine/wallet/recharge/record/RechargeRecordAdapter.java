/*
 * Binds each recharge record to one list row: the same recharge action label for every row, the
 * formatted creation date and the total amount in yuan.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.record;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.RechargeRecordInfo;
import com.melnetro.timi.utils.DateTimeUtils;

import java.text.DecimalFormat;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordInfo, BaseViewHolder> {

    public RechargeRecordAdapter() {
        super(R.layout.item_recharge_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordInfo item) {
        helper.setText(R.id.text_action, mContext.getString(R.string.recharge));

        String date = DateTimeUtils.formatDate(item.getCreateTime());
        helper.setText(R.id.text_date, date);

        // Always shows two decimals; for example, 12.5 becomes "12.50" and the row shows ¥12.50.
        String amount = new DecimalFormat("0.00").format(item.getTotalAmountCny());
        helper.setText(R.id.text_number, String.format("¥%s", amount));

    }
}
