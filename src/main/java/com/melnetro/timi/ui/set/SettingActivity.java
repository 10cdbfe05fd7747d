/*
 * Settings screen with four rows. Language opens LanguageActivity for a result; About and feedback
 * open their screens; logout posts an ExitEvent on the default EventBus. A chosen language is
 * saved on the device first and then sent through SettingsPresenter. When the presenter reports
 * success through onLanguageSaved, the cached user takes the new code and the app is relaunched
 * from its main entry.
 */
package com.melnetro.timi.ui.set;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Language;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.ExitEvent;
import com.melnetro.timi.ui.MainNavigator;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.mine.settings.SettingsContract;
import com.melnetro.timi.ui.mine.settings.SettingsPresenter;
import com.melnetro.timi.ui.region.LanguageActivity;
import com.melnetro.timi.ui.set.about.AboutUsActivity;
import com.melnetro.timi.ui.set.feedback.FeedbackActivity;
import com.melnetro.timi.utils.LocaleHelper;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.widget.ToolbarView;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: the app language (kept on this device and sent to the server), About us, feedback and
 * log out (MainActivity logs out on the ExitEvent).
 */
public class SettingActivity extends MvpActivity<SettingsContract.SettingsView, SettingsPresenter>
        implements SettingsContract.SettingsView {

    /**
     * Matched in onActivityResult to pick out the language picker's result.
     */
    private static final int REQUEST_LANGUAGE = 1001;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @NonNull
    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        ((ToolbarView) findViewById(R.id.toolbar)).setupTitleRes(this, R.string.settings);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.txt_language).setOnClickListener(v -> LanguageActivity.start(this, REQUEST_LANGUAGE, true));
        findViewById(R.id.txt_about).setOnClickListener(v -> AboutUsActivity.start(this));
        findViewById(R.id.txt_feedback).setOnClickListener(v -> FeedbackActivity.start(this));
        findViewById(R.id.text_logout).setOnClickListener(v -> EventBus.getDefault().post(new ExitEvent()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a missing result intent is ignored, and
        // the language stays as it was.
        if (requestCode == REQUEST_LANGUAGE && resultCode == RESULT_OK && data != null) {
            // The result must carry a Language under EXTRA_LANGUAGE, because getCode is called on
            // it directly.
            Language language = (Language) data.getSerializableExtra(LanguageActivity.EXTRA_LANGUAGE);
            // Saved on the device before the server call, so the local choice is kept even if the
            // presenter's request fails.
            LocaleHelper.saveLanguage(this, language.getCode());
            presenter.setUserLanguage(language.getCode(), true);
        }
    }

    /**
     * The server has the new language: the cached user takes it and every screen restarts in it.
     */
    @Override
    public void onLanguageSaved(String key) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        userInfo.setLanguage(key);
        UserSessionHelper.markUserForUpdate(userInfo);
        // The user is marked for update before the relaunch, so the restarted screens find the new
        // language in the session.
        MainNavigator.launchMain(this);
    }
}
