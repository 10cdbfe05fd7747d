/*
 * Loads pages of video income records for the user id read at construction and passes each result
 * to the attached view. Paging is done with a cursor: each request sends the end time of the last
 * record received, and a refresh resets it to the starting value. Each callback carries the
 * caller's refresh flag, so the view can tell whether to replace or append rows.
 */
package com.melnetro.timi.ui.mine.wallet.income;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.VideoIncomeInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.retrofit.JsonHelper;
import com.melnetro.timi.ui.mine.wallet.income.IncomeRecordContract.IncomeRecordPresenterContract;
import com.melnetro.timi.ui.mine.wallet.income.IncomeRecordContract.IncomeRecordView;

import java.util.List;

public class IncomeRecordPresenter extends BasePresenter2<IncomeRecordView> implements IncomeRecordPresenterContract {
    
    /**
     * Number of records requested per call.
     */
    private static final int PAGE_SIZE = 10;
    private String userId;
    /**
     * Paging cursor, shared by refresh and load-more. It holds the end time of the last record
     * received and is sent with the next request.
     */
    private long lastEndTime;



    public IncomeRecordPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        userId = MyApp.getInstance().getRongUserId();
        // Starting cursor value, used for the first page and restored by every refresh.
        lastEndTime = 9999999999999l;
    }

    @Override
    public void loadIncomes(final boolean refresh) {
        if (refresh) {
            // Without this reset, a refresh would continue from the last loaded page instead of
            // the first.
            lastEndTime = 9999999999999l;
        }
        api.queryIncomeList(lastEndTime, userId, PAGE_SIZE)
        .compose(RxSchedulers.applySchedulers(lifecycleOwner))
        .subscribe(new ApiObserver<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                List<VideoIncomeInfo> incomes = JsonHelper.getList(jsonObject, "incomes", VideoIncomeInfo.class);
                // An empty page leaves the cursor unchanged, so a later load-more sends the same
                // cursor again.
                if (incomes.size() > 0) {
                    lastEndTime = incomes.get(incomes.size() - 1).getEndTime();
                }
                // The result is dropped if no view is attached when the response arrives.
                ifViewAttached(view -> notifySuccess(incomes, refresh, view));
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The failure is dropped if no view is attached, and the cursor keeps its previous
                // value, so retrying requests the same page.
                ifViewAttached(view -> notifyFailure(refresh, view));
            }
        });
    }
    /**
     * Calls only showIncomes, giving the records back together with the refresh flag of the
     * request.
     */
    private static void notifySuccess(List<VideoIncomeInfo> incomes, boolean refresh, IncomeRecordView view) {
        view.showIncomes(incomes, refresh);
    }
    private static void notifyFailure(boolean refresh, IncomeRecordView view) {
        view.showLoadError(refresh);
    }


}
