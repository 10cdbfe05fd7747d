/*
 * Drives the About screen, where the user sees the version line, opens the user agreement and
 * privacy policy links, copies two support addresses and starts a version check. Tapping the
 * version row asks the presenter for server data. The reply arrives in onVersionChecked, which
 * parses it and then calls updateVersion to show or hide the tip icon and run the updater. Tapping
 * the logo five times quickly offers to clear the cache. From initView until onDestroy the
 * activity is registered on the default EventBus, and a LogoutEvent makes it install the APK
 * described by the cached version data.
 */
package com.melnetro.timi.ui.set.about;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.data.VersionInfo;
import com.melnetro.timi.event.ExitEvent;
import com.melnetro.timi.event.LogoutEvent;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.ChannelInfoManager;
import com.melnetro.timi.utils.ClipboardUtils;
import com.melnetro.timi.utils.CacheUtils2;
import com.melnetro.timi.utils.version.VersionUpdater;
import com.melnetro.timi.web.WebActivity;
import com.melnetro.timi.widget.ToolbarView;

import app.pay.MultiPayGateway;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import melnetro.basecode.ui.ToastUtils;

public class AboutUsActivity extends MvpActivity<AboutContract.ViewContract, AboutUsPresenter> implements AboutContract.ViewContract {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.img_tip)
    ImageView mImgTip;
    @BindView(R.id.txt_version)
    TextView mTxtVersion;
    @BindView(R.id.lyt_current_version)
    LinearLayout mLytCurrentVersion;
    @BindView(R.id.lyt_contract)
    LinearLayout mLytContract;
    @BindView(R.id.text_protocol_policy)
    TextView mTextProtocolPolicy;

    /**
     * Delegates to newPresenter, so each call builds a fresh presenter that uses this activity as
     * its lifecycle owner.
     */
    @NonNull
    @Override
    public AboutUsPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        Intent i = new Intent(context, AboutUsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * Set only by updateVersion, which keeps the updater and its listener referenced; initView
     * builds a separate local instance.
     */
    private VersionUpdater versionUpdater;

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; onInstallApk receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
        getWindow().setBackgroundDrawable(null);
        mToolbar.setupTitleRes(this, R.string.setting_about_us);
        mToolbar.setBackGroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.me_container_bg));

        VersionUpdater versionUpdater = new VersionUpdater(this);
        // Shows the tip as soon as the screen opens if the updater already reports a newer
        // version, before any server check has run.
        if (versionUpdater.hasNewVersion()) {
            mImgTip.setVisibility(View.VISIBLE);
        }

        setupProtocolText();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mTxtVersion.setText(getString(R.string.about_us_current_version_input, "2.0.0"));
    }

    /**
     * Copies the R.string.feedback_email text; copyServiceEmail copies
     * R.string.setting_feed_back_email, and both show the same toast.
     */
    @OnClick(R.id.lyt_contract)
    public void copyEmail() {
        ClipboardUtils.copyText(this, this.getString(R.string.feedback_email), "email");
        ToastUtils.showShort(R.string.setting_feed_back_email_copy);
    }

    @OnClick(R.id.lyt_service_email)
    public void copyServiceEmail() {
        ClipboardUtils.copyText(this, this.getString(R.string.setting_feed_back_email), "service_email");
        ToastUtils.showShort(R.string.setting_feed_back_email_copy);
    }

    @OnClick(R.id.text_logout)
    public void logout() {
        // Only posts the event; this class itself subscribes to LogoutEvent, not ExitEvent.
        EventBus.getDefault().post(new ExitEvent());
    }

    @OnClick(R.id.lyt_current_version)
    public void checkNewVersion() {
        // The channel pack code first, this app's version second.
        String buriedPointChannel = ChannelInfoManager.getBuriedPointChannel();
        // The reply arrives asynchronously through the presenter in onVersionChecked; an empty
        // reply never reaches it.
        presenter.checkVersion(buriedPointChannel, AppCountInfoManage.getVersionName());
    }

    @Override
    public void onVersionChecked(String result) {
        // Parsing runs before updateVersion, which then builds a new VersionUpdater and asks it
        // whether a newer version exists.
        VersionUpdater.parseVersionInfo(this, result);
        updateVersion();
    }


    @NonNull
    public AboutUsPresenter newPresenter() {
        return new AboutUsPresenter(this);
    }

    /**
     * 升级
     */
    private void updateVersion() {
        // Returns early for a closing screen, so no updater or listener is created.
        if (isFinishing()) return;
        boolean browBlockedLocal = MultiPayGateway.getInstance(this).isAvailable();
        // When the payment gateway reports available, the method returns here and leaves the tip
        // icon and update check untouched.
        if (browBlockedLocal) return;
        versionUpdater = new VersionUpdater(this);
        // With a newer version, the tip is shown, counters are hooked in and checkUpdate runs;
        // otherwise the tip is hidden, which also clears a tip that initView showed.
        if (versionUpdater.hasNewVersion()) {
            mImgTip.setVisibility(View.VISIBLE);
            versionUpdater.setUpdateListener(new VersionUpdater.UpdateListener() {
                @Override
                public void onUpdate(String upgradeType, VersionInfo info) {
                    // Only the exact string "2" counts as a middle update; any other value, null
                    // included, counts as a small one.
                    if ("2".equals(upgradeType)) {
                        /**中版本更新数量*/
                        AppCountInfoManage.addMiddleVersionUpdateCount();
                    } else {
                        /**小版本更新数量*/
                        AppCountInfoManage.addSmallVersionUpdateCount();
                    }
                }

                @Override
                public void onCancel(String upgradeType) {
                    // A cancel is counted only for type "2"; cancels of any other type are not
                    // recorded.
                    if ("2".equals(upgradeType)) {
                        /**中版本关闭数量*/
                        AppCountInfoManage.addMiddleVersionCloseCount();
                    }
                }
            });
            versionUpdater.checkUpdate();
        } else {
            mImgTip.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the previous logo tap in epoch milliseconds, compared with the next tap to decide
     * whether the run of taps continues.
     */
    private long lastClickTime;
    private int clickCount;
    private static final int MULTI_CLICK_COUNT = 5;
    private static final int MULTI_CLICK_INTERVAL = 500;

    @OnClick(R.id.img_logo)
    public void multiClickLogo() {
        // Example: taps at 0, 300, 600, 900 and 1200 ms are each under 500 ms apart, so the count
        // goes 1, 2, 3, 4, 5 and the fifth tap opens the dialog; a gap of 500 ms or more resets
        // the count to 1.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MULTI_CLICK_INTERVAL) {
            ++clickCount;
        } else {
            clickCount = 1;
        }

        lastClickTime = now;

        // The count is not reset after the dialog opens, so each further tap within 500 ms of the
        // last one opens another dialog.
        if (clickCount >= MULTI_CLICK_COUNT) {
            showClearCacheDialog();
        }
    }

    private void showClearCacheDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("清空缓存");
        builder.setMessage("确定清空缓存吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCache();
            }
        });
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void clearCache() {
        boolean success = CacheUtils2.clearCache(this);
        ToastUtils.showShort(success ? "缓存已清空" : "缓存清空失败");
    }

    /**
     * 设置用户协议和隐私政策的可点击链接
     */
    private void setupProtocolText() {
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
        // onClick methods.
        mTextProtocolPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        final String userContract = getString(R.string.register_contract_user);
        final String privateContract = getString(R.string.register_contract_private);
        // The template must hold both #1 and #2. For a template "Read #1 and #2" and the name
        // "Terms", the text becomes "Read Terms and …".
        String protocolText = getString(R.string.about_us_contract).replace("#1", userContract).replace("#2", privateContract);
        SpannableString spannable = new SpannableString(protocolText);
        // indexOf returns the first match, so the span covers the first spot where the name
        // appears in the final text.
        int userStartIndex = protocolText.indexOf(userContract);
        int privateStartIndex = protocolText.indexOf(privateContract);
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling first, and the next two lines then
                // replace its color and drop the underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.register_contract_text_color_pre));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens the web screen with the user agreement URL string and passes the displayed
                // name as the last argument.
                WebActivity.start(
                        AboutUsActivity.this,
                        getString(R.string.register_contract_user_url),
                        userContract);
            }
        };
        ClickableSpan privateProtocolSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.register_contract_text_color_pre));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(AboutUsActivity.this,
                        getString(R.string.register_contract_private_url),
                        privateContract);
            }
        };
        // Span ends are exclusive. In the example, "Terms" starts at index 5 with length 5, so the
        // span covers indexes 5 through 9 and the end is 10.
        int userEndIndex = userStartIndex + userContract.length();
        int privateEndIndex = privateStartIndex + privateContract.length();
        spannable.setSpan(userProtocolSpan, userStartIndex,
                userEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privateProtocolSpan, privateStartIndex,
                privateEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextProtocolPolicy.setText(spannable);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onInstallApk(LogoutEvent logoutEvent) {
        // ThreadMode.BACKGROUND runs this method off the main thread. It parses the version string
        // stored in AppCache and hands the result to installApk.
        String productLine = AppCache.getVersionData();
        VersionInfo info = VersionUpdater.parseVersionInfo(this, productLine);
        VersionUpdater.installApk(this, info);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus holds no reference to the destroyed activity and delivers no
        // further LogoutEvent to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
