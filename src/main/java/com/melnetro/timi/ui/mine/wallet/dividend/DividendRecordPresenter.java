/*
 * Loads invite dividend records one page at a time, ten per page. Paging works by passing the
 * create time of the last record already received. A reset puts the cursor back to its start
 * value, and each non-empty page moves it forward. Results or errors go to the view only while it
 * is attached, together with the reset flag of that request.
 */
package com.melnetro.timi.ui.mine.wallet.dividend;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.InviteUserDividendInfo;
import com.melnetro.timi.retrofit.JsonHelper;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

import java.util.List;

public class DividendRecordPresenter extends BasePresenter2<DividendRecordContract.View2> implements DividendRecordContract.DividendLoader {

    private static final int PAGE_SIZE = 10;
    /**
     * Read once when the presenter is created, so a later change of user does not affect this
     * screen.
     */
    private String userId = MyApp.getInstance().getRongUserId();
    // Paging cursor: create time of the last loaded record, starts above any real timestamp
    private long lastCreateTime = 9999999999999L;

    public DividendRecordPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void loadRecords(boolean reset) {
        // A refresh restarts from the top, so records loaded earlier are requested again.
        if (reset)
            lastCreateTime = 9999999999999L;

        api.queryInviterDividendList(lastCreateTime, userId, PAGE_SIZE)
            .compose(RxSchedulers.applySchedulers(lifecycleOwner))
            .subscribe(new ApiObserver<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    List<InviteUserDividendInfo> records = JsonHelper.getList(jsonObject, "inviterDividends", InviteUserDividendInfo.class);
                    if (records.size() > 0) {
                        // The next request sends the create time of the page's last record. An
                        // empty page leaves the cursor where it was, so a further load-more asks
                        // for the same page again.
                        lastCreateTime = records.get(records.size() - 1).getCreateTime();
                    }
                    // The lambda captures this request's reset, so the view replaces or appends
                    // its list to match the request that was sent.
                    ifViewAttached(view -> {
                        view.showRecords(records, reset);
                    });
                }

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    // On failure the cursor is unchanged, so retrying asks for the same page.
                    ifViewAttached(view -> {
                        view.showError(reset);
                    });
                }
            });
    }
}
