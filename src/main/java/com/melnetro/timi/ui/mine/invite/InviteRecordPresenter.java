/*
 * Loads invited users page by page for the current IM user id. Each request sends lastCreateTime
 * with PAGE_SIZE, and each non-empty reply moves lastCreateTime to its last user's createTime.
 * Replies and failures reach the view only while it is attached, tagged with the refresh flag so
 * the view knows whether to replace or append. The cursor is the only state kept between calls, so
 * each load-more depends on the previous page.
 */
package com.melnetro.timi.ui.mine.invite;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.retrofit.JsonHelper;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

import java.util.List;

/**
 * Loads the users I invited in pages of PAGE_SIZE; the createTime of the last user received is the
 * cursor for the next page.
 */
public class InviteRecordPresenter extends BasePresenter2<InviteRecordPresenter.InviteRecordView> {

    interface InviteRecordView extends BaseView2 {
        /**
         * refresh true replaces the rows, false appends the page.
         */
        void showUsers(List<UserInfo> users, boolean refresh);

        void showLoadError(boolean refresh);
    }

    private static final int PAGE_SIZE = 10;
    private final String userId = MyApp.getInstance().getRongUserId();
    /**
     * Start cursor, restored on every refresh so that paging begins again from the first page.
     */
    private long lastCreateTime = 9999999999999L;

    public InviteRecordPresenter(LifecycleOwner owner) {
        super(owner);
    }

    public void loadUsers(boolean refresh) {
        if (refresh) {
            lastCreateTime = 9999999999999L;
        }
        api.queryInviterUserList(lastCreateTime, userId, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        List<UserInfo> users = JsonHelper.getList(json, "users", UserInfo.class);
                        // An empty page leaves the cursor unchanged, so another load-more sends
                        // the same request again.
                        if (users.size() > 0) {
                            lastCreateTime = users.get(users.size() - 1).getCreateTime();
                        }
                        // refresh is captured from this call, so a late reply is still handled as
                        // the kind of load that asked for it.
                        ifViewAttached(view -> view.showUsers(users, refresh));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The observer's default error handling runs first, then the view ends its
                        // refresh or load-more state.
                        super.onError(code, msg);
                        ifViewAttached(view -> view.showLoadError(refresh));
                    }
                });
    }
}
