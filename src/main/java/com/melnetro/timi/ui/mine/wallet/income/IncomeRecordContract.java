/*
 * Pairs the view and presenter sides of the income list; the refresh flag passed to loadIncomes
 * returns unchanged in the view callbacks.
 */
package com.melnetro.timi.ui.mine.wallet.income;

import com.melnetro.timi.data.VideoIncomeInfo;
import com.melnetro.timi.base.BaseView2;

import java.util.List;

public interface IncomeRecordContract {

    interface IncomeRecordView extends BaseView2 {

        void showIncomes(List<VideoIncomeInfo> incomes, boolean refresh);

        void showLoadError(boolean refresh);

    }

    interface IncomeRecordPresenterContract {

        void loadIncomes(final boolean refresh);

    }

}
