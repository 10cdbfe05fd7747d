/*
 * Fetches withdrawal records 10 at a time, using the createTime of the last record received as the
 * cursor for the next request. A refresh resets the cursor to its starting value, so the first
 * page is fetched again. Records and errors reach the view only while it is attached, and the
 * refresh flag is passed through unchanged.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw.history;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.WithdrawRecordInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.retrofit.JsonHelper;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

import java.util.List;

public class WithdrawRecordPresenter extends BasePresenter2<WithdrawRecordContract.WithdrawRecordView>
        implements WithdrawRecordContract.RecordLoader {
    private static final int PAGE_SIZE = 10;

    private String userId;
    // Paging cursor: createTime of the last loaded record
    private long cursorTime;

    public WithdrawRecordPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // The user id is read once, when the presenter is built.
        userId = MyApp.getInstance().getRongUserId();
        // Starting cursor; loadRecords(true) sets it back to this same value.
        cursorTime = 9999999999999L;
    }

    @Override
    public void loadRecords(boolean refresh) {
        if (refresh)
            cursorTime = 9999999999999L;
        api.queryWithdrawalList(cursorTime, userId, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        super.onSuccess(result);
                        List<WithdrawRecordInfo> records = JsonHelper.getList(result, "withdrawals", WithdrawRecordInfo.class);
                        // Only a non-empty page moves the cursor. If the last record's createTime
                        // is 1500, the next load-more asks from 1500, while an empty page leaves
                        // the cursor as it was.
                        if (records.size() > 0)
                            cursorTime = records.get(records.size() - 1).getCreateTime();
                        // The cursor is updated even when no view is attached to take the records.
                        ifViewAttached(view -> deliverRecords(records, refresh, view));
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // An error leaves the cursor unchanged, so a retry asks for the same page.
                        ifViewAttached(view -> deliverLoadError(refresh, view));
                    }
                });
    }

    private static void deliverRecords(List<WithdrawRecordInfo> records, boolean refresh,
            WithdrawRecordContract.WithdrawRecordView view) {
        view.showRecords(records, refresh);
    }

    private static void deliverLoadError(boolean refresh, WithdrawRecordContract.WithdrawRecordView view) {
        view.showLoadError(refresh);
    }
}
