/*
 * Binds each withdrawal record to an item_withdraw_record row, showing its date, its amount and a
 * status text.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.WithdrawRecordInfo;
import com.melnetro.timi.utils.DateTimeUtils;

import java.text.DecimalFormat;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordInfo, BaseViewHolder> {

    public WithdrawRecordAdapter() {
        super(R.layout.item_withdraw_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordInfo item) {
        // The create time shown here is the same value the presenter uses as its paging cursor.
        helper.setText(R.id.text_date, DateTimeUtils.formatDate(item.getCreateTime()));
        // The amount always gets two decimals behind a yuan sign, so 12.5 becomes ¥12.50.
        helper.setText(R.id.text_number,
                String.format("¥%s", new DecimalFormat("0.00").format(item.getWithdrawalMoney())));
        // Status 1 reads as processing and 2 as completed; any other value, 0 included, reads as
        // failed.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.text_state, mContext.getString(R.string.extract_cash_processing));
                break;
            case 2:
                helper.setText(R.id.text_state, mContext.getString(R.string.extract_cash_completed));
                break;
            default:
                helper.setText(R.id.text_state, mContext.getString(R.string.extract_cash_failed));
                break;
        }
    }
}
