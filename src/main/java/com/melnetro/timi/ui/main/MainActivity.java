/*
 * Runs the home screen: a vertical ViewPager2 feed of user videos that HomePresenter loads page by
 * page, plus the controls around it for the online-order switch, video calls, profile, messages
 * and invites. initListener wires up the pager and the refresh layout, then starts the first
 * refresh. showHomeVideos builds or extends the adapter and advances pageCursor, and each page
 * change schedules a delayed VideoPlayTask that calls playPosition. The HomeContractView callbacks
 * cache wallet and product data, show the order status on the switch and pass fresh user data to
 * checkUserState, which handles bans. EventBus subscribers, registered in initView and
 * unregistered in onDestroy, handle forced offline, logout, user updates, order-stop notices and
 * APK install.
 */
package com.melnetro.timi.ui.main;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxView;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.android.tpush.XGPushManager;
import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.HomeResultWrapBean;
import com.melnetro.timi.data.HomeVideoInfo;
import com.melnetro.timi.data.MineWalletInfo;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.OfficialEventInfo;
import com.melnetro.timi.data.PayDrillProductInfoWrapInfo;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.data.VersionInfo;
import com.melnetro.timi.e.official.OfficialEventDialog;
import com.melnetro.timi.event.ExitEvent;
import com.melnetro.timi.event.IndexLabelEvent;
import com.melnetro.timi.event.LogoutEvent;
import com.melnetro.timi.event.NetworkEvent;
import com.melnetro.timi.event.ReloadEvent;
import com.melnetro.timi.event.ShowEvent;
import com.melnetro.timi.event.SyncEvent;
import com.melnetro.timi.event.TextEvent;
import com.melnetro.timi.event.UserEvent;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.im.push.PushHelper;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.rong.VideoCallUtil;
import com.melnetro.timi.ui.chat.video.VideoCallActivity2;
import com.melnetro.timi.ui.login.LoginActivity;
import com.melnetro.timi.ui.main.HomeContract;
import com.melnetro.timi.ui.main.invite.InviteActivity;
import com.melnetro.timi.ui.main.me.MeActivity;
import com.melnetro.timi.ui.mine.PersonalInfoActivity;
import com.melnetro.timi.ui.mine.person.VideoPersonsActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.timi.ui.register.gender.SelectGenderActivity;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.AppStartHelper;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.DialogUtil;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.utils.ImageUrlHelper;
import com.melnetro.timi.utils.LocaleHelper;
import com.melnetro.timi.utils.NotificationUtils;
import com.melnetro.timi.utils.OrderRejectCounter;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.utils.UserIdHelper;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.utils.version.VersionUpdater;
import com.melnetro.timi.widget.LoadingStatusView;
import com.melnetro.timi.widget.dialog.CommonDialog;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * @Description 首页
 */

