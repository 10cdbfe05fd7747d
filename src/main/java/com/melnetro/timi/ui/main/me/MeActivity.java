/*
 * Shows the signed-in user's profile and wallet summary, and sends taps on its rows to the related
 * screens. The wallet arrives as JSON in the launching Intent. initView parses it and showWallet
 * draws it. After that, onWalletLoaded replaces it each time the presenter's wallet stream emits.
 * The profile is always read from MyApp's stored user info, both at creation and on each UserEvent
 * delivered by EventBus. onResume asks the presenter to reload the wallet and the user info, and
 * AvatarChangedEvent triggers a further wallet reload. The EventBus registration made in initView
 * is undone in onDestroy.
 */
package com.melnetro.timi.ui.main.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.MineWalletInfo;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.AvatarChangedEvent;
import com.melnetro.timi.event.RefreshListEvent;
import com.melnetro.timi.event.UserEvent;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.mine.PersonalInfoActivity;
import com.melnetro.timi.ui.mine.invite.InviteRecordActivity;
import com.melnetro.timi.ui.mine.wallet.dividend.DividendRecordActivity;
import com.melnetro.timi.ui.mine.wallet.expense.VideoConsumeActivity;
import com.melnetro.timi.ui.mine.wallet.income.IncomeRecordActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.record.RechargeRecordActivity;
import com.melnetro.timi.ui.mine.wallet.withdraw.ApplyWithdrawActivity;
import com.melnetro.timi.ui.mine.wallet.withdraw.history.WithdrawRecordActivity;
import com.melnetro.timi.ui.set.SettingActivity;
import com.melnetro.timi.ui.set.feedback.FeedbackActivity;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.utils.EmojiTextLimiter;
import com.melnetro.timi.utils.ImageUrlHelper;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.widget.UserFlagLinearLayout;

