/*
 * Pairs the profile screen's callbacks with its one request, a refresh of a user's details.
 * Success delivers the user; a coded error is reported separately from a general load failure.
 */
package com.melnetro.timi.ui.mine.profile;

import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.data.UserInfo;

public interface ProfileContract {

    /**
     * ProfilePresenter calls exactly one of these for each refresh request.
     */
    interface View extends BaseView2 {

        /**
         * 用户信息加载成功
         *
         * @param user {@link UserInfo}. User profile information.
         */
        void onUserInfoLoaded(UserInfo user);

        /**
         * 用户code错误提示
         */
        void showError(String msg);

        void onProfileUpdated();

        /**
         * 资料加载失败
         */
        void onLoadFailed();
    }

    interface Presenter {
        // 更新用户资料
        void updateUserInfo(String toId, boolean loading);
    }
}
