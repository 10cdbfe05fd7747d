package com.melnetro.timi.ui.mine.settings;

import com.melnetro.timi.base.BaseView2;

public interface SettingsContract {

    interface ToggleListener {
        void applyToggle(String key, boolean status);
    }

    interface SettingsView extends BaseView2 {

        /**
         * 开关属性保存成功
         *
         * @param key Key of the toggle property
         */
        void onSaved(String key);
    }
}
