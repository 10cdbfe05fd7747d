/*
 * Pairs the login presenter's requests with the callbacks the login screen receives for their
 * results.
 */
package com.melnetro.timi.ui.login;

import com.melnetro.timi.data.RegisterUserInfo;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.base.BaseView2;

public interface LoginContract {

    interface Presenter {
        void login(RegisterUserInfo userInfo);

        void authCodeLogin(RegisterUserInfo userInfo);

        void thirdPartyLogin(ThirdLoginInfo info);

        void loginWithCode(String countryCode, String phone, int code);
    }

    interface View2 extends BaseView2 {

        void onLoginSuccess();

        void onThirdLoginSuccess();

        /**
         * Takes the ban end time in milliseconds, the unit LoginPresenter compares with the
         * current time.
         */
        void showBannedUntil(long bannedUntil);

        void showError(String errorMsg, int errorCode, String phone);

        void showCountdown();
    }

}
