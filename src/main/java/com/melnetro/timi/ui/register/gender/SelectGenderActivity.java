/*
 * Each of the two gender rows calls saveSex. saveSex shows loading and sends the choice to the
 * server. Only after success does it write the choice into the cached user, mark the session for
 * update, open the main screen and close this one. On failure loading is hidden, the observer's
 * default error handling runs, and the screen stays open so the user can tap again.
 */
package com.melnetro.timi.ui.register.gender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.widget.ToolbarView;

/**
 * Gender choice after login or register while the user has none: male 1, female 0, saved to the
 * user on the server (set_user_sex) and in the session, then the home screen.
 */
public class SelectGenderActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectGenderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setupTitle(this, getString(R.string.register_gender_title), true, false);
        findViewById(R.id.lyt_gender_male).setOnClickListener(v -> saveSex(1));
        findViewById(R.id.lyt_gender_female).setOnClickListener(v -> saveSex(0));
    }

    private void saveSex(int sex) {
        // The cached user must be present; its timiId identifies whose gender the server updates.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        showLoading();
        addDisposable(ApiClient.getApi().setUserSex(userInfo.getTimiId(), sex)
                .compose(RxSchedulers.applySchedulers(this))
                .subscribeWith(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        hideLoading();
                        // The cached user changes only after the server accepted the value, so a
                        // failed request leaves the local sex as it was.
                        userInfo.setSex(sex);
                        UserSessionHelper.markUserForUpdate(userInfo);
                        MainActivity.start(SelectGenderActivity.this);
                        // Finishing after starting MainActivity keeps this screen off the back
                        // stack.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Loading is hidden before the default error handling on every failure, so
                        // the user is not left behind a spinner.
                        hideLoading();
                        super.onError(code, msg);
                    }
                }));
    }
}
