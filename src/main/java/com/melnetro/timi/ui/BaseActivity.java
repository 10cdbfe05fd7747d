package com.melnetro.timi.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.LoadingDialogHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import melnetro.basecode.LocaleActivity;
import melnetro.basecode.ui.ToastUtils;

/**
 * Base of every screen: the saved locale (LocaleActivity), a loading dialog, subscriptions that end
 * with the screen, status bar and keyboard helpers.
 */
public class BaseActivity extends LocaleActivity {

    private static final long DOUBLE_BACK_INTERVAL = 2000;
    private static final long NOTICE_DURATION = 3000;

    protected final String TAG = getClass().getSimpleName();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    private boolean doubleBackExit;
    private long lastBackTime;

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showLoading() {
        loadingHelper.showIfNotDestroyed(this);
    }

    public void hideLoading() {
        loadingHelper.dismiss();
    }

    public void setLoadingCancelable(boolean cancelable) {
        loadingHelper.setCancelable(cancelable);
    }

    public void showFailure() {
        ToastUtils.showShort(R.string.error_data);
    }

    /**
     * Lets the content draw behind a transparent status bar.
     */
    public void setStatusBarTransparent() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Gives the view (a status bar background) the height of the status bar.
     */
    public void applyStatusBarHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /**
     * Moves the view down by the height of the status bar.
     */
    public void applyStatusBarMargin(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += getStatusBarHeight();
        view.setLayoutParams(params);
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * From now on the first back press only asks for a second one; a second press within two
     * seconds closes the screen.
     */
    public void enableDoubleBackExit() {
        doubleBackExit = true;
    }

    @Override
    public void onBackPressed() {
        if (doubleBackExit) {
            long now = System.currentTimeMillis();
            if (now - lastBackTime > DOUBLE_BACK_INTERVAL) {
                lastBackTime = now;
                ToastUtils.showShort(R.string.press_again_to_exit);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Shows a message as a banner at the top of the screen, topOffset pixels from the top, for
     * three seconds.
     */
    public void showSystemNotice(String message, int topOffset) {
        TextView notice = new TextView(this);
        notice.setText(message);
        notice.setTextColor(Color.WHITE);
        notice.setBackgroundColor(0xCC000000);
        int padding = getResources().getDimensionPixelSize(R.dimen.toolbar_height) / 4;
        notice.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = topOffset;
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        decor.addView(notice, params);
        notice.postDelayed(() -> decor.removeView(notice), NOTICE_DURATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        loadingHelper.dismiss();
    }
}
