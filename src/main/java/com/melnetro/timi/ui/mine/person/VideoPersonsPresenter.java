/*
 * Loads the current IM user's video call partners page by page. Each request sends lastEndTime and
 * PAGE_SIZE, and each non-empty reply moves lastEndTime to the endTime of its last entry. Results
 * and errors go to the view only while it is attached, with the refresh flag of the call that
 * asked for them. The cursor is the only state shared between calls, and a refresh resets it to
 * the start value.
 */
package com.melnetro.timi.ui.mine.person;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.VideoPersonInfo;
import com.melnetro.timi.retrofit.JsonHelper;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

import java.util.List;

/**
 * Loads the people I had finished video calls with in pages of PAGE_SIZE; the endTime of the last
 * call received is the cursor for the next page.
 */
public class VideoPersonsPresenter extends BasePresenter2<VideoPersonsPresenter.VideoPersonsView> {

    interface VideoPersonsView extends BaseView2 {
        /**
         * refresh true replaces the rows, false appends the page.
         */
        void showUsers(List<VideoPersonInfo> users, boolean refresh);

        void showLoadError(boolean refresh);
    }

    private static final int PAGE_SIZE = 10;
    private final String userId = MyApp.getInstance().getRongUserId();
    /**
     * Start cursor, set again on every refresh so paging restarts from the first page.
     */
    private long lastEndTime = 9999999999999L;

    public VideoPersonsPresenter(LifecycleOwner owner) {
        super(owner);
    }

    public void loadUsers(boolean refresh) {
        if (refresh) {
            lastEndTime = 9999999999999L;
        }
        api.queryVideoUsers(lastEndTime, userId, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        List<VideoPersonInfo> users = JsonHelper.getList(json, "users", VideoPersonInfo.class);
                        // An empty page leaves the cursor as it was, so another load-more repeats
                        // the same request.
                        if (users.size() > 0) {
                            lastEndTime = users.get(users.size() - 1).endTime;
                        }
                        // refresh is captured per call, so a reply that arrives late still
                        // replaces or appends as its own request intended.
                        ifViewAttached(view -> view.showUsers(users, refresh));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The default error handling runs before the view stops its refresh or
                        // load-more indicator.
                        super.onError(code, msg);
                        ifViewAttached(view -> view.showLoadError(refresh));
                    }
                });
    }
}
