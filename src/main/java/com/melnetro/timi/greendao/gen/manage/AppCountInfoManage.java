/*
 * Keeps a table of usage counters and durations, one row per distinct formatted time string, and
 * adds to one field of the current row for each user action the app reports. Each public add
 * method asks getAppCountInfoObservable for that row. That observable runs checkEmptyAndCreate to
 * find or insert the row whose Time matches the current formatted time, and tags it with the
 * signed-in user's TimiId. The subscriber then changes one or a few fields and writes the whole
 * row back through the shared static DAO. The lookup and the subscriber are both queued on
 * RxJava's single scheduler, so they run one task at a time off the caller's thread, and callers
 * return before any counting happens.
 */
package com.melnetro.timi.greendao.gen.manage;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.greendao.gen.AppCountInfoDao;
import com.melnetro.timi.greendao.gen.data.AppCountInfo;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.utils.DateTimeUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Lint's CheckResult check flags discarded return values such as the Disposable from subscribe.
 * Every add method drops it, because each subscription emits one row and then completes by itself,
 * so the warning is silenced for the whole class.
 */
@SuppressLint("CheckResult")
public class AppCountInfoManage {

    /**
     * Shared by every method and looked up once, when the class is first loaded. MyApp's instance
     * and its DAO session therefore have to exist before any method here is called.
     */
    private static AppCountInfoDao mAppCountInfoDao = MyApp.getInstance().getDaoSession().getAppCountInfoDao();

    private static void notifyUpload() {
    }

