/*
 * Saves the user's language to the server, keyed by the app's Rong user id, and reports the same
 * language back to the view on success. The loading indicator is optional per call. Failures get
 * only ApiObserver's default handling, so the view hears nothing unless the save succeeds.
 */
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
    public void setUserLanguage(String language, boolean showLoading) {
        // The account is identified by the Rong user id, not a Timi id.
        api.setUserLanguage(MyApp.getInstance().getRongUserId(),language)
                .compose(showLoading ? withLoading() : RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        // Sends the requested language back, because the response body is Void.
                        runOnView(notifyLanguageSaved(language));
                    }
                });
    }

    private static IFunc<SettingsContract.SettingsView> notifyLanguageSaved(String language) {
        return view -> {
            view.onLanguageSaved(language);
        };
    }
}