import kotlin.Unit;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeActivity extends MvpActivity implements MeContract.MePresenter {

    /**
     * The wallet travels as a Gson JSON string. start writes it and initView parses it back.
     */
    private static final String EXTRA_WALLET_INFO = "bundle_wallet_info";

    /**
     * Passed to RechargeActivity.start when the user taps the recharge button.
     */
    private static final int REQUEST_RECHARGE = 1001;

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.txt_nickname)
    TextView mTxtNickname;
    @BindView(R.id.txt_mobile)
    TextView mTxtMobile;
    @BindView(R.id.user_flag_layout)
    UserFlagLinearLayout mUserFlagLayout;
    @BindView(R.id.lyt_go_auth)
    View mLytGoAuth;
    @BindView(R.id.cyt_personal_head)
    ConstraintLayout mCytPersonalHead;
    @BindView(R.id.txt_today_income)
    TextView mTxtTodayIncome;
    @BindView(R.id.txt_today_income_content)
    TextView mTxtTodayIncomeContent;
    @BindView(R.id.txt_go_recharge)
    TextView mTxtGoRecharge;
    @BindView(R.id.lyt_recharge_record)
    LinearLayout mLytRechargeRecord;
    @BindView(R.id.lyt_withdraw_record)
    LinearLayout mLytWithdrawRecord;
    @BindView(R.id.lyt_invite_list)
    LinearLayout mLytInviteList;
    @BindView(R.id.lyt_feedback)
    LinearLayout mLytFeedback;
    @BindView(R.id.lyt_setting)
    LinearLayout mLytSetting;
    @BindView(R.id.lyt_withdraw)
    View mLytWithDraw;
    @BindView(R.id.tv_withdraw)
    TextView mTxtWithDraw;
    @BindView(R.id.ll_invite_dividend)
    View mLytInviteDiviend;
    @BindView(R.id.tv_invite_dividend)
    TextView mTxtInviteDividend;
    @BindView(R.id.ll_income_video)
    View mLytIncomeVideo;
    @BindView(R.id.line_income_video)
    View mLineIncomeVideo;
    @BindView(R.id.tv_income_video)
    TextView mTxtIncomeVideo;
    @BindView(R.id.txt_last_count)
    TextView mTxtLastCount;
    @BindView(R.id.txt_last_count_input)
    TextView mTxtLastCountInput;
    @BindView(R.id.txt_invite_title)
    TextView mTxtInviteTtile;
    @BindView(R.id.txt_video_title)
    TextView mTxtVideoTtile;
    @BindView(R.id.txt_withdraw_title)
    TextView mTxtWithdrawTtile;
    @BindView(R.id.lyt_today_income)
    View mLytTodayIncome;


    /**
     * Holds the wallet currently on screen. initView sets it from the launch extra and
     * onWalletLoaded replaces it. It is null when the extra is absent, and then showWallet leaves
     * the wallet views untouched.
     */
    private MineWalletInfo walletInfo;



    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Must stay a MePresenterImpl, or the casts in initListener, onBalanceChange and
        // onResume throw ClassCastException.
        return newPresenter();
    }


    @NonNull
    public MePresenterImpl newPresenter() {
        return new MePresenterImpl(this);
    }

    /**
     * Serialises the wallet with the app's shared Gson so it fits in an Intent extra, and initView
     * reads it back with the same Gson. A null wallet becomes the JSON text null, which parses
     * back to null.
     */
    public static void start(Context context, MineWalletInfo minWalletInfo) {
        Intent intent = new Intent(context, MeActivity.class);
        intent.putExtra(EXTRA_WALLET_INFO, MyApp.getInstance().getGson().toJson(minWalletInfo));
        context.startActivity(intent);
    }

    /**
     * The status bar is made transparent before the layout id is handed back.
     */
    @Override
    protected int getLayoutId() {
        setStatusBarTransparent();
        return R.layout.activity_me;
    }

    @Override
    public void initView() {
        // Registration has to come before any UserEvent or AvatarChangedEvent that this screen
        // should react to.
        EventBus.getDefault().register(this);
        applyStatusBarMargin(mImgClose);
        showUserInfo(MyApp.getInstance().getUserInfo());
        // If the extra is missing, getStringExtra returns null and Gson.fromJson returns null for
        // null input. walletInfo then stays null and showWallet returns at once.
        walletInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(EXTRA_WALLET_INFO), MineWalletInfo.class);
        showWallet(walletInfo);
    }

    @Override
    public void initData() {

    }

    /**
     * The early return on null keeps the previous wallet text on screen. Each amount getter is
     * passed "CN", and its result goes through EmojiTextLimiter.format before it is displayed.
     */
    private void showWallet(MineWalletInfo minWalletInfo) {
        if (minWalletInfo == null) {
            return;
        }
        // The income tip string is chosen by the user's isChinese flag. Both variants take the
        // formatted today-income amount as their format argument.
        int tipId = MyApp.getInstance().getUserInfo().isChinese() ? R.string.evaluate_income_num_cn : R.string.evaluate_income_num_en;
        mTxtTodayIncomeContent.setText(getString(tipId, EmojiTextLimiter.format(minWalletInfo.getToadyIncome("CN"))));
        // rechargeAmount is shown through String.valueOf, without the EmojiTextLimiter formatting
        // that the other amounts get.
        mTxtLastCount.setText(String.valueOf(minWalletInfo.rechargeAmount));
        mTxtInviteDividend.setText(EmojiTextLimiter.format(minWalletInfo.getDividend("CN")));
        mTxtIncomeVideo.setText(EmojiTextLimiter.format(minWalletInfo.getIncomeVideo("CN")));
        mTxtWithDraw.setText(EmojiTextLimiter.format(minWalletInfo.getWithDraw("CN")));
    }

    @Override
    public void initListener() {
        // The presenter cast depends on createPresenter. Each wallet emission goes to
        // onWalletLoaded, and the subscription is handed to addDisposable rather than kept in a
        // field here.
        addDisposable(((MePresenterImpl) presenter).walletObservable().subscribe(this::onWalletLoaded));
        // throttleFirst passes the first tap and drops the rest for 500 ms. Taps at 0, 200 and 600
        // ms give two navigations, at 0 and 600. This view has no ButterKnife click binding, so
        // this subscription is its only tap handler.
        addDisposable(com.jakewharton.rxbinding3.view.RxView.clicks(mLytGoAuth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onAuthRequested));
    }


    /**
     * The method dereferences walletWrapInfo, so each emission must be non-null. A null wallet
     * inside it is accepted: walletInfo becomes null and the old text stays on screen.
     */
    private void onWalletLoaded(MineWalletWrapInfo walletWrapInfo) throws Exception {
        walletInfo = walletWrapInfo.wallet;
        showWallet(walletInfo);
    }

    /**
     * The click value is ignored, and UserStatusNavigator decides which screen comes next.
     */
    private void onAuthRequested(Unit click) throws Exception {
        UserStatusNavigator.navigateNext(this);
    }



    @Override
    public void showRemark(String remark) {

    }


    @OnClick(R.id.lyt_invite_list)
    public void goInviteList() {
        InviteRecordActivity.start(this);
    }

    @OnClick(R.id.lyt_recharge_record)
    public void goRechargeList() {
        RechargeRecordActivity.start(this);
    }

    @OnClick(R.id.lyt_withdraw_record)
    public void goWithdrawList() {
        WithdrawRecordActivity.start(this);
    }

    @OnClick(R.id.lyt_video_consume)
    public void goVideoConsumeList() {
        VideoConsumeActivity.start(this);
    }


    /**
     * One handler serves three rows, and the branch is picked by the clicked view's id. The
     * default case is not reached by the three ids bound here.
     */
    @OnClick({R.id.lyt_withdraw, R.id.ll_invite_dividend, R.id.ll_income_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_withdraw:
                ApplyWithdrawActivity.start(this);
                break;
            case R.id.ll_invite_dividend:
                DividendRecordActivity.start(this);
                break;
            case R.id.ll_income_video:
                IncomeRecordActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the analytics click before opening the profile screen with the stored user info.
     * down_in is the enter animation, and 0 gives this screen no exit animation.
     */
    @OnClick(R.id.cyt_personal_head)
    public void goPersonalInfo() {
        AnalyticsEvents.clickMinePersonalInfo();
        PersonalInfoActivity.startWithUserInfo(this, MyApp.getInstance().getUserInfo());
        overridePendingTransition(R.anim.down_in, 0);
    }

    @OnClick(R.id.lyt_setting)
    public void goSet() {
        SettingActivity.start(this);
    }

    /**
     * userInfo must be non-null, since every value here is read from it. The avatar URL asks for a
     * thumbnail as wide as the avatar dimension in pixels. For example, if the dimension resolves
     * to 192 px, a 192 px wide thumbnail is requested.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.me_head_avatar_size);
        ImageLoader.with(this).load(ImageUrlHelper.withWidthThumbnail(userInfo.getHeadPortrait(), avatarSize)).into(mImgAvatar);
        mTxtNickname.setText(userInfo.getNickName());
        mUserFlagLayout.setUserInfo(userInfo);
        mTxtMobile.setText(getString(R.string.me_id_input, userInfo.getTimiId()));
        // The income-video row and its divider line are toggled together, so no divider is left
        // showing when the row is hidden.
        if (UserStatusNavigator.isAuthInProgress(userInfo)) {
            mLytIncomeVideo.setVisibility(View.VISIBLE);
            mLineIncomeVideo.setVisibility(View.VISIBLE);
        } else {
            mLytIncomeVideo.setVisibility(View.GONE);
            mLineIncomeVideo.setVisibility(View.GONE);
        }

        // The auth entry shows for status 0, 1 or 3 and is hidden for any other value, such as 2.
        if (userInfo.getStatus() == 0 || userInfo.getStatus() == 1 || userInfo.getStatus() == 3) {
            mLytGoAuth.setVisibility(View.VISIBLE);
        } else {
            mLytGoAuth.setVisibility(View.GONE);
        }

        // All three titles take the same currency label from getYuanOrCNY as their format
        // argument.
        mTxtInviteTtile.setText(getString(R.string.me_invite_dividend, userInfo.getYuanOrCNY()));
        mTxtVideoTtile.setText(getString(R.string.me_income_video, userInfo.getYuanOrCNY()));
        mTxtWithdrawTtile.setText(getString(R.string.me_withdraw, userInfo.getYuanOrCNY()));
    }


    /**
     * Both this method and onUserInfoChangeEvent subscribe to UserEvent, so each such event
     * redraws the profile twice. Each redraw uses MyApp's stored user, not the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChane(UserEvent event) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        showUserInfo(userInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVip(RefreshListEvent event) {

    }

    /**
     * Reacts to AvatarChangedEvent by asking the presenter to reload the wallet. The event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChange(AvatarChangedEvent event) {
        ((MePresenterImpl) presenter).loadWallet();
    }

    /**
     * The balance shown after returning is refreshed by the wallet reload in onResume.
     */
    @OnClick(R.id.txt_go_recharge)
    public void goRecharge() {
        RechargeActivity.start(this, REQUEST_RECHARGE);
    }

    /**
     * Goes through back handling, so the close button and the system back key take the same path.
     */
    @OnClick(R.id.img_close)
    public void close() {
        onBackPressed();
    }

    @OnClick(R.id.lyt_feedback)
    public void goFeedback() {
        FeedbackActivity.start(this);
    }

    /**
     * Runs on every return to the foreground, including coming back from the recharge or profile
     * screens. The wallet and user info are therefore reloaded each time, not only at creation.
     * The presenter casts rely on createPresenter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MePresenterImpl) presenter).loadWallet();
        ((MePresenterImpl) presenter).loadUserInfo(MyApp.getInstance().getRongUserId(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView. Without it the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(UserEvent userEvent) {
        showUserInfo(MyApp.getInstance().getUserInfo());
    }

    /**
     * Only forwards to super. No request code, including REQUEST_RECHARGE, is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The exit animation is set right after super.finish, so this screen closes with down_out. The
     * 0 gives the screen being revealed no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.down_out);
    }
}
