/*
 * View receives the country code once it is saved; the presenter sends a code for saving.
 */
package com.melnetro.timi.ui.register.country;

import com.melnetro.timi.base.BaseView2;

public interface SetCountryContract {

    interface SetCountryView extends BaseView2 {

        void onCountrySet(String countryCode);
    }

    interface SetCountryPresenter {

        void setCountry(String countryCode);
    }
}
