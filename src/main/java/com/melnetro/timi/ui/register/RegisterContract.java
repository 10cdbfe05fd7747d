/*
 * MVP contract for registration: action type constants, presenter operations for requesting a code
 * and registering, and the view callbacks for countdown, registered-dialog, user info and gender
 * navigation.
 */
package com.melnetro.timi.ui.register;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.RegisterUserInfo;
import com.melnetro.timi.data.UserInfo;

public interface RegisterContract {

    int ACTION_1 = 1;
    int ACTION_2 = 2;
    int ACTION_3 = 3;
    int ACTION_5 = 5;
    int ACTION_6 = 6;

    interface Presenter {
        void getVerifyCode(String nationCode, String phone, int type);
        void register(RegisterUserInfo userInfo);
    }

    interface View2 extends BaseView2 {
        void showCountdown();
        void showPhoneRegisteredDialog();
        UserInfo getUserInfo();
        void navigateToGender();
    }
}
