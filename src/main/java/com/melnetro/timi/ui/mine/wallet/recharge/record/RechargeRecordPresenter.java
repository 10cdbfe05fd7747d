/*
 * Loads recharge records page by page for the current user and passes each result to the attached
 * view. Paging is keyed by a createTime cursor: each request asks for PAGE_SIZE records from
 * lastCreateTime. A successful non-empty page moves the cursor to its last record's createTime, so
 * the next load-more continues from there.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.record;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RechargeRecordInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.retrofit.JsonHelper;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

import java.util.List;

public class RechargeRecordPresenter extends BasePresenter2<RechargeRecordContract.RechargeRecordView> implements RechargeRecordContract.RefreshCallback {
    private String userId;

    /**
     * Shared by refresh and load-more calls. Only a refresh resets it, and only a non-empty
     * success advances it, even when no view is attached.
     */
    private long lastCreateTime;
    private static final int PAGE_SIZE = 10;

    public RechargeRecordPresenter(LifecycleOwner lifecycle) {
        super(lifecycle);
        userId = MyApp.getInstance().getRongUserId();
        // This is the same starting value as the reset in loadRecords; the two must stay equal for
        // a refresh to match the first load.
        lastCreateTime = 9999999999999L;
    }

    @Override
    public void loadRecords(boolean refresh) {
        if (refresh) {
            // 从最新的记录开始重新分页
            lastCreateTime = 9999999999999L;
        }

        api.queryPayOrderList(lastCreateTime, userId, PAGE_SIZE).compose(RxSchedulers.applySchedulers(lifecycleOwner)).subscribe(new ApiObserver<JSONObject>() {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                List<RechargeRecordInfo> records = JsonHelper.getList(json, "payOrders", RechargeRecordInfo.class);
                // An empty page leaves the cursor where it was, so a repeated load-more asks for
                // the same position again.
                if (records.size() > 0) {
                    lastCreateTime = records.get(records.size() - 1).getCreateTime();
                }

                ifViewAttached(view -> {
                    notifyRecords(records, refresh, view);
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ifViewAttached(view -> {
                    notifyLoadComplete(refresh, view);
                });
            }
        });
    }

    private static void notifyRecords(List<RechargeRecordInfo> dividends, boolean refresh, RechargeRecordContract.RechargeRecordView view) {

        view.showRecords(dividends, refresh);
    }

    private static void notifyLoadComplete(boolean refresh, RechargeRecordContract.RechargeRecordView view) {
        view.showLoadError(refresh);
    }
}