    /**
     * 启动计数 + 1
     */
    public static void addSplashLaunchCount() {
        // The lambda receives the row that checkEmptyAndCreate found or created. Changing the
        // entity stores nothing by itself, so the update call after each setter is what writes the
        // new value to the table. No error consumer is passed, so a failing lookup or update goes
        // to RxJava's global error handler instead of back to the caller.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // AppStart rises by exactly one per call, with no per-launch guard, so calling this
            // twice in one launch counts two.
            appCountInfo.setAppStart(appCountInfo.getAppStart() + 1);
            mAppCountInfoDao.update(appCountInfo);
            notifyUpload();
        });
    }

    /**
     * Counterpart of the splash-launch counter, for launches counted in CountAllNoSplash. Unlike
     * addSplashLaunchCount, it makes no notifyUpload call after writing.
     */
    public static void addNoSplashLaunchCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setCountAllNoSplash(appCountInfo.getCountAllNoSplash() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 推送启动计数 + 1
     */
    public static void addPushSplashLaunchCount() {
        // Push launches with and without the splash go to separate fields: PushLoading here and
        // CountNotifyNoSplash in the next method. The caller decides which one applies.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPushLoading(appCountInfo.getPushLoading() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 推送启动计数 + 1
     */
    public static void addPushNoSplashLaunchCount() {
        // Only CountNotifyNoSplash changes, so a push launch is counted in PushLoading or here but
        // never in both, depending on which method the caller picks.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setCountNotifyNoSplash(appCountInfo.getCountNotifyNoSplash() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 首页展示计数 + 1
     */
    public static void addHomeFragmentShowCount() {
        // HomePage counts home-screen showings, while addHomeTabSelectCount feeds CutHomePage.
        // Neither method touches the other's field.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setHomePage(appCountInfo.getHomePage() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addHomeTabSelectCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setCutHomePage(appCountInfo.getCutHomePage() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页的约吗展示时间增加
     */
    public static void addHomeFragmentShowTime(int duration) {
        // duration is added as given, with no unit conversion or range check, so a zero leaves
        // HomePageStay unchanged and a negative value lowers it. For example, a stored 120 plus a
        // duration of 30 writes 150.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setHomePageStay(appCountInfo.getHomePageStay() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页的约吗被点击的次数+1
     */
    public static void addHomeFragmentMatchClickCount() {
        // Clicks on the home match entry go to SearchEdgeClick. Successes and time spent on that
        // screen are kept apart, by addMatchSuccessCount and addMatchActivityDuration.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSearchEdgeClick(appCountInfo.getSearchEdgeClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 约吗成功 + 1
     */
    public static void addMatchSuccessCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setMatchSuccessCount(appCountInfo.getMatchSuccessCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 不喜欢 计数 加一
     */
    public static void addMatchDoNotLikeCount() {
        // The analytics event fires synchronously on the caller's thread before the counting is
        // queued, so it is sent even if the database step later fails.
        AnalyticsEvents.clickSeekDislike();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setDoNotLike(appCountInfo.getDoNotLike() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 喜欢 计数 加一
     */
    public static void addMatchLikeCount() {
        // Same order as the dislike counter: the event fires first on the caller's thread, then
        // the increment of Like is queued.
        AnalyticsEvents.clickSeekLike();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setLike(appCountInfo.getLike() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 疯狂曝光 计数 加一
     */
    public static void addMatchExposureCount() {
        // The spotlight event fires immediately, while ExposureClick is raised later on the
        // scheduler thread.
        AnalyticsEvents.clickSeekSpotlight();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setExposureClick(appCountInfo.getExposureClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Counts into ExposurePay, which is separate from the ExposureClick field raised by
     * addMatchExposureCount. No analytics event is sent here.
     */
    public static void addMatchexposurePayCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setExposurePay(appCountInfo.getExposurePay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 一直都没有喜欢和不喜欢的滑动
     */
    public static void addMatchSlideCount() {
        // Slide is raised by one per call. Like and DoNotLike are left untouched, so a swipe with
        // no like or dislike shows up only in this field.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSlide(appCountInfo.getSlide() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 撤回 计数 加一
     */
    public static void addMatchUndoCount() {
        // The revoke event fires for every undo attempt, whether or not the undo later succeeds.
        AnalyticsEvents.clickSeekRevoke();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setUndo(appCountInfo.getUndo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 撤回成功的次数+1
     */
    public static void addMatchUndoSuccessCount() {
        // UndoOk rises only through this method, while Undo rises on every attempt through
        // addMatchUndoCount. Comparing the two fields therefore gives the share of undos that
        // succeeded.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setUndoOk(appCountInfo.getUndoOk() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 一次约吗界面显示的时间增加
     */
    public static void addMatchActivityDuration(int duration) {
        // SearchEdgeStay accumulates the int duration directly. For example, two calls with 40 and
        // 25 on an empty row leave 65.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSearchEdgeStay(appCountInfo.getSearchEdgeStay() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 进行了聊天
     */
    public static void addMatchSuccessChatCount() {
        // ClickTalk and GoOnSearchEdge, raised by the next method, record two different outcomes
        // of a match. Each call raises only its own field.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setClickTalk(appCountInfo.getClickTalk() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 只有选择继续匹配和不聊天的次数
     */
    public static void addMatchSuccessContinueCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setGoOnSearchEdge(appCountInfo.getGoOnSearchEdge() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * LikedPairing and SidesLikedPairing are separate counters. A caller that wants both raised
     * must call both methods, since neither touches the other's field.
     */
    public static void addMatchLikedPairingCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setLikedPairing(appCountInfo.getLikedPairing() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMatchSidesLikedPairingCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSidesLikedPairing(appCountInfo.getSidesLikedPairing() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 朋友圈 页面展示时间增加
     */
    public static void addCircleTabShowDuration(long duration) {
        // The sum is computed in long and then narrowed to int. For example, 1000 stored plus 250
        // writes 1250, but a sum above Integer.MAX_VALUE would wrap when cast.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setCircleStay((int) (appCountInfo.getCircleStay() + duration));
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * HomeCircleClick counts taps on the circle button, while addCircleTabSelectCount feeds
     * TabCircleClick.
     */
    public static void addCircleButtonClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setHomeCircleClick(appCountInfo.getHomeCircleClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addCircleTabSelectCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setTabCircleClick(appCountInfo.getTabCircleClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Message-related counters use their own fields: push clicks here, tab selections and tab show
     * time in the next two methods.
     */
    public static void addMessagePushClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setMessagePushClickCount(appCountInfo.getMessagePushClickCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMessageTabSelectCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setMessageTabSelectCount(appCountInfo.getMessageTabSelectCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * duration is a boxed Long, so it is unboxed in the addition inside the subscriber. A null
     * argument therefore fails later on the scheduler thread, not at the call site.
     */
    public static void addMessageTabShowDuration(Long duration) {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // As with the circle stay time, the long sum is cast to int before storing, so values
            // past the int range wrap.
            appCountInfo.setMessageTabShowDuration((int) (appCountInfo.getMessageTabShowDuration() + duration));
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * MeTabSelectCount rises by one per tab selection.
     */
    public static void addMeTabSelectCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setMeTabSelectCount(appCountInfo.getMeTabSelectCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addHomeTabAreaSelectCount(int area) {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // Each area code from 0 to 5 picks one counter: 0 Ukraine, 1 EA, 2 KKC, 3 SA, 4 CLS, 5
            // RESTS. For example, area 4 adds one to CutCLS.
            switch (area) {
                case 2:
                    appCountInfo.setCutKKC(appCountInfo.getCutKKC() + 1);
                    break;
                case 1:
                    appCountInfo.setCutEA(appCountInfo.getCutEA() + 1);
                    break;
                case 4:
                    appCountInfo.setCutCLS(appCountInfo.getCutCLS() + 1);
                    break;
                case 0:
                    appCountInfo.setCutUkraine(appCountInfo.getCutUkraine() + 1);
                    break;
                case 3:
                    appCountInfo.setCutSA(appCountInfo.getCutSA() + 1);
                    break;
                case 5:
                    appCountInfo.setCutRESTS(appCountInfo.getCutRESTS() + 1);
                    break;
            }
            // Runs for every area value after the switch. An area outside 0 to 5 matches no case,
            // so the row is written back unchanged.
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * HomeTabHiClickCount rises by one per call, with no analytics event attached.
     */
    public static void addHomeTabHiClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setHomeTabHiClickCount(appCountInfo.getHomeTabHiClickCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Shared step of the circle-interaction methods. It adds one to CircleWorldActionCount on the
     * row passed in without saving it, and the caller's own update persists it together with the
     * caller's specific counter.
     */
    private static void addCircleActionCount(boolean isPlazaCircle, AppCountInfo appCountInfo) {
        appCountInfo.setCircleWorldActionCount(appCountInfo.getCircleWorldActionCount() + 1);
    }

    /**
     * 动态点赞 + 1
     */
    public static void addCircleLikeCount(final boolean isPlazaCircle) {
        // The like and CircleWorldActionCount both change on the same entity before the single
        // update, so they are written to the table together.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateLike(appCountInfo.getDynamicStateLike() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态评论 + 1
     */
    public static void addCircleCommentCount(final boolean isPlazaCircle) {
        // A first-level comment raises CircleWorldActionCount and DynamicStateOneComment together.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateOneComment(appCountInfo.getDynamicStateOneComment() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态二级评论 + 1
     */
    public static void addCircleSecondCommentCount(final boolean isPlazaCircle) {
        // Second-level comments use DynamicStateSecondComment, kept apart from first-level
        // comments, and also raise the shared action count.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateSecondComment(appCountInfo.getDynamicStateSecondComment() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态评论点赞 + 1
     */
    public static void addCircleCommentLikeCount(final boolean isPlazaCircle) {
        // Likes on a comment go to CircleCommentLikeCount, not to DynamicStateLike, which counts
        // likes on the post itself.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setCircleCommentLikeCount(appCountInfo.getCircleCommentLikeCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态评论分享 + 1
     */
    public static void addCircleShareCount(final boolean isPlazaCircle) {
        // Shares add to DynamicShareComment plus the shared action count, both in one write.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicShareComment(appCountInfo.getDynamicShareComment() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 打赏 + 1
     */
    public static void addCircleRewardSuccessCount(final boolean isPlazaCircle) {
        // Successful and failed rewards have separate fields, and both also raise
        // CircleWorldActionCount, so a failed reward still counts as a circle action.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateRewardSuccessful(appCountInfo.getDynamicStateRewardSuccessful() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addCircleRewardFaileCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // The flag is passed through to addCircleActionCount, whose result is the same
            // one-step rise as in the methods above.
            addCircleActionCount(isPlazaCircle, appCountInfo);
            appCountInfo.setDynamicStateRewardFailure(appCountInfo.getDynamicStateRewardFailure() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPrivatePhotoUnlockCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // A private-photo unlock is also counted as a circle action before
            // CirclePrivatePhotoUnlockCount rises.
            addCircleActionCount(isPlazaCircle, appCountInfo);
            appCountInfo.setCirclePrivatePhotoUnlockCount(appCountInfo.getCirclePrivatePhotoUnlockCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addChatSendTextMessageCount() {
        // Each sent chat message raises its type counter and ChatUser in one write.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setInfoText(appCountInfo.getInfoText() + 1);
            // ChatUser rises in all three send methods, so a row changed only through them holds
            // the sum of InfoText, InfoVoice and InfoVideo.
            appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addChatSendVoiceMessageCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setInfoVoice(appCountInfo.getInfoVoice() + 1);
            appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addChatSendVideoMessageCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setInfoVideo(appCountInfo.getInfoVideo() + 1);
            appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * PhoneOrEmailRegisterCount rises by one per call and is unrelated to the third-party provider
     * counters below.
     */
    public static void addPhoneOrEmailRegisterCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPhoneOrEmailRegisterCount(appCountInfo.getPhoneOrEmailRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Login and PerfectionLogin, raised by addComleteLoginCount, are independent fields, so one
     * login event may need both calls.
     */
    public static void addLoginCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setLogin(appCountInfo.getLogin() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });

    }

    public static void addComleteLoginCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPerfectionLogin(appCountInfo.getPerfectionLogin() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Each third-party provider has a pair of counters. The click method raises its login field
     * (QqLoginCount, WeixinLoginCount, WeiboLoginCount, FaceBookLoginCount, TwitterLoginClick,
     * GoogleLoginCount), and the auth method raises the matching register field.
     */
    public static void addQQLoginInClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setQqLoginCount(appCountInfo.getQqLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * QqRegisterCount is raised by the auth step, not by the click step, so clicks minus auths
     * shows how many sign-in attempts stopped before authorization.
     */
    public static void addQQLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setQqRegisterCount(appCountInfo.getQqRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeChatLoginInClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setWeixinLoginCount(appCountInfo.getWeixinLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeChatLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setWeixinRegisterCount(appCountInfo.getWeixinRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeiboLoginInClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setWeiboLoginCount(appCountInfo.getWeiboLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeiboLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setWeiboRegisterCount(appCountInfo.getWeiboRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addFaceBookLoginInClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setFaceBookLoginCount(appCountInfo.getFaceBookLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addFaceBookLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setFaceBookRegisterCount(appCountInfo.getFaceBookRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addTwitterLoginInClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setTwitterLoginClick(appCountInfo.getTwitterLoginClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addTwitterLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setTwitterRegisterCount(appCountInfo.getTwitterRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addGoogleLoginInClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setGoogleLoginCount(appCountInfo.getGoogleLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addGoogleLoginInAuthCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setGoogleRegisterCount(appCountInfo.getGoogleRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Registration-form actions each have a single counter: country selection here and inviter ID
     * entry in the next method.
     */
    public static void addRegisterAndCompleteInfoSelectSimpleCountryCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setRegisterAndCompleteInfoSelectSimpleCountryCount(appCountInfo.getRegisterAndCompleteInfoSelectSimpleCountryCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterAndCompleteInviterIDCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setInviterID(appCountInfo.getInviterID() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * The square-publish event fires at once. PubDynamicIn counts entries to publishing from the
     * circle screen, and MyPubDynamicIn and PublicCircleEnterFromPersonalInfo count the other two
     * entry points.
     */
    public static void addPublicCircleEnterFromCircleFragment() {
        AnalyticsEvents.clickSquarePublish();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPubDynamicIn(appCountInfo.getPubDynamicIn() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleEnterFromMyMoments() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setMyPubDynamicIn(appCountInfo.getMyPubDynamicIn() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleEnterFromPersonalInfo() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPublicCircleEnterFromPersonalInfo(appCountInfo.getPublicCircleEnterFromPersonalInfo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Publish outcomes are split between success and cancel counters, so one publish attempt
     * should raise only one of them.
     */
    public static void addPublicCircleResultSuccessCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPublicCircleResultSuccessCount(appCountInfo.getPublicCircleResultSuccessCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleResultCancelCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPublicCircleResultCancelCount(appCountInfo.getPublicCircleResultCancelCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 文字
    public static void addPublicCircleContentTextCount() {

        // The content type of a published post picks the counter: PublishCommon for text,
        // PublishImage for photos, PublishVideo for video and PrivatePhotosRelease for private
        // albums.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPublishCommon(appCountInfo.getPublishCommon() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 相片
    public static void addPublicCircleContentPhotoCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPublishImage(appCountInfo.getPublishImage() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 视频
    public static void addPublicCircleContentVideoCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPublishVideo(appCountInfo.getPublishVideo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 隐私相册
    public static void addPublicCircleContentPrivatePhotoCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPrivatePhotosRelease(appCountInfo.getPrivatePhotosRelease() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //加隐私照片张数
    public static void addPublicCircleContentPrivatePhotoSize(int size) {
        // size is added as given, so a post with 3 private photos adds 3 to PrivatePhotosLock, and
        // 0 leaves it unchanged.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPrivatePhotosLock(appCountInfo.getPrivatePhotosLock() + size);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //打开一次自己解密的相片
    public static void addPrivatePhotoClickCount() {
        // PrivatePhotosClick rises once per opening.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPrivatePhotosClick(appCountInfo.getPrivatePhotosClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //解锁隐私相片取消
    public static void addUnlockPrivatePhotosCancel() {
        // Cancelled and completed unlocks go to PrivatePhotosCancel and PrivatePhotosOk
        // respectively.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPrivatePhotosCancel(appCountInfo.getPrivatePhotosCancel() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //解锁隐私相册
    public static void addUnlockPrivatePhotosOk() {

        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPrivatePhotosOk(appCountInfo.getPrivatePhotosOk() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //无Wifi点击视频
    public static void addCircleVideoPlayNoWifiCount() {
        // The no-Wi-Fi play count is stored in VideoPlay, while its duration goes to
        // CircleVideoPlayNoWifiDuration in the next method.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setVideoPlay(appCountInfo.getVideoPlay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //播放视频时长 不是Wifi
    public static void addCircleVideoPlayNoWifiDuration(int duration) {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setCircleVideoPlayNoWifiDuration(appCountInfo.getCircleVideoPlayNoWifiDuration() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //Wifi点击视频
    public static void addCircleVideoPlayWifiCount() {
        // The Wi-Fi play count goes to CircleVideoPlayWifiCount, but the Wi-Fi duration in the
        // next method goes to VideoPlayWifi, so the field names do not pair up the same way as the
        // methods.
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setCircleVideoPlayWifiCount(appCountInfo.getCircleVideoPlayWifiCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //播放视频时长 是Wifi
    public static void addCircleVideoPlayWifiDuration(int duration) {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // Adds the int duration, for example 30 plus 45 gives 75, with no unit conversion.
            appCountInfo.setVideoPlayWifi(appCountInfo.getVideoPlayWifi() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //注册
    public static void addRegisterCountNoRepeat() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // Assigns 1 instead of adding, so repeated calls on the same row leave the value at 1.
            // The row then records only whether a registration happened under the current time
            // string.
            appCountInfo.setSetPassWordLogin(1);
            mAppCountInfoDao.update(appCountInfo);
            notifyUpload();
        });
    }


    //激活
    public static void addActivateUserNoRepeat() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // Unlike the register method above, this adds one on each call, so repeated
            // activations on the same row keep increasing AppStartBootPage.
            appCountInfo.setAppStartBootPage(appCountInfo.getAppStartBootPage() + 1);
            mAppCountInfoDao.update(appCountInfo);
            notifyUpload();
        });
    }

    /**
     * Each registration step has its own counter, so the counts from step to step show how far
     * users got.
     */
    public static void addRegisterStepLanguageAndCitizenship() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setRegisterStepLanguageAndCitizenship(appCountInfo.getRegisterStepLanguageAndCitizenship() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepCompleteInfo() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setRegisterStepCompleteInfo(appCountInfo.getRegisterStepCompleteInfo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Sending a phone or email code and re-sending it are counted apart: SendPhoneCode and
     * SendEmailCode here, and SendPhoneCodeRegain and SendEmailCodeRegain in the regain methods.
     */
    public static void addRegisterStepPhone() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSendPhoneCode(appCountInfo.getSendPhoneCode() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepEmail() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSendEmailCode(appCountInfo.getSendEmailCode() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepPhoneRegain() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSendPhoneCodeRegain(appCountInfo.getSendPhoneCodeRegain() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepEmailRegain() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setSendEmailCodeRegain(appCountInfo.getSendEmailCodeRegain() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * UploadHeadPortrait rises once per upload.
     */
    public static void addUploadHeadPortraitCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setUploadHeadPortrait(appCountInfo.getUploadHeadPortrait() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * The verify-code and login steps of registration have their own fields, separate from the
     * generic Login counter.
     */
    public static void addRegisterStepVerifyCode() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setRegisterStepVerifyCode(appCountInfo.getRegisterStepVerifyCode() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepLogin() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setRegisterStepLogin(appCountInfo.getRegisterStepLogin() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * ShareLink counts invite shares.
     */
    public static void addInviteFriendsShareCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setShareLink(appCountInfo.getShareLink() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }


    /**
     * Each paid feature has its own field: likes, exposure, private photos, video, VIP, private
     * chat, undo VIP, light VIP and posts. A single purchase raises only the field for that
     * method.
     */
    public static void addMatchLikePaidCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setLikePaid(appCountInfo.getLikePaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addExposurePaidCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setExposurePaid(appCountInfo.getExposurePaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPrivatePhotosPaidCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPrivatePhotosPaid(appCountInfo.getPrivatePhotosPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addVideoPaidPaidCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setVideoPaid(appCountInfo.getVideoPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMyVipPaidCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setMyVipPaid(appCountInfo.getMyVipPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPrivatePaidCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setPrivatePaid(appCountInfo.getPrivatePaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addBackoutVipPayCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setBackoutVipPay(appCountInfo.getBackoutVipPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addLightVipPayCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setLightVipPay(appCountInfo.getLightVipPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addDynamicPaid() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setDynamicPaid(appCountInfo.getDynamicPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRechargeDrillPayCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            // Diamond recharges are counted in the Pay field, while diamond spending goes to
            // DrillPay and cash payments to CashPay.
            appCountInfo.setPay(appCountInfo.getPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addDrillPayCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setDrillPay(appCountInfo.getDrillPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addCashPayCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setCashPay(appCountInfo.getCashPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * ActivityClick and ActivityClose, raised by addActivityClickCount and addActivityCloseCount,
     * are separate fields.
     */
    public static void addActivityClickCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setActivityClick(appCountInfo.getActivityClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Shared source for every add method. Each subscription emits exactly one row and then
     * completes.
     */
    private static Observable<AppCountInfo> getAppCountInfoObservable() {
        // The emitted false is ignored, because map replaces it with the result of
        // checkEmptyAndCreate. Since just is cold, every subscription runs a fresh lookup.
        // subscribeOn puts that lookup on the single thread, and observeOn queues the subscriber
        // there too, so database work never runs on the caller's thread.
        return Observable.just(false).map(o -> checkEmptyAndCreate()).observeOn(Schedulers.single()).subscribeOn(Schedulers.single());
    }

    public static void addActivityCloseCount() {
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setActivityClose(appCountInfo.getActivityClose() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //版本升级

    /**
     * 小版本升级
     */
    public static void addSmallVersionUpdateCount() {
        // The about-us small-version event fires immediately, and VersionSmall is raised later.
        AnalyticsEvents.clickAboutUsSmallVersion();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setVersionSmall(appCountInfo.getVersionSmall() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 中版本升级更新
     */

    public static void addMiddleVersionUpdateCount() {
        // The middle-version dialog records upgrade and close as two separate fields, each with
        // its own analytics event.
        AnalyticsEvents.clickVersionUpgradeUpgrade();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setVersionMiddleUpgrade(appCountInfo.getVersionMiddleUpgrade() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 中版本升级关闭
     */
    public static void addMiddleVersionCloseCount() {
        AnalyticsEvents.clickVersionUpgradeClose();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setVersionMiddleClose(appCountInfo.getVersionMiddleClose() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 大版本升级更新
     */
    public static void addBigVersionUpgradeCount() {
        // Upgrades from the big-version popup go to VersionBigUpgrade, with no matching close
        // counter.
        AnalyticsEvents.clickPopupUpgrade();
        getAppCountInfoObservable().subscribe(appCountInfo -> {
            appCountInfo.setVersionBigUpgrade(appCountInfo.getVersionBigUpgrade() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 检测是否为空并返回可使用的对象
     */
    @NonNull
    private static AppCountInfo checkEmptyAndCreate() {
        // Rows are keyed by this formatted string. A new row starts whenever the string differs
        // from every stored Time value.
        String timeString = DateTimeUtils.formatDate(System.currentTimeMillis());
        AppCountInfo returnInfo = null;
        long id;
        // Loops until a row is obtained. The only way to go round again is an interruption during
        // the sleep, which leaves returnInfo null and repeats the query.
        while (returnInfo == null) {
            List<AppCountInfo> appCountInfoList = mAppCountInfoDao.queryBuilder()
                    .where(AppCountInfoDao.Properties.Time.eq(timeString)).list();
            // When no row has this Time, one is inserted. Lookups are queued one at a time on the
            // single scheduler, so the next lookup sees this row and does not insert a second one
            // for the same string.
            if (appCountInfoList.size() == 0) {
                try {
                    Thread.sleep(200);
                    // insert returns the new row id, and reading the row back by that id gives the
                    // stored entity.
                    id = mAppCountInfoDao.insert(new AppCountInfo(timeString));
                    returnInfo = mAppCountInfoDao.queryBuilder()
                            .where(AppCountInfoDao.Properties.Id.eq(id)).list().get(0);
                } catch (InterruptedException e) {
                    // An interruption is only printed. The loop then retries the query from the
                    // start.
                    e.printStackTrace();
                }
            } else {
                // When several rows share the same Time, the first one returned is used and the
                // others are never updated.
                returnInfo = appCountInfoList.get(0);
            }
        }
        // Rows created before anyone signed in have no TimiId. The first lookup after a user is
        // available fills it in and saves it once.
        if (TextUtils.isEmpty(returnInfo.TimiId)) {
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            // With no signed-in user, the row is returned without a TimiId and the check repeats
            // on the next lookup.
            if (userInfo != null) {
                returnInfo.setTimiId(userInfo.getTimiId());
                mAppCountInfoDao.update(returnInfo);
            }
        }
        return returnInfo;
    }

    //是否记录此时间区间内 首页 和 友好
    private static final boolean mNowNotSplitWorkdAndFriend = true;

    /**
     * Returns the same literal on every call. It is not read from the package or build
     * information.
     */
    public static String getVersionName() {
        return "V2.0.0";
    }
}
