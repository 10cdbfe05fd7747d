/*
 * Saves the chosen country for the current user on the server and reports it back to the country
 * screen.
 */
package com.melnetro.timi.ui.register.country;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;

public class SetCountryPresenterImpl extends BasePresenter2<SetCountryContract.SetCountryView> implements SetCountryContract.SetCountryPresenter {

    /**
     * The owner is passed to the base presenter, whose bindToLifecycle() is applied to the
     * request.
     */
    public SetCountryPresenterImpl(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void setCountry(String countryCode) {

        // Sends the new country for the current Rong user; on success the same value goes to
        // view.onCountrySet, only if a view is still attached.
        api.setIdentCountry(MyApp.getInstance().getRongUserId(), countryCode)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>(){
                    @Override
                    public void onSuccess(Void v) {
                        // Base success handling runs before the view is notified.
                        super.onSuccess(v);
                        SetCountryPresenterImpl.this.ifViewAttached(view -> {
                            notifyCountrySet(countryCode, view);
                        });
                    }

                    // The code comes from setCountry's parameter, so the view gets back exactly
                    // what was sent.
                    private void notifyCountrySet(String countryCode, SetCountryContract.SetCountryView view) {
                        view.onCountrySet(countryCode);
                    }
                });
    }
}
