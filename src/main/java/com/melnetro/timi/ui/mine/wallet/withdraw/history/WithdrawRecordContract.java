/*
 * Pairs the loader that the activity calls with a refresh flag and the view callbacks that the
 * presenter answers with that same flag, so each reply can tell a refresh from a next-page load.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw.history;

import com.melnetro.timi.data.WithdrawRecordInfo;
import com.melnetro.timi.base.BaseView2;

import java.util.List;

public interface WithdrawRecordContract {

    interface RecordLoader {
        void loadRecords(boolean refresh);
    }

    interface WithdrawRecordView extends BaseView2 {
        void showRecords(List<WithdrawRecordInfo> records,boolean refresh);

        void showLoadError(boolean refresh);
    }
}
