/*
 * Pairs the presenter's version-check request, which takes a channel code and a version name, with
 * the view callback that receives the raw string result.
 */
package com.melnetro.timi.ui.set.about;

import com.melnetro.timi.base.BaseView2;

public interface AboutContract {

    interface PresenterContract {
        /**
         * 检查版本
         */
        void checkVersion(String channelCode,String version);

    }

    interface ViewContract extends BaseView2 {
        void onVersionChecked(String result);
    }
}
