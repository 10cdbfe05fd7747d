/*
 * Pairs the auth screen with the recharge and country contracts, so one view gets both result
 * callbacks and one presenter offers both loading calls.
 */
package com.melnetro.timi.ui.mine.auth;

import com.melnetro.timi.ui.mine.wallet.recharge.RechargeContract.RechargeLoader;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeContract.RechargeView;
import com.melnetro.timi.ui.register.country.SetCountryContract.SetCountryPresenter;
import com.melnetro.timi.ui.register.country.SetCountryContract.SetCountryView;

public interface AuthContract {

    /**
     * Implemented by the activity; merges the recharge and country view callbacks.
     */
    interface AuthPresenterView extends RechargeView, SetCountryView {

    }

    /**
     * Implemented by AuthPresenter; merges the recharge-sort loading and country-setting requests.
     */
    interface AuthView extends RechargeLoader, SetCountryPresenter {

    }

}
