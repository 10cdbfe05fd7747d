/*
 * Declares the two sides of the recharge record screen: the view shows a page or a load error, and
 * the presenter loads a page. The refresh flag tells both whether to start over or to append.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.record;

import com.melnetro.timi.data.RechargeRecordInfo;
import com.melnetro.timi.base.BaseView2;

import java.util.List;

public interface RechargeRecordContract {

    /**
     * View 接口
     */
    interface RechargeRecordView extends BaseView2 {
        /* 显示明细 */
        void showRecords(List<RechargeRecordInfo> record, boolean refresh);

        /* 显示错误信息 */
        void showLoadError(boolean refresh);
    }

    /**
     * Presenter 接口
     */
    interface RefreshCallback {

        // 明细
        void loadRecords(boolean refresh);
    }
}
