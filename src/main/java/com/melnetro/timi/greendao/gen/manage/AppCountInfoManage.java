package com.melnetro.timi.greendao.gen.manage;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.greendao.gen.AppCountInfoDao;
import com.melnetro.timi.greendao.gen.data.AppCountInfo;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.utils.DateUtils;

import io.b.ab;
import io.b.m.b_2;

import java.util.List;

/**
 * Lint's CheckResult warning is silenced because every counter method discards the value its chain
 * returns.
 */
@SuppressLint("CheckResult")
public class AppCountInfoManage {

    /**
     * Fetched once when the class loads. MyApp's instance and its DaoSession must already exist
     * before any method here is first touched.
     */
    private static AppCountInfoDao mAppCountInfoDao = MyApp.getInstance().getDaoSession().getAppCountInfoDao();

    private static void notifyUpload() {
    }

    /**
     * 启动计数 + 1
     */
    public static void addSplashLaunchCount() {
        // Pattern shared by the counters below: fetch or create the row, change fields on the
        // in-memory entity, then write the whole entity back with update. A change that is not
        // followed by update stays only on that entity object.
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setAppStart(appCountInfo.getAppStart() + 1);
            mAppCountInfoDao.update(appCountInfo);
            // notifyUpload is called only after the write, so anything it triggers sees the
            // incremented value.
            notifyUpload();
        });
    }

    public static void addNoSplashLaunchCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setCountAllNoSplash(appCountInfo.getCountAllNoSplash() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 推送启动计数 + 1
     */
    public static void addPushSplashLaunchCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPushLoading(appCountInfo.getPushLoading() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 推送启动计数 + 1
     */
    public static void addPushNoSplashLaunchCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setCountNotifyNoSplash(appCountInfo.getCountNotifyNoSplash() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 首页展示计数 + 1
     */
    public static void addHomeFragmentShowCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setHomePage(appCountInfo.getHomePage() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addHomeTabSelectCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setCutHomePage(appCountInfo.getCutHomePage() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页的约吗展示时间增加
     */
    public static void addHomeFragmentShowTime(int duration) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // duration is added as given. A negative value lowers the stored total, and int
            // addition wraps past Integer.MAX_VALUE.
            appCountInfo.setHomePageStay(appCountInfo.getHomePageStay() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页的约吗被点击的次数+1
     */
    public static void addHomeFragmentMatchClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setSearchEdgeClick(appCountInfo.getSearchEdgeClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 约吗成功 + 1
     */
    public static void addMatchSuccessCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setMatchSuccessCount(appCountInfo.getMatchSuccessCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 不喜欢 计数 加一
     */
    public static void addMatchDoNotLikeCount() {
        // The analytics event is sent when this method is called, separately from the row update
        // that follows.
        AnalyticsEvents.clickSeekDislike();
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setDoNotLike(appCountInfo.getDoNotLike() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 喜欢 计数 加一
     */
    public static void addMatchLikeCount() {
        AnalyticsEvents.clickSeekLike();
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setLike(appCountInfo.getLike() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 疯狂曝光 计数 加一
     */
    public static void addMatchExposureCount() {
        AnalyticsEvents.clickSeekSpotlight();
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setExposureClick(appCountInfo.getExposureClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMatchexposurePayCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setExposurePay(appCountInfo.getExposurePay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 一直都没有喜欢和不喜欢的滑动
     */
    public static void addMatchSlideCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setSlide(appCountInfo.getSlide() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 主页 撤回 计数 加一
     */
    public static void addMatchUndoCount() {
        AnalyticsEvents.clickSeekRevoke();
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setUndo(appCountInfo.getUndo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 撤回成功的次数+1
     */
    public static void addMatchUndoSuccessCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setUndoOk(appCountInfo.getUndoOk() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 一次约吗界面显示的时间增加
     */
    public static void addMatchActivityDuration(int duration) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // Same rule as the home page stay time: the int duration is added unchecked, so
            // negatives subtract and large sums wrap.
            appCountInfo.setSearchEdgeStay(appCountInfo.getSearchEdgeStay() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 进行了聊天
     */
    public static void addMatchSuccessChatCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setClickTalk(appCountInfo.getClickTalk() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 只有选择继续匹配和不聊天的次数
     */
    public static void addMatchSuccessContinueCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setGoOnSearchEdge(appCountInfo.getGoOnSearchEdge() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMatchLikedPairingCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setLikedPairing(appCountInfo.getLikedPairing() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMatchSidesLikedPairingCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setSidesLikedPairing(appCountInfo.getSidesLikedPairing() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 朋友圈 页面展示时间增加
     */
    public static void addCircleTabShowDuration(long duration) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // The sum is done in long and then narrowed to int, so totals past int range wrap. For
            // example, 2_147_483_000 + 1_000 = 2_147_484_000 as long, which becomes -2_147_483_296
            // after the cast.
            appCountInfo.setCircleStay((int) (appCountInfo.getCircleStay() + duration));
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addCircleButtonClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setHomeCircleClick(appCountInfo.getHomeCircleClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addCircleTabSelectCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setTabCircleClick(appCountInfo.getTabCircleClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMessagePushClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setMessagePushClickCount(appCountInfo.getMessagePushClickCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMessageTabSelectCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setMessageTabSelectCount(appCountInfo.getMessageTabSelectCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMessageTabShowDuration(Long duration) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // duration is a boxed Long, so a null argument throws NullPointerException when it is
            // unboxed inside the lambda, before update runs. The same long-to-int narrowing as the
            // circle stay time applies.
            appCountInfo.setMessageTabShowDuration((int) (appCountInfo.getMessageTabShowDuration() + duration));
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMeTabSelectCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setMeTabSelectCount(appCountInfo.getMeTabSelectCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addHomeTabAreaSelectCount(int area) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // Only areas 0 to 5 map to a counter. Any other value changes no field, but the row is
            // still written back unchanged.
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
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addHomeTabHiClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setHomeTabHiClickCount(appCountInfo.getHomeTabHiClickCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * isPlazaCircle is not read. Every caller bumps the same CircleWorldActionCount total.
     */
    private static void addCircleActionCount(boolean isPlazaCircle, AppCountInfo appCountInfo) {
        appCountInfo.setCircleWorldActionCount(appCountInfo.getCircleWorldActionCount() + 1);
    }

    /**
     * 动态点赞 + 1
     */
    public static void addCircleLikeCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // The shared action total is raised before the specific counter, and both reach the
            // database in the single update below.
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateLike(appCountInfo.getDynamicStateLike() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态评论 + 1
     */
    public static void addCircleCommentCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateOneComment(appCountInfo.getDynamicStateOneComment() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态二级评论 + 1
     */
    public static void addCircleSecondCommentCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateSecondComment(appCountInfo.getDynamicStateSecondComment() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态评论点赞 + 1
     */
    public static void addCircleCommentLikeCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setCircleCommentLikeCount(appCountInfo.getCircleCommentLikeCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 动态评论分享 + 1
     */
    public static void addCircleShareCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicShareComment(appCountInfo.getDynamicShareComment() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * 打赏 + 1
     */
    public static void addCircleRewardSuccessCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            addCircleActionCount(true, appCountInfo);
            appCountInfo.setDynamicStateRewardSuccessful(appCountInfo.getDynamicStateRewardSuccessful() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addCircleRewardFaileCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // This method and addPrivatePhotoUnlockCount pass the caller's flag, while the others
            // pass true. The helper ignores it either way, so the result is the same.
            addCircleActionCount(isPlazaCircle, appCountInfo);
            appCountInfo.setDynamicStateRewardFailure(appCountInfo.getDynamicStateRewardFailure() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPrivatePhotoUnlockCount(final boolean isPlazaCircle) {
        getAppCountInfoObservable().j(appCountInfo -> {
            addCircleActionCount(isPlazaCircle, appCountInfo);
            appCountInfo.setCirclePrivatePhotoUnlockCount(appCountInfo.getCirclePrivatePhotoUnlockCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addChatSendTextMessageCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            // Each message type also raises ChatUser. In this class, only the three chat send
            // methods touch ChatUser, so it equals the sum of the text, voice and video sends
            // recorded in the row.
            appCountInfo.setInfoText(appCountInfo.getInfoText() + 1);
            appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addChatSendVoiceMessageCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setInfoVoice(appCountInfo.getInfoVoice() + 1);
            appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addChatSendVideoMessageCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setInfoVideo(appCountInfo.getInfoVideo() + 1);
            appCountInfo.setChatUser(appCountInfo.getChatUser() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPhoneOrEmailRegisterCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPhoneOrEmailRegisterCount(appCountInfo.getPhoneOrEmailRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addLoginCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setLogin(appCountInfo.getLogin() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });

    }

    public static void addComleteLoginCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPerfectionLogin(appCountInfo.getPerfectionLogin() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addQQLoginInClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setQqLoginCount(appCountInfo.getQqLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addQQLoginInAuthCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setQqRegisterCount(appCountInfo.getQqRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeChatLoginInClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setWeixinLoginCount(appCountInfo.getWeixinLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeChatLoginInAuthCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setWeixinRegisterCount(appCountInfo.getWeixinRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeiboLoginInClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setWeiboLoginCount(appCountInfo.getWeiboLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addWeiboLoginInAuthCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setWeiboRegisterCount(appCountInfo.getWeiboRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addFaceBookLoginInClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setFaceBookLoginCount(appCountInfo.getFaceBookLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addFaceBookLoginInAuthCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setFaceBookRegisterCount(appCountInfo.getFaceBookRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addTwitterLoginInClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setTwitterLoginClick(appCountInfo.getTwitterLoginClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addTwitterLoginInAuthCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setTwitterRegisterCount(appCountInfo.getTwitterRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addGoogleLoginInClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setGoogleLoginCount(appCountInfo.getGoogleLoginCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addGoogleLoginInAuthCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setGoogleRegisterCount(appCountInfo.getGoogleRegisterCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterAndCompleteInfoSelectSimpleCountryCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setRegisterAndCompleteInfoSelectSimpleCountryCount(appCountInfo.getRegisterAndCompleteInfoSelectSimpleCountryCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterAndCompleteInviterIDCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setInviterID(appCountInfo.getInviterID() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleEnterFromCircleFragment() {
        // The analytics event is sent at call time, separately from the PubDynamicIn counter
        // update.
        AnalyticsEvents.clickSquarePublish();
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPubDynamicIn(appCountInfo.getPubDynamicIn() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleEnterFromMyMoments() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setMyPubDynamicIn(appCountInfo.getMyPubDynamicIn() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleEnterFromPersonalInfo() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPublicCircleEnterFromPersonalInfo(appCountInfo.getPublicCircleEnterFromPersonalInfo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleResultSuccessCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPublicCircleResultSuccessCount(appCountInfo.getPublicCircleResultSuccessCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPublicCircleResultCancelCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPublicCircleResultCancelCount(appCountInfo.getPublicCircleResultCancelCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 文字
    public static void addPublicCircleContentTextCount() {

        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPublishCommon(appCountInfo.getPublishCommon() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 相片
    public static void addPublicCircleContentPhotoCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPublishImage(appCountInfo.getPublishImage() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 视频
    public static void addPublicCircleContentVideoCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPublishVideo(appCountInfo.getPublishVideo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //动态 隐私相册
    public static void addPublicCircleContentPrivatePhotoCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPrivatePhotosRelease(appCountInfo.getPrivatePhotosRelease() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //加隐私照片张数
    public static void addPublicCircleContentPrivatePhotoSize(int size) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // size is added as given. Zero leaves the count unchanged, and a negative size lowers
            // it.
            appCountInfo.setPrivatePhotosLock(appCountInfo.getPrivatePhotosLock() + size);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //打开一次自己解密的相片
    public static void addPrivatePhotoClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPrivatePhotosClick(appCountInfo.getPrivatePhotosClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //解锁隐私相片取消
    public static void addUnlockPrivatePhotosCancel() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPrivatePhotosCancel(appCountInfo.getPrivatePhotosCancel() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //解锁隐私相册
    public static void addUnlockPrivatePhotosOk() {

        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPrivatePhotosOk(appCountInfo.getPrivatePhotosOk() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //无Wifi点击视频
    public static void addCircleVideoPlayNoWifiCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setVideoPlay(appCountInfo.getVideoPlay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //播放视频时长 不是Wifi
    public static void addCircleVideoPlayNoWifiDuration(int duration) {
        getAppCountInfoObservable().j(appCountInfo -> {
            // The int duration is added unchecked, so negative values reduce the total.
            appCountInfo.setCircleVideoPlayNoWifiDuration(appCountInfo.getCircleVideoPlayNoWifiDuration() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //Wifi点击视频
    public static void addCircleVideoPlayWifiCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setCircleVideoPlayWifiCount(appCountInfo.getCircleVideoPlayWifiCount() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //播放视频时长 是Wifi
    public static void addCircleVideoPlayWifiDuration(int duration) {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setVideoPlayWifi(appCountInfo.getVideoPlayWifi() + duration);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    //注册
    public static void addRegisterCountNoRepeat() {
        getAppCountInfoObservable().j(appCountInfo -> {
            // The field is assigned 1 instead of incremented, so repeated calls on the same row
            // leave it at 1.
            appCountInfo.setSetPassWordLogin(1);
            mAppCountInfoDao.update(appCountInfo);
            notifyUpload();
        });
    }


    //激活
    public static void addActivateUserNoRepeat() {
        getAppCountInfoObservable().j(appCountInfo -> {
            // This one increments, so repeated calls on the same row keep counting up, and each
            // call triggers notifyUpload after the write.
            appCountInfo.setAppStartBootPage(appCountInfo.getAppStartBootPage() + 1);
            mAppCountInfoDao.update(appCountInfo);
            notifyUpload();
        });
    }

    public static void addRegisterStepLanguageAndCitizenship() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setRegisterStepLanguageAndCitizenship(appCountInfo.getRegisterStepLanguageAndCitizenship() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepCompleteInfo() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setRegisterStepCompleteInfo(appCountInfo.getRegisterStepCompleteInfo() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepPhone() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setSendPhoneCode(appCountInfo.getSendPhoneCode() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepEmail() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setSendEmailCode(appCountInfo.getSendEmailCode() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepPhoneRegain() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setSendPhoneCodeRegain(appCountInfo.getSendPhoneCodeRegain() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepEmailRegain() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setSendEmailCodeRegain(appCountInfo.getSendEmailCodeRegain() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addUploadHeadPortraitCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setUploadHeadPortrait(appCountInfo.getUploadHeadPortrait() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepVerifyCode() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setRegisterStepVerifyCode(appCountInfo.getRegisterStepVerifyCode() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRegisterStepLogin() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setRegisterStepLogin(appCountInfo.getRegisterStepLogin() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addInviteFriendsShareCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setShareLink(appCountInfo.getShareLink() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }


    public static void addMatchLikePaidCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setLikePaid(appCountInfo.getLikePaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addExposurePaidCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setExposurePaid(appCountInfo.getExposurePaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPrivatePhotosPaidCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPrivatePhotosPaid(appCountInfo.getPrivatePhotosPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addVideoPaidPaidCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setVideoPaid(appCountInfo.getVideoPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addMyVipPaidCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setMyVipPaid(appCountInfo.getMyVipPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addPrivatePaidCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPrivatePaid(appCountInfo.getPrivatePaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addBackoutVipPayCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setBackoutVipPay(appCountInfo.getBackoutVipPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addLightVipPayCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setLightVipPay(appCountInfo.getLightVipPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addDynamicPaid() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setDynamicPaid(appCountInfo.getDynamicPaid() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addRechargeDrillPayCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setPay(appCountInfo.getPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addDrillPayCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setDrillPay(appCountInfo.getDrillPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addCashPayCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setCashPay(appCountInfo.getCashPay() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    public static void addActivityClickCount() {
        getAppCountInfoObservable().j(appCountInfo -> {
            appCountInfo.setActivityClick(appCountInfo.getActivityClick() + 1);
            mAppCountInfoDao.update(appCountInfo);
        });
    }

    /**
     * Each call builds a fresh chain whose only work is checkEmptyAndCreate. The initial false
     * value is discarded, so every counter event looks the row up again instead of reusing an
     * earlier one.
     */
    private static ab<AppCountInfo> getAppCountInfoObservable() {
        return ab.a(false).v(o -> checkEmptyAndCreate()).a(b_2.e()).c(b_2.e());
    }

    public static void addActivityCloseCount() {
        getAppCountInfoObservable().j(appCountInfo -> appCountInfo.setActivityClose(appCountInfo.getActivityClose() + 1));
    }

    //版本升级

    /**
     * 小版本升级
     */
    public static void addSmallVersionUpdateCount() {
        // The analytics event is sent at call time, before the counter chain is built.
        AnalyticsEvents.clickAboutUsSmallVersion();
        getAppCountInfoObservable().j(appCountInfo -> appCountInfo.setVersionSmall(appCountInfo.getVersionSmall() + 1));
    }

    /**
     * 中版本升级更新
     */

    public static void addMiddleVersionUpdateCount() {
        AnalyticsEvents.clickVersionUpgradeUpgrade();
        getAppCountInfoObservable().j(appCountInfo -> appCountInfo.setVersionMiddleUpgrade(appCountInfo.getVersionMiddleUpgrade() + 1));
    }

    /**
     * 中版本升级关闭
     */
    public static void addMiddleVersionCloseCount() {
        AnalyticsEvents.clickVersionUpgradeClose();
        getAppCountInfoObservable().j(appCountInfo -> appCountInfo.setVersionMiddleClose(appCountInfo.getVersionMiddleClose() + 1));
    }

    /**
     * 大版本升级更新
     */
    public static void addBigVersionUpgradeCount() {
        AnalyticsEvents.clickPopupUpgrade();
        getAppCountInfoObservable().j(appCountInfo -> appCountInfo.setVersionBigUpgrade(appCountInfo.getVersionBigUpgrade() + 1));
    }

    /**
     * 检测是否为空并返回可使用的对象
     */
    @NonNull
    private static AppCountInfo checkEmptyAndCreate() {
        // The key is computed once before the loop, so a call that runs while the formatted time
        // changes still reads or creates the row for the value taken here.
        String timeString = DateUtils.formatDate(System.currentTimeMillis());
        AppCountInfo returnInfo = null;
        long id;
        // Loops until a row is in hand. A row found by the Time query wins. Otherwise a new row is
        // inserted and read back by its generated id, so the caller always gets the stored entity,
        // not the freshly built one.
        while (returnInfo == null) {
            List<AppCountInfo> appCountInfoList = mAppCountInfoDao.queryBuilder()
                    .a(AppCountInfoDao.Properties.Time.a(timeString)).g();
            if (appCountInfoList.size() == 0) {
                try {
                    // The wait comes before the insert. If the thread is interrupted, sleep
                    // throws, and both the insert and the read are skipped for this pass.
                    // returnInfo stays null, so the loop queries again. sleep also clears the
                    // interrupt flag when it throws, so the next pass sleeps normally.
                    Thread.sleep(200);
                    id = mAppCountInfoDao.insert(new AppCountInfo(timeString));
                    returnInfo = mAppCountInfoDao.queryBuilder()
                            .a(AppCountInfoDao.Properties.Id.a(id)).g().get(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // When several rows share the same time string, only the first one returned is
                // used and updated.
                returnInfo = appCountInfoList.get(0);
            }
        }
        // TimiId is filled in only while it is still empty and user info is present. If no user is
        // available, the row keeps an empty TimiId, and the check runs again on every later
        // counter call until it can be filled.
        if (TextUtils.isEmpty(returnInfo.TimiId)) {
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            if (userInfo != null) {
                returnInfo.setTimiId(userInfo.getTimiId());
                mAppCountInfoDao.update(returnInfo);
            }
        }
        // Never null here, because the loop exits only with a row. The @NonNull annotation relies
        // on that.
        return returnInfo;
    }

    //是否记录此时间区间内 首页 和 友好
    private static final boolean mNowNotSplitWorkdAndFriend = true;

    public static String getVersionName() {
        return "V2.0.0";
    }
}
