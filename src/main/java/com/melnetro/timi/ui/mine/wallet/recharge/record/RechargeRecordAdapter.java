package com.melnetro.timi.ui.mine.wallet.recharge.record;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.RechargeRecordInfo;
import com.melnetro.timi.utils.DateUtils;

import java.text.DecimalFormat;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordInfo, BaseViewHolder> {

    public RechargeRecordAdapter() {
        super(R.layout.item_recharge_record);
    }

    @Override
    protected void a(BaseViewHolder helper, RechargeRecordInfo item) {
        helper.a(R.id.text_action, p.getString(R.string.recharge));

        String date = DateUtils.formatDate(item.getCreateTime());
        helper.a(R.id.text_date, date);

        String amount = new DecimalFormat("0.00").format(item.getTotalAmountCny());
        helper.a(R.id.text_number, String.format("", amount));

    }
}
