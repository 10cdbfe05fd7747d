/*
 * Pairs the request that saves the user's language with the callback that confirms the save.
 */
package com.melnetro.timi.ui.mine.settings;

import com.melnetro.timi.base.BaseView2;

public interface SettingsContract {

    interface ToggleListener {
        void setUserLanguage(String language, boolean showLoading);
    }

    interface SettingsView extends BaseView2 {

        /**
         * The user's language was saved.
         */
        void onLanguageSaved(String language);
    }
}
