/*
 * Fetches another user's details for the profile screen and sends the outcome to its view. Each
 * call queries with the current user's id and the target id, with or without a loading indicator.
 * Success passes the wrapped user on, error code 99 is shown as a message, and other errors go
 * through the observer's default handling before the view is told the load failed. Every view call
 * is wrapped in an IFunc and passed to runOnView.
 */
package com.melnetro.timi.ui.mine.profile;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.UserInfoWrapResultInfo;
import com.melnetro.timi.retrofit.RespCode;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

/**
 * 获取个人资料处理服务
 */
public class ProfilePresenter extends BasePresenter2<ProfileContract.View> implements ProfileContract.Presenter {

    public ProfilePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void updateUserInfo(String toId, boolean loading) {
        // The signed-in user's id goes first, the profile being viewed second.
        api.queryUserDetail(MyApp.getInstance().getUserInfo().getTimiId(), toId)
                .compose(loading ? withLoading() : RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSuccess(UserInfoWrapResultInfo userInfoWrapResultInfo) {
                        // The observer's default success handling runs before the view gets the
                        // user.
                        super.onSuccess(userInfoWrapResultInfo);
                        runOnView(notifyLoaded(userInfoWrapResultInfo));
                    }

                    @Override
                    public void onError(int errCode, String errMgs) {
                        // Code 99 returns early: it skips the default error handling and
                        // onLoadFailed, and its message is looked up in RespCode instead.
                        if (errCode == 99) {
                            runOnView(notifyError(errCode));
                            return;
                        }
                        super.onError(errCode, errMgs);
                        runOnView(notifyFailed());
                    }
                });
    }

    private static IFunc<ProfileContract.View> notifyLoaded(UserInfoWrapResultInfo userInfoWrapResultInfo) {
        return view -> {
            // Only the user inside the wrapper reaches the view.
            view.onUserInfoLoaded(userInfoWrapResultInfo.user);
        };
    }

    /**
     * 错误提示
     */
    private static IFunc<ProfileContract.View> notifyError(int errCode) {
        return view -> {
            view.showError(RespCode.getErrorMessage(errCode));
        };
    }

    private static IFunc<ProfileContract.View> notifyFailed() {
        // A method reference works here because onLoadFailed takes no arguments.
        return ProfileContract.View::onLoadFailed;
    }
}
