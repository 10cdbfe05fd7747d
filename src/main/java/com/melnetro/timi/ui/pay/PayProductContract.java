/*
 * Product screen contract built on the about screen's contracts, adding a product load call and a
 * view callback that shows the result.
 */
package com.melnetro.timi.ui.pay;

import com.melnetro.timi.data.PayDrillProductInfoWrapInfo;
import com.melnetro.timi.ui.set.about.AboutContract;

public interface PayProductContract {

    interface PayProductView extends AboutContract.ViewContract {
        void showProduct(PayDrillProductInfoWrapInfo infoWrapInfo);
    }

    interface PayProductPresenter extends AboutContract.PresenterContract {
        void loadProduct(boolean fromUser);
    }

}
