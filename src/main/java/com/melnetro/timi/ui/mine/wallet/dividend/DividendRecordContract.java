/*
 * Defines how the dividend screen and its loader talk: the view asks for a page with a reset flag,
 * and the loader hands back records or an error with the same flag.
 */
package com.melnetro.timi.ui.mine.wallet.dividend;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.InviteUserDividendInfo;

import java.util.List;

public interface DividendRecordContract {
    interface View2 extends BaseView2 {
        /**
         * reset is true for a first-page result, which replaces the list, and false for a later
         * page, which is appended.
         */
        void showRecords(List<InviteUserDividendInfo> extractRecords, boolean reset);
        void showError(boolean reset);
    }

    interface DividendLoader {
        void loadRecords(boolean reset);
    }
}
