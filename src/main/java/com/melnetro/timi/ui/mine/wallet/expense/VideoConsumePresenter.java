/*
 * Loads pages of video consumption records for the user id read at construction and passes each
 * result to the attached view. Paging is done with a cursor: each request sends the end time of
 * the last record received, and a refresh resets it to the starting value. Each callback carries
 * the caller's refresh flag, so the view can tell whether to replace or append rows.
 */
package com.melnetro.timi.ui.mine.wallet.expense;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.VideoConsumeInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.retrofit.JsonHelper;
import com.melnetro.timi.ui.mine.wallet.expense.VideoConsumeContract.VideoConsumePresenterContract;
import com.melnetro.timi.ui.mine.wallet.expense.VideoConsumeContract.VideoConsumeView;

import java.util.List;

public class VideoConsumePresenter extends BasePresenter2<VideoConsumeView> implements VideoConsumePresenterContract {
    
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



    public VideoConsumePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        userId = MyApp.getInstance().getRongUserId();
        // Starting cursor value, used for the first page and restored by every refresh.
        lastEndTime = 9999999999999l;
    }

    @Override
    public void loadConsumes(final boolean refresh) {
        if (refresh) {
            // Without this reset, a refresh would continue from the last loaded page instead of
            // the first.
            lastEndTime = 9999999999999l;
        }
        api.queryConsumeList(lastEndTime, userId, PAGE_SIZE)
        .compose(RxSchedulers.applySchedulers(lifecycleOwner))
        .subscribe(new ApiObserver<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                List<VideoConsumeInfo> consumes = JsonHelper.getList(jsonObject, "consumes", VideoConsumeInfo.class);
                // An empty page leaves the cursor unchanged, so a later load-more sends the same
                // cursor again.
                if (consumes.size() > 0) {
                    lastEndTime = consumes.get(consumes.size() - 1).getEndTime();
                }
                // The result is dropped if no view is attached when the response arrives.
                ifViewAttached(view -> notifySuccess(consumes, refresh, view));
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
     * Calls only showConsumes, giving the records back together with the refresh flag of the
     * request.
     */
    private static void notifySuccess(List<VideoConsumeInfo> consumes, boolean refresh, VideoConsumeView view) {
        view.showConsumes(consumes, refresh);
    }
    private static void notifyFailure(boolean refresh, VideoConsumeView view) {
        view.showLoadError(refresh);
    }


}