public class MainActivity extends MvpActivity<HomeContract.HomeContractView, HomePresenter> implements OfficialEventDialog.OnEventActionListener
        , HomeContract.HomeContractView {

    /**
     * Request code passed to RechargeActivity; onActivityResult reloads the wallet when a result
     * with this code comes back OK.
     */
    public static final int REQUEST_CODE_RECHARGE = 1001;
    private static final String SP_KEY_FIRST_AUTH = "sp_key_first_auth";
    @BindView(R.id.view_status_bar_bg)
    ImageView mViewStatusBarBg;
    @BindView(R.id.loading_status)
    LoadingStatusView mLoadingStatusView;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.swipe_load)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.img_flag)
    CircleImageView mImgFlag;
    @BindView(R.id.img_mine)
    ImageView mImgMine;
    @BindView(R.id.img_auth)
    ImageView mImgAuth;
    @BindView(R.id.img_message)
    ImageView mImgMessage;
    @BindView(R.id.img_message_unread)
    ImageView mImgMessageUnread;
    @BindView(R.id.switch_btn)
    SwitchButton mSwitchButton;
    @BindView(R.id.lyt_tip)
    View mLytTip;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.img_gender)
    ImageView mImgGender;// 0 女 1 男
    @BindView(R.id.img_invite_friend)
    View mImgInviteFriend;
    @BindView(R.id.img_video_pause)
    View mImgVideoCallPause;
    @BindView(R.id.img_video_call)
    ImageView mImgVideoCall;
    @BindView(R.id.txt_invite_friend)
    View mTxtInviteFriend;
    /**
     * Region list read once in initData; loadRegionFlag scans it to find the flag for a user's
     * country.
     */
    private List<Region> regions;
    /**
     * Set from the return value of VersionUpdater.checkUpdate in checkVersion; while it is true,
     * showOfficialEvent shows no dialog.
     */
    private boolean isVersionUpdating = false;

    @NonNull
    @Override
    public HomePresenter createPresenter() {
        // Delegates to newPresenter, which builds a HomePresenter bound to this view.
        return newPresenter();
    }

    /**
     * 已在栈中时回到首页，否则启动首页
     *
     * @param context
     */
    public static void start(Context context) {
        // When MainActivity is already recorded as open, ActivityUtils.returnToMain goes back to
        // it instead of creating a second instance; otherwise a new one is launched with
        // FLAG_ACTIVITY_SINGLE_TOP.
        if (ActivityUtils.isActivityOpen(MainActivity.class)) {
            ActivityUtils.returnToMain();
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        // Status-bar transparency is set as a side effect of supplying the layout id.
        setStatusBarTransparent();
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        applyStatusBarHeight(mViewStatusBarBg);
        getWindow().setBackgroundDrawable(null);
        // This registration pairs with the unregister in onDestroy, and every @Subscribe method
        // below depends on it.
        EventBus.getDefault().register(this);
        // Starts with no pending order state. onOrderStatusChanged sets it again, and logout and
        // onDestroy send whatever is still pending.
        OrderRejectCounter.setPending(false);

        // Chinese UI shows the text invite button and other languages the image one; both are
        // bound to goInviteFriend.
        if (LocaleHelper.isChineseLanguageSelected()) {
            mTxtInviteFriend.setVisibility(View.VISIBLE);
            mImgInviteFriend.setVisibility(View.GONE);
        } else {
            mTxtInviteFriend.setVisibility(View.GONE);
            mImgInviteFriend.setVisibility(View.VISIBLE);
        }

        // Shakes the online tip 50 px left and back twice over 1.5 s. showOnlineTip starts it and
        // hideOnlineTip cancels it, so it must exist before either runs, for example from
        // checkUserState in onResume.
        tipAnimator = ObjectAnimator.ofFloat(mLytTip, View.TRANSLATION_X,
                -50f, 0f, -50f, 0f);
        tipAnimator.setDuration(1500);

        // The loading state stays until showHomeVideos switches to content or empty, or
        // showLoadError switches to error.
        mLoadingStatusView.showLoading();
    }

    private void bindPushAccount() {
        // Binds only when a user is logged in, using the same id that logoutLocal later removes
        // from XGPushManager.
        if (MyApp.getInstance().getUserInfo() != null) {
            UserIdHelper.bindUserId(MyApp.getInstance().getRongUserId());
        }
    }

    /**
     * Created in initView and shared by showOnlineTip and hideOnlineTip.
     */
    private ObjectAnimator tipAnimator;

    private void checkUserState() {
        // Called from onResume and showUserInfo, so the header controls and ban check are re-run
        // each time the screen returns or fresh user data arrives.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();

        // A logged-in user with no sex set is sent to gender selection; the checks below still
        // run.
        if (userInfo != null && userInfo.getSex() == null) {
            SelectGenderActivity.start(this);
        }

        // The online switch appears only while UserStatusNavigator reports auth in progress;
        // otherwise the auth icon replaces it and the online tip is hidden.
        if (userInfo != null && UserStatusNavigator.isAuthInProgress(userInfo)) {
            mSwitchButton.setVisibility(View.VISIBLE);
            mImgAuth.setVisibility(View.GONE);
        } else {
            mSwitchButton.setVisibility(View.GONE);
            mImgAuth.setVisibility(View.VISIBLE);

            hideOnlineTip();
        }

        //账号因为违规被限制
        if (userInfo != null && userInfo.getBannedStatue() != 1 && userInfo.getBannedStatue() != 2) {
            // Status 1 and 2 pass. 99 gives the permanent dialog. Any other status gives a dated
            // dialog only while bannedEndTime is still in the future: status 3 with an end time
            // one day ahead shows that date, and with an end time already past it shows nothing.
            if (userInfo.getBannedStatue() == 99) {
                showBannedDialog(null);
            } else if (userInfo.getBannedEndTime() > System.currentTimeMillis()) {
                showBannedDialog(userInfo.getBannedEndTime());
            }
        }
    }

    public void showBannedDialog(Long bannedTime) {
        // ReloadEvent is posted and the local logout runs before the dialog is built, so the
        // session is already cleared while the message is on screen.
        EventBus.getDefault().post(new ReloadEvent());
        logoutLocal();
        // A null time selects the permanent message; otherwise the end time is formatted as
        // yyyy-MM-dd into the dated message.
        String msg = bannedTime == null ? getString(R.string.banned_result_permanent) : getString(R.string.banned_result_has_date, DateTimeUtils.format(bannedTime, "yyyy-MM-dd"));

        // The dialog is not cancelable, so the only way out is the positive button, which
        // dismisses it and opens LoginActivity.
        new CommonDialog.AlertDialogBuilder(this)
                .setMessage(msg)
                .setTitle(null)
                .setPositiveListener(dialog -> logoutToLogin(dialog))
                .setCancelable(false)
                .build()
                .show();
    }

    private void logoutToLogin(Dialog dialog) {
        dialog.dismiss();
        LoginActivity.start(MainActivity.this);
    }

    private void scheduleIdlePushCheck() {
        // Runs checkPushPermission when the main message queue next becomes idle.
        Looper.myQueue().addIdleHandler(this::checkPushPermission);
    }

    private boolean checkPushPermission() {
        if (!NotificationUtils.areNotificationsEnabled(this)) {
            // Offers the system notification settings only when notifications are turned off for
            // this app.
            DialogUtil.showTipDialog(this, getString(R.string.setting_open_message_push), this::openNotificationSettings);
        }

        // Returning false removes the idle handler, so the check runs once per
        // scheduleIdlePushCheck call.
        return false;
    }

    private void openNotificationSettings(Dialog dialog) {
        NotificationUtils.openNotificationSettings(this);
        dialog.dismiss();
    }

    @Override
    protected void initData() {
        /**
         * 视频播放
         * */
        //设置竖直滑动
        mViewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeps up to two pages on each side of the visible one attached.
        mViewPager.setOffscreenPageLimit(2);
        // Created on the main thread, so the delayed VideoPlayTask runs there too.
        handler = new Handler();
        // Indexed by pager position and filled by setVideoAt; playPosition, stopVideoAt, onPause
        // and onResume all check its size before reading it.
        videoList = new ArrayList<>();

        // 版本检查
        checkVersion();

        scheduleIdlePushCheck();

        regions = RegionManager.getAllRegions(getApplicationContext());
    }

    @Override
    protected void initListener() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                UserInfo userInfo = MyApp.getInstance().getUserInfo();
                if (userInfo != null) {
                    // The call button is hidden when the selected page belongs to the logged-in
                    // user. With no user logged in it stays visible, and callVideo then sends the
                    // user to login.
                    mImgVideoCall.setVisibility(TextUtils.equals(MyApp.getInstance().getRongUserId(),
                            videoPagerAdapter.getUser(position).getTimiId()) ? View.GONE : View.VISIBLE);
                } else {
                    mImgVideoCall.setVisibility(View.VISIBLE);
                }

                // Reselecting the current page does nothing. A new position reuses the single
                // playTask object: its old post is removed and its position overwritten, so at
                // most one play request is pending at a time.
                if (currentPosition != position) {
                    // 延时播放，快速滑动时只播放停下的那一页
                    if (playTask != null) {
                        handler.removeCallbacks(playTask);
                        playTask.setPosition(position);
                    } else {
                        playTask = new VideoPlayTask(MainActivity.this, position);
                    }
                    handler.postDelayed(playTask, 300);

                    // 预加载下一页
                    if (!isLoadingMore && position % 10 > 5) {
                        // Load-more fires on positions 6 to 9 of each block of ten, e.g. 6 or 16
                        // but not 5 or 15. The flag is set after the call because the load-more
                        // listener below skips while it is true; showHomeVideos or showLoadError
                        // clears it again.
                        mSwipeLoadLayout.onLoadMore(mSwipeLoadLayout);
                        isLoadingMore = true;
                    }
                }
            }
        });

        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLoadController controller) {
                // Load-more keeps pageCursor, so the presenter continues from the last
                // statisticalWeight. Setting isRefreshing to false makes showHomeVideos append
                // instead of rebuilding.
                if (!isLoadingMore) {
                    isRefreshing = false;
                    presenter.loadHomeVideos(genderFilter, pageCursor);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLoadController controller) {
                // A refresh resets paging to position 0 and cursor HomePresenter.MAX_TIMESTAMP;
                // isRefreshing true tells showHomeVideos to replace the adapter.
                isRefreshing = true;
                currentPosition = 0;
                pageCursor = HomePresenter.MAX_TIMESTAMP;
                presenter.loadHomeVideos(genderFilter, pageCursor);
                Logger.log("布局刷新");
            }
        });

        mLoadingStatusView.setOnReloadListener(this::onReloadClick);
        mSwitchButton.setOnCheckedChangeListener(this::onOnlineSwitchChanged);
        // Starts the first feed load through the refresh listener registered above, so this call
        // must stay after setOnRefreshLoadListener.
        mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);

        // Caches the wallet for the Me screen and for the balance check in requestVideoCall.
        addDisposable(presenter.walletObservable().subscribe(info -> onWalletLoaded(info)));
        // Clicks on the auth and Mine icons are throttled to one per 500 ms.
        addDisposable(RxView.clicks(mImgAuth).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onAuthClick(unit)));
        addDisposable(RxView.clicks(mImgMine).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onMineClick(unit)));
    }

    private void onReloadClick(View view) {
        Logger.log("mRefresh: " + isRefreshing);
        // Retry reloads the feed through the refresh layout rather than calling the presenter
        // directly.
        mSwipeLoadLayout.autoRefresh();

        Logger.log("autoRefresh");
    }

    private void onOnlineSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();

        // Turning the switch on while auth is in progress starts order taking, with a confirm
        // dialog first once OrderRejectCounter reports its reject threshold. Without auth in
        // progress, the user is sent to the next auth step instead. Turning it off requests order
        // status 1.
        if (isChecked) {
            if (UserStatusNavigator.isAuthInProgress(userInfo)) {
                if (OrderRejectCounter.isRejectThresholdReached()) {
                    showStartCallConfirm();
                } else {
                    startOnlineMode();
                }
            } else {
                UserStatusNavigator.navigateNext(this);
            }
        } else {
            presenter.setOrderStatus(1);
        }
    }

    private void onWalletLoaded(MineWalletWrapInfo info) throws Exception {
        // walletInfo stays null until the first wallet arrives, and until then requestVideoCall
        // does nothing.
        walletInfo = info.wallet;
    }

    private void onAuthClick(Unit unit) throws Exception {
        // isLoggedIn opens LoginActivity itself when no cached user loads.
        if (isLoggedIn()) {
            UserStatusNavigator.navigateNext(this);
        }
    }

    private void onMineClick(Unit unit) throws Exception {
        if (isLoggedIn()) {
            MeActivity.start(MainActivity.this, walletInfo);
            overridePendingTransition(R.anim.down_in, 0);
        }
    }

    private void showStartCallConfirm() {
        DialogUtil.showConfirmDialog(this,
                getString(R.string.main_order_confirm_start),
                getString(R.string.main_order_confirm_start_tip),
                getString(R.string.main_order_start), getString(R.string.cancel),
                dialog -> confirmStartCall(dialog), dialog -> cancelStartCall(dialog));
    }

    private void confirmStartCall(Dialog dialog) {
        startOnlineMode();
        dialog.dismiss();
    }

    private void cancelStartCall(Dialog dialog) {
        // Cancel turns the switch back off without firing the change listener, so no status
        // request is sent.
        setOnlineSwitch(false);
        dialog.dismiss();
    }

    private void startOnlineMode() {
        // The reject count is cleared before status 2 is requested, so the threshold check starts
        // over.
        OrderRejectCounter.resetRejectCount();

        if (mLytTip.getVisibility() == View.VISIBLE) {
            hideOnlineTip();
        }

        // The switch is shown as on only after onOrderStatusChanged receives the result.
        presenter.setOrderStatus(2);
    }

    private void setOnlineSwitch(boolean checked) {
        // setCheckedNoEvent changes the switch without calling onOnlineSwitchChanged, so updates
        // made from code send no new order status request.
        mSwitchButton.setBackColorRes(checked ? R.color.publish_location_switch_bg_able : R.color.publish_location_switch_bg_unable);
        mSwitchButton.setCheckedNoEvent(checked);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // The tip is shaken on each user load while auth is in progress.
        if (userInfo != null && UserStatusNavigator.isAuthInProgress(userInfo)) {
            showOnlineTip();
        } else {
            hideOnlineTip();
        }

        UserSessionHelper.markUserForUpdate(userInfo);

        checkUserState();

        String regionLang = RegionManager.getLanguageCode();
        // The user's language is synced when it is empty or differs from the region language.
        // onLanguageSaved then writes the new value into the cached user.
        if (TextUtils.isEmpty(userInfo.getLanguage()) || !TextUtils.equals(regionLang, userInfo.getLanguage())) {
            presenter.setUserLanguage(regionLang, false);
        }
    }

    private void hideOnlineTip() {
        mLytTip.setVisibility(View.GONE);
        tipAnimator.cancel();
    }

    private void showOnlineTip() {
        tipAnimator.start();
        mLytTip.setVisibility(View.VISIBLE);
    }

    /**
     * Product prices cached by showProduct; onResume fetches them only while this is null, and
     * requestVideoCall needs them.
     */
    private PayDrillProductInfoWrapInfo productInfo;
    private MineWalletInfo walletInfo;

    @Override
    public void showProduct(PayDrillProductInfoWrapInfo info) {
        productInfo = info;
    }

    /**
     * Checks the balance before creating an order, using the price of the product for the callee's
     * country. A balance of 50 against a unit price of 60 opens the not-enough dialog showing 50
     * with a way to recharge; a balance of 60 or more creates the order with that product's code.
     */
    public void requestVideoCall(String timiId, String calleeCountry) {
        // Returns without any message until both wallet and product have loaded.
        if (!isLoggedIn() || walletInfo == null || productInfo == null) {
            return;
        }
        int price = productInfo.getVideoCallProduct(calleeCountry).unitPrice;
        boolean enough = walletInfo.rechargeAmount >= price;
        if (enough) {
            presenter.createVideoCallOrder(timiId, productInfo.getVideoCallProduct(calleeCountry).code);
        } else {
            DialogUtil.showNotEnoughDialog(MainActivity.this, getString(R.string.video_call_not_enough), String.valueOf(walletInfo.rechargeAmount), MainActivity.this::goRecharge);
        }
    }

    private void goRecharge(Dialog dialog) {
        dialog.dismiss();
        // Started for a result so that onActivityResult can reload the wallet.
        RechargeActivity.start(MainActivity.this, REQUEST_CODE_RECHARGE);
    }

    @Override
    public void onVersionChecked(String versionName) {
    }

    @Override
    public void onLanguageSaved(String regionLang) {
        // The cached user is updated only after the presenter confirms the save.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.setLanguage(regionLang);
            UserSessionHelper.markUserForUpdate(userInfo);
        }
    }

    /*======================主界面======================*/
    //视频播放位置的索引
    private int currentPosition;
    /**
     * Highest position whose video has been started; playPosition resumes pages at or below it and
     * starts pages beyond it.
     */
    private int lastPlayedPosition;
    private List<HomeVideoInfo> videoList;
    private Handler handler;
    private VideoPlayTask playTask;
    /**
     * Null until the first showHomeVideos and replaced on each refresh; callVideo and
     * onUserInfoChange check for null.
     */
    private HomePagerAdapter videoPagerAdapter;

    /**
     * 用于控制播放延时
     */
    private class VideoPlayTask implements Runnable {

        /**
         * run resolves the activity through this reference and skips playing once the reference
         * has been cleared.
         */
        private WeakReference<MainActivity> activityRef;
        private int position;

        VideoPlayTask(MainActivity activity, int position) {
            activityRef = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void run() {
            if (activityRef.get() != null) {
                activityRef.get().playPosition(position);
            }
        }

        /**
         * Lets the pager callback retarget the pending task instead of creating a new one.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }

    public void playPosition(int position) {
        // The bounds check comes first: until the target page has an entry, the current video
        // keeps its state.
        if (videoList.size() <= position) {
            return;
        }
        // The page that was current is paused before the new one plays, so only one player runs at
        // a time.
        videoList.get(currentPosition).pause();

        HomeVideoInfo info = videoList.get(position);

        // The header avatar and flag follow the page being played.
        ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(videoPagerAdapter.getUser(position).getHeadPortrait(), getResources().getDimensionPixelSize(R.dimen.main_avatar_size)))
                .placeholder(R.mipmap.main_avatar_place_holder)
                .into(mImgAvatar);

        loadRegionFlag(videoPagerAdapter.getUser(position));

        // After playing 0, 1 and 2, lastPlayedPosition is 2. Going back to 1 resumes it unless it
        // was stopped, while moving on to 3 starts it and raises lastPlayedPosition to 3.
        if (position <= lastPlayedPosition && !info.isStop()) {
            info.resume();
        } else {
            info.start();
            lastPlayedPosition = position;
        }

        currentPosition = position;
    }

    private void loadRegionFlag(UserInfo user) {
        // Every region whose locale equals the user's country loads its flag; with no match the
        // flag image keeps whatever it showed before.
        for (Region item : regions) {
            if (item.getLocale().equals(user.getCountry())) {
                ImageLoader.with(this).load(item.getFlag())
                        .placeholder(R.mipmap.main_avatar_place_holder)
                        .into(mImgFlag);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A force-offline code saved in AppCache is handled first, and the early return skips
        // start bookkeeping, double-back exit and push init for this creation.
        if (AppCache.getForceOfflineCode() != 0) {
            handleForceOffline(AppCache.getForceOfflineCode(), AppCache.getForceOfflineMsg());
            return;
        }

        AppStartHelper.onMainCreated();
        AppCountInfoManage.addHomeFragmentShowCount();

        enableDoubleBackExit();
        PushHelper.initPush(this);
    }

    private void pushActivityRecord() {
        ActivityUtils.addActivity(MainActivity.class, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any pending reject is sent before the players are torn down.
        OrderRejectCounter.sendPendingReject();

        EventBus.getDefault().unregister(this);
        // Each player is stopped and its reference dropped before the list is cleared.
        if (videoList != null && videoList.size() != 0) {
            for (HomeVideoInfo item : videoList) {
                item.stop();
                item.tXVodPlayer = null;
            }
            videoList.clear();
        }

        // Removes a pending delayed play so that playPosition cannot run after destruction.
        if (playTask != null) {
            handler.removeCallbacks(playTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceOffline(IndexLabelEvent event) {
        // Same handling as a code found in AppCache at creation.
        handleForceOffline(event.getCode(), event.getMessage());
    }

    //登出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(ExitEvent event) {
        logoutLocal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserEvent event) {
        UserInfo userInfo = event.user;


        if (videoPagerAdapter != null) {
            // The adapter gets the new user data first; the header avatar and flag are reloaded
            // only when the changed user is the one on the current page.
            videoPagerAdapter.updateUser(userInfo);

            if (TextUtils.equals(userInfo.getTimiId(), videoPagerAdapter.getUser(currentPosition).getTimiId())) {
                ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(userInfo.getHeadPortrait(), getResources().getDimensionPixelSize(R.dimen.main_avatar_size)))
                        .placeholder(R.mipmap.main_avatar_place_holder)
                        .into(mImgAvatar);
                loadRegionFlag(userInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeStopOrderEvent(SyncEvent event) {
        // Unlike setOnlineSwitch, setChecked goes through the change listener, so when the switch
        // was on, onOnlineSwitchChanged requests status 1 before the start confirmation is
        // offered.
        mSwitchButton.setChecked(false);
        showStartCallConfirm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBlackListEvent(TextEvent event) {
        ToastUtils.showShort(getString(R.string.add_blacklist_succeed));
        // The feed is refreshed after a user is added to the blacklist.
        mSwipeLoadLayout.autoRefresh();
    }

    /**
     * 安装更新apk
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onInstallApk(LogoutEvent event) {
        // Runs on a background thread per its ThreadMode; the APK file is found from the URL
        // stored in AppCache.
        VersionUpdater.installApk(this, VersionUpdater.getApkFile(this, AppCache.getApkUrl()));
    }

    @NonNull
    public HomePresenter newPresenter() {
        return new HomePresenter(this);
    }

    private void handleForceOffline(int imCode, String msg) {
        // The stored code is reset to 0 first, so a later onCreate does not handle the same
        // force-offline again.
        AppCache.setForceOffline(0, "");
        // Codes 8050 and 8051 each show their own string resource; any other code shows the raw
        // code and message.
        switch (imCode) {
            case 8050:
                ToastUtils.showShort(R.string.login_im_force_offline);
                break;
            case 8051:
                ToastUtils.showShort(R.string.login_im_sig_expired);
                break;
            default:
                ToastUtils.showShort("Force Offline Code:" + imCode + " Msg:" + msg);
                break;
        }

        logoutLocal();
    }

    private void logoutLocal() {
        // Stays on this screen: it turns the switch off, sends any pending reject, removes the
        // push account and IM login, clears the session, closes the other activities and reloads
        // the feed.
        setOnlineSwitch(false);
        OrderRejectCounter.sendPendingReject();

        XGPushManager.delAccount(this, MyApp.getInstance().getRongUserId());
        ImUtils.logout();
        UserSessionHelper.clearLoginState();
        ActivityUtils.finishAllExceptMain();
        mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
    }

    private void logoutWithTip(String tip) {
        // Unlike logoutLocal, this closes every activity, including this one, and opens
        // LoginActivity in a cleared task with the tip in the bundle_tip extra.
        OrderRejectCounter.sendPendingReject();

        XGPushManager.delAccount(this, MyApp.getInstance().getRongUserId());
        ImUtils.logout();
        UserSessionHelper.clearLoginState();
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("bundle_tip", tip);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void checkVersion() {
        VersionUpdater versionUpdater = new VersionUpdater(this);
        versionUpdater.setUpdateListener(new VersionUpdater.UpdateListener() {
            @Override
            public void onShowUpdate(String type, VersionInfo versionInfo) {
                // Types 3 and 2 each increment their own display counter; any other type is not
                // counted.
                if ("3".equals(type)) {
                    //进入大更新窗口
                    AppCountInfoManage.addBigVersionUpgradeCount();
                } else if ("2".equals(type)) {
                    //进入普通更新窗口
                    AppCountInfoManage.addMiddleVersionUpdateCount();
                }
            }

            @Override
            public void onCancel(String type) {
                // Closing a type 3 update finishes the home screen; closing type 2 counts the
                // close and posts ShowEvent.
                if ("3".equals(type)) {
                    //关闭大更新窗口
                    finish();
                } else if ("2".equals(type)) {
                    //关闭普通更新窗口
                    AppCountInfoManage.addMiddleVersionCloseCount();
                    EventBus.getDefault().post(new ShowEvent());
                }
            }
        });
        isVersionUpdating = versionUpdater.checkUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkBanned(NetworkEvent event) {
        // Each NetworkEvent reloads the user, and the result passes through showUserInfo into
        // checkUserState, where a ban is caught.
        presenter.loadUserInfo(MyApp.getInstance().getRongUserId(), false);
    }

    @Override
    public void showOfficialEvent(OfficialEventInfo info) {
        if (isVersionUpdating) return;
        OfficialEventDialog dialog = new OfficialEventDialog(this, "official");
        dialog.setCancelOptions(false, false);
        dialog.bind(info, this);
    }

    @Override
    public void showRemark(String remark) {

    }

    private boolean isResumed = false;
    /**
     * Starts true so the very first load is treated as a refresh; onRefresh sets it and onLoadMore
     * clears it.
     */
    private boolean isRefreshing = true;
    /**
     * Set when a video-call order is created so that the next onResume skips one wallet reload.
     */
    private boolean awaitingCallPicker = false;
    /**
     * Paging cursor sent with each load; a refresh resets it to MAX_TIMESTAMP, and each result
     * replaces it with statisticalWeight.
     */
    private long pageCursor = HomePresenter.MAX_TIMESTAMP;
    private boolean isLoadingMore = false;
    /**
     * Either 0 or 1, flipped by toggleGender and sent with every feed request.
     */
    private int genderFilter = 0;

    @Override
    public void showHomeVideos(HomeResultWrapBean result, long serverTimestamp) {
        homeResult = result;

        if (isLoadingMore) {
            isLoadingMore = false;
        }

        // Only a refresh chooses between the empty and content views and ends the refresh
        // animation; a load-more result leaves the status view alone.
        if (isRefreshing) {
            if (result.users.size() == 0) {
                mLoadingStatusView.showEmpty();
            } else {
                mLoadingStatusView.showContent();
            }
            mSwipeLoadLayout.finishRefresh(true);
        }

        // The first result builds the adapter. Later refreshes clear videoList and rebuild the
        // adapter, while load-more appends users to the existing one.
        if (videoPagerAdapter == null) {
            videoPagerAdapter = new HomePagerAdapter(this, result.users);
            mViewPager.setAdapter(videoPagerAdapter);
            //第一次进来设置头像
            if (result.users.size() > 0) {
                ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(result.users.get(0).getHeadPortrait(), getResources().getDimensionPixelSize(R.dimen.main_avatar_size)))
                        .placeholder(R.mipmap.main_avatar_place_holder)
                        .into(mImgAvatar);
                loadRegionFlag(result.users.get(0));
            }
        } else {

            if (isRefreshing) {
                //进行刷新操作
                videoList.clear();
                mSwipeLoadLayout.finishLoadMoreWithState(true, 2);
                videoPagerAdapter = new HomePagerAdapter(this, result.users);
                mViewPager.setAdapter(videoPagerAdapter);
                if (result.users.size() > 0) {
                    ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(result.users.get(0).getHeadPortrait(), getResources().getDimensionPixelSize(R.dimen.main_avatar_size)))
                            .placeholder(R.mipmap.main_avatar_place_holder)
                            .into(mImgAvatar);
                    loadRegionFlag(result.users.get(0));
                }
            } else {
                mSwipeLoadLayout.finishLoadMoreWithState(false, 2);
                videoPagerAdapter.appendUsers(result.users);
            }
        }

        // The next load-more continues from this value.
        pageCursor = result.statisticalWeight;
    }

    @Override
    public void showLoadError() {
        // Clears the load-more flag so the pager can request again, and ends both refresh and
        // load-more as failed.
        isLoadingMore = false;
        mLoadingStatusView.showError();
        mSwipeLoadLayout.finishLoadMore(false);
        mSwipeLoadLayout.finishRefresh(false);
    }

    @Override
    public void onOrderStatusChanged(int state) {
        // Only state 2 leaves the switch checked and marks the reject counter pending. State 1
        // also re-shows the tip unless the reject threshold has been reached.
        setOnlineSwitch(state == 2);

        ToastUtils.showShort(state == 2 ? R.string.video_call_tip_start : R.string.video_call_tip_end);

        OrderRejectCounter.setPending(state == 2);

        if (state == 1) {
            if (!OrderRejectCounter.isRejectThresholdReached()) {
                showOnlineTip();
            }
        }
    }

    @Override
    public void onVideoCallOrderCreated(String orderNo) {
        // Set before the permission request so that the next onResume skips reloading the wallet
        // once.
        awaitingCallPicker = true;

        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissions(PermissionHelper.getCameraMicPermissions());
        permissionHelper.requestPermissions(granted -> startVideoCall(orderNo, granted));
    }

    private void startVideoCall(String orderNo, boolean granted) {
        if (granted) {
            // The callee is the user on the pager's current item; if permissions are denied, no
            // call starts.
            UserInfo userInfo = videoPagerAdapter.getUser(mViewPager.getCurrentItem());
            VideoCallActivity2.start(MainActivity.this, userInfo.getTimiId(), userInfo.getHeadPortrait(),
                    orderNo, userInfo.getLanguage(), userInfo.getCountry(), userInfo.getSex());
        }
    }

    private HomeResultWrapBean homeResult;

    @Override
    public void onEventAction(OfficialEventDialog dialog, OfficialEventInfo event) {
        // Only the at_01 type is counted and closes the dialog; other types do nothing here.
        if ("at_01".equals(event.getType())) {
            AppCountInfoManage.addActivityClickCount();
            dialog.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Pauses only a player that exists and is playing; the size check covers a list still
        // shorter than currentPosition.
        if (videoList.size() > currentPosition) {
            HomeVideoInfo info = videoList.get(currentPosition);
            if (info != null && info.tXVodPlayer != null && info.tXVodPlayer.isPlaying()) {
                info.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An incoming call stored in VideoCallUtil opens the call screen on every resume while it
        // is set.
        if (VideoCallUtil.incomingCallInfo != null) {
            VideoCallActivity2.start(this, VideoCallUtil.incomingCallInfo);
        }
        if (MyApp.getInstance().getUserInfo() != null) {
            // Push binding and the version-based user sync run only when the logged-in id differs
            // from the one seen on the last resume, as after switching accounts.
            if (!TextUtils.equals(MyApp.getInstance().getRongUserId(), lastTimiId)) {
                lastTimiId = MyApp.getInstance().getRongUserId();
                bindPushAccount();

                if (UserSessionHelper.isVersionOutdated(MyApp.getInstance().getUserInfo())) {
                    presenter.syncUserInfo();
                }
            }

            // User info and official config reload on every resume while logged in; the product
            // list is fetched only until it is cached.
            presenter.loadUserInfo(MyApp.getInstance().getRongUserId(), false);
            presenter.loadOfficialConfig();

            if (productInfo == null) {
                presenter.loadProduct(false);
            }

            if (awaitingCallPicker) {
                awaitingCallPicker = false;
            } else {
                presenter.loadWallet();
            }
        }

        checkUserState();

        isResumed = true;
        if (videoList.size() > currentPosition) {
            HomeVideoInfo info = videoList.get(currentPosition);
            // Resumes only a player left paused, for example by onPause.
            if (info != null && info.isPause()) {
                info.resume();
            }
        }
    }

    private String lastTimiId;

    public void setVideoAt(int position, HomeVideoInfo info) {
        // Pads the list with empty HomeVideoInfo entries up to position, then stores info there.
        // With 2 entries and position 4, the loop adds three to reach size 5, and set(4) replaces
        // the last one.
        if (videoList.size() < position + 1) {
            for (int i = videoList.size() - 1; i < position; i++) {
                videoList.add(new HomeVideoInfo());
            }
        }
        videoList.set(position, info);
    }

    public void stopVideoAt(int position) {
        // Positions not yet filled are ignored.
        if (videoList.size() > position) {
            videoList.get(position).stop();
        }
    }

    @OnClick(R.id.img_gender)
    public void toggleGender() {
        // Flips the filter between 0 and 1, shows the female icon for 0 and the male icon for 1,
        // then reloads the feed from the top.
        genderFilter = genderFilter == 1 ? 0 : 1;
        mImgGender.setImageResource(genderFilter == 0 ? R.mipmap.main_gender_female : R.mipmap.main_gender_male);

        mSwipeLoadLayout.autoRefresh();
    }

    @OnClick({R.id.img_invite_friend, R.id.txt_invite_friend})
    public void goInviteFriend() {
        if (!isLoggedIn()) {
            return;
        }
        InviteActivity.start(MainActivity.this);
    }

    @OnClick(R.id.img_message)
    public void goMessage() {
        if (!isLoggedIn()) {
            return;
        }
        VideoPersonsActivity.start(MainActivity.this);
    }

    @OnClick(R.id.img_avatar)
    public void goPersonaInfo() {
        if (!isLoggedIn()) {
            return;
        }
        PersonalInfoActivity.startWithUserInfo(MainActivity.this,
                videoPagerAdapter.getUser(currentPosition));
        overridePendingTransition(R.anim.down_in, 0);
    }

    @OnClick(R.id.img_video_call)
    public void callVideo() {
        // Needs a loaded adapter and a login; the price and balance checks follow in
        // requestVideoCall.
        if (videoPagerAdapter == null || !isLoggedIn()) {
            return;
        }
        UserInfo userInfo = videoPagerAdapter.getUser(currentPosition);
        if (userInfo != null) {
            requestVideoCall(userInfo.getTimiId(), userInfo.getCountry());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recharge started by goRecharge reloads the wallet.
        if (requestCode == REQUEST_CODE_RECHARGE && resultCode == RESULT_OK) {
            presenter.loadWallet();
        }
    }

    private boolean isLoggedIn() {
        // Returns true when a user loads from cache; otherwise it starts LoginActivity and returns
        // false, so callers only need to return.
        if (UserSessionHelper.loadUserFromCache()) {
            return true;
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
    }
}
