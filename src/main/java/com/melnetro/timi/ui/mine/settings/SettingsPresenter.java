package com.melnetro.timi.ui.mine.settings;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;

public class SettingsPresenter extends BasePresenter2<SettingsContract.SettingsView> implements SettingsContract.ToggleListener {

    public SettingsPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void applyToggle(String key, boolean status) {
        api.setUserLanguage(MyApp.getInstance().getRongUserId(),key)
                .compose(status ? withLoading() : RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        runOnView(notifySaved(key));
                    }
                });
    }

    private static IFunc<SettingsContract.SettingsView> notifySaved(String key) {
        return view -> {
            view.onSaved(key);
        };
    }
}
