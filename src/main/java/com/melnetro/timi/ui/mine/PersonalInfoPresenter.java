/*
 * Serves the personal info screen by composing a ProfilePresenter and an EvaluatePresenter on the
 * same lifecycle owner and forwarding profile, remark and label calls to them. The only request it
 * makes itself is the blacklist call.
 */
package com.melnetro.timi.ui.mine;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.ui.main.home.ProfilePresenter;
import com.melnetro.timi.ui.mine.evaluate.EvaluatePresenter;

public class PersonalInfoPresenter extends BasePresenter2<MineContract.MineView> implements MineContract.MinePresenterContract {

    private ProfilePresenter profilePresenter;
    private EvaluatePresenter evaluatePresenter;

    public PersonalInfoPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // Both children share the owner and are registered with addChildPresenter.
        profilePresenter = new ProfilePresenter(lifecycleOwner);
        evaluatePresenter = new EvaluatePresenter(lifecycleOwner);
        addChildPresenter(profilePresenter, evaluatePresenter);    //把presenter纳入统一管理
    }

    @Override
    public void loadUserInfo(String timiId, boolean ignoreLifecycle) {
        profilePresenter.loadUserInfo(timiId, ignoreLifecycle);
    }

    @Override
    public void setRemark(String timiId, String remark) {
        profilePresenter.setRemark(timiId, remark);
    }

    /**
     * Adds the user to my blacklist; the view hears of it through showRemark.
     */
    public void addToBlacklist(String timiId) {
        // Sends the logged-in Rong user id, the target id and 2, bound to the lifecycle. On
        // success it hands the blocked id to showRemark.
        api.saveBlackList(MyApp.getInstance().getRongUserId(), timiId, 2)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        withView(view -> view.showRemark(timiId));
                    }
                });
    }

    @Override
    public void loadLabels(String language, String timiId, int sex) {
        evaluatePresenter.loadLabels(language, timiId, sex);
    }

    /**
     * Required by the contract; nothing shown in the activity calls it, and it does nothing.
     */
    @Override
    public void saveProfile(String headPortrait, String nickName, float grade, String region, String intention, String remark, int showDistance) {}
}
