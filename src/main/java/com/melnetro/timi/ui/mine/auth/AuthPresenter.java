/*
 * Combines a recharge presenter and a country presenter behind one presenter for the auth screen.
 * Both children are built with the same lifecycle owner and registered through addChildPresenter
 * in the constructor, and the recharge-sort and country calls are forwarded to them unchanged. The
 * activity works with this class only, while the children report back through the view callbacks
 * merged in AuthPresenterView.
 */
package com.melnetro.timi.ui.mine.auth;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargePresenter;
import com.melnetro.timi.ui.register.country.SetCountryPresenterImpl;

import io.reactivex.subjects.PublishSubject;

public class AuthPresenter extends BasePresenter2<AuthContract.AuthPresenterView> implements AuthContract.AuthView {

    private RechargePresenter rechargePresenter;
    private SetCountryPresenterImpl countryPresenter;

    public AuthPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // Children share the screen's lifecycle owner, so their requests are tied to the same
        // lifecycle as this presenter.
        rechargePresenter = new RechargePresenter(lifecycleOwner);
        countryPresenter = new SetCountryPresenterImpl(lifecycleOwner);

        addChildPresenter(rechargePresenter, countryPresenter);
    }

    @Override
    public PublishSubject<MineWalletWrapInfo> walletObservable() {
        return null;
    }

    @Override
    public void loadWallet() {

    }

    @Override
    public void loadRechargeSorts(int isAudit) {
        rechargePresenter.loadRechargeSorts(isAudit);
    }

    @Override
    public void setCountry(String country) {
        countryPresenter.setCountry(country);
    }
}
