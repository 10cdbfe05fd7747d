/*
 * Defines the two sides of the profile screen: requests the screen can make (load user info, set a
 * remark) and the callbacks the view gets with their results.
 */
package com.melnetro.timi.ui.main.home;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.UserInfo;

public interface ProfileContract {

    interface ProfilePerception {
        void loadUserInfo(String timiId, boolean ignoreLifecycle);

        void setRemark(String timiId, String remark);
    }

    interface ProfileView extends BaseView2 {
        void showUserInfo(UserInfo userInfo);

        void showRemark(String timiId);
    }
}
