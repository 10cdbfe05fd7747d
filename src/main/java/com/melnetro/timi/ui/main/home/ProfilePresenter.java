/*
 * Presenter for the profile screen. It runs the contract's requests against `api` and hands each
 * successful result to the attached view through `withView`. `ApiObserver` receives each result,
 * and the local `onSuccess` override forwards only the success case. No state is kept between
 * calls, so `loadUserInfo` and `setRemark` can be called in any order.
 */
package com.melnetro.timi.ui.main.home;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.UserInfoWrapResultInfo2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

public class ProfilePresenter extends BasePresenter2<ProfileContract.ProfileView>
        implements ProfileContract.ProfilePerception {
    public ProfilePresenter(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    public void loadUserInfo(String timiId, boolean ignoreLifecycle) {
        // The flag never reaches the request. Both branches fetch user info and differ only
        // in the scheduler transformer.
        api.queryUserInfo(timiId)
                .compose(ignoreLifecycle ? applySchedulers() : RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<UserInfoWrapResultInfo2>() {
                    @Override
                    public void onSuccess(UserInfoWrapResultInfo2 t) {
                        // The base handler runs before the view callback.
                        super.onSuccess(t);
                        // Only the nested `userInfo` of the wrapped response reaches the view.
                        ProfilePresenter.this.withView(view -> view.showUserInfo(t.userInfo));
                    }
                });
    }

    @Override
    public void setRemark(String timiId, String remark) {
        // The remark is stored under the current user's Rong id from `MyApp`, as owner, for the
        // target `timiId`.
        api.updateUserRemark(MyApp.getInstance().getRongUserId(), timiId, remark)
                .compose(applySchedulers())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void t) {
                        super.onSuccess(t);
                        // The view receives only the target id, not the remark text, so it must
                        // already hold the text it wants to show.
                        ProfilePresenter.this.withView(view -> view.showRemark(timiId));
                    }
                });
    }
}
