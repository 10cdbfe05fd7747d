/*
 * Reports user actions and page visits to Baidu Mobile Stats (StatService) through static helpers.
 * Almost every public method sends one fixed label through trackEvent, which uses the application
 * instance from MyApp as the Context, so callers never pass one. The three moment like, comment
 * and reward paths each send a specific label and then a shared aggregate label, so one tap yields
 * two events. The last three public methods instead forward page timing and channel settings
 * straight to StatService. The class keeps no state, so methods can be called in any order once
 * the application instance exists.
 */
package com.melnetro.timi.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.melnetro.timi.app.MyApp;

/**
 * 百度统计事件
 */

public class AnalyticsEvents {

    /**
     * QQ登录
     */

    public static void authQqLogin() {
        // Needs no Context argument because trackEvent supplies the application instance, so this
        // can be called from any layer, including code that holds no Activity.
        trackEvent("QQ登录--授权");
    }

    /**
     * 微信登录
     */

    public static void authWeChatLogin() {
        trackEvent("微信登录--授权");
    }

    /**
     * 微博登录
     */

    public static void authWeiboLogin() {
        trackEvent("微博登录--授权");
    }

    /**
     * 手机号注册--邮箱注册
     */

    public static void clickPhoneToEmailRegister() {
        // The literal string is the event's only key on the stats side; editing even one dash or
        // character starts a new event series instead of continuing the old one.
        trackEvent("手机号注册--邮箱注册");
    }

    /**
     * 邮箱注册--手机号注册
     */

    public static void clickEmailToPhoneRegister() {
        trackEvent("邮箱注册--手机号注册");
    }

    /**
     * 手机号注册--登陆
     */

    public static void clickPhoneRegisterLogin() {
        // The label reads "登录" while the Javadoc above reads "登陆"; the string in code is the one
        // reported.
        trackEvent("手机号注册--登录");
    }

    /**
     * 邮箱注册--登陆
     */

    public static void clickEmailRegisterLogin() {
        trackEvent("邮箱注册--登录");
    }

    /**
     * 注册--手机号注册--返回
     */

    public static void clickRegisterPhoneBack() {
        trackEvent("注册--手机号注册--返回");
    }

    /**
     * 注册--邮箱注册--返回
     */

    public static void clickRegisterEmailBack() {
        trackEvent("注册--邮箱注册--返回");
    }

    /**
     * 登录页面--立即注册
     */

    public static void clickLoginPageRegisterNow() {
        trackEvent("登录页面--立即注册");
    }

    /**
     * 手机号注册--输入验证码
     */

    public static void clickPhoneRegisterInputCode() {
        trackEvent("手机号注册--输入验证码");
    }

    /**
     * 手机注册--下一步
     */

    public static void clickPhoneRegisterNext() {
        trackEvent("手机注册--下一步");
    }

    /**
     * 邮箱注册--输入验证码
     */

    public static void clickEmailRegisterInputCode() {
        trackEvent("邮箱注册--输入验证码");
    }

    /**
     * 邮箱注册--下一步
     */

    public static void clickEmailRegisterNext() {
        trackEvent("邮箱注册--下一步");
    }

    /**
     * TAB--首页
     */

    public static void clickTabHome() {
        // The four tab methods differ only in their label suffix, so a new tab needs a new method
        // with its own unique string rather than a parameter.
        trackEvent("TAB--首页");
    }

    /**
     * TAB--圈子
     */

    public static void clickTabCircle() {
        trackEvent("TAB--圈子");
    }

    /**
     * TAB--聊天
     */

    public static void clickTabChat() {
        trackEvent("TAB--聊天");
    }

    /**
     * TAB--我的
     */

    public static void clickTabMine() {
        trackEvent("TAB--我的");
    }

    /**
     * 引导页1--跳过
     */

    public static void skipGuide1() {
        // Guide pages one and two report a skip, while page three reports a separate action label,
        // so the three do not share one pattern.
        trackEvent("引导页1--跳过");
    }

    /**
     * 引导页2--跳过
     */

    public static void skipGuide2() {
        trackEvent("引导页2--跳过");
    }

    /**
     * 引导页3--去开启
     */

    public static void startFromGuide3() {
        trackEvent("引导页3--去开启");
    }

    /**
     * 验证码登录
     */

    public static void clickCodeLogin() {
        trackEvent("验证码登录");
    }

    /**
     * 密码登录
     */

    public static void clickPasswordLogin() {
        trackEvent("密码登录");
    }

    /**
     * 验证码登录--输入验证码
     */

    public static void clickCodeLoginInputCode() {
        trackEvent("验证码登录--输入验证码");
    }

    /**
     * 验证码登录--获取验证码
     */

    public static void clickCodeLoginGetCode() {
        trackEvent("验证码登录--获取验证码");
    }

    /**
     * 登录页面--微信登录
     */

    public static void clickLoginPageWeChatLogin() {
        // Each third-party platform has a separate login and register method with distinct labels,
        // so the two outcomes are counted apart even for the same button area.
        trackEvent("登录页面--微信登录");
    }

    /**
     * 登录页面--微信注册
     */

    public static void clickLoginPageWeChatRegister() {
        trackEvent("登录页面--微信注册");
    }

    /**
     * 登录页面--QQ登录
     */

    public static void clickLoginPageQqLogin() {
        trackEvent("登录页面--QQ登录");
    }

    /**
     * 登录页面--QQ注册
     */

    public static void clickLoginPageQqRegister() {
        trackEvent("登录页面--QQ注册");
    }

    /**
     * 登录页面--微博登录
     */

    public static void clickLoginPageWeiboLogin() {
        trackEvent("登录页面--微博登录");
    }

    /**
     * 登录页面--微博注册
     */

    public static void clickLoginPageWeiboRegister() {
        trackEvent("登录页面--微博注册");
    }

    /**
     * 登录页面--FaceBook登录
     */

    public static void clickLoginPageFacebookLogin() {
        trackEvent("登录页面--FaceBook登录");
    }

    /**
     * 登录页面--FaceBook注册
     */

    public static void clickLoginPageFacebookRegister() {
        trackEvent("登录页面--FaceBook注册");
    }

    /**
     * 登录页面--Gmail登录
     */

    public static void clickLoginPageGmailLogin() {
        trackEvent("登录页面--Gmail登录");
    }

    /**
     * 登录页面--Gmail注册
     */

    public static void clickLoginPageGmailRegister() {
        trackEvent("登录页面--Gmail注册");
    }

    /**
     * 登录页面--华为登录
     */

    public static void clickLoginPageHuaweiLogin() {
        trackEvent("登录页面--华为登录");
    }

    /**
     * 登录页面--华为注册
     */

    public static void clickLoginPageHuaweiRegister() {
        trackEvent("登录页面--华为注册");
    }

    /**
     * 闪屏--跳过
     */

    public static void clickSplashSkip() {
        // Skipping the splash and tapping its ad are separate events; tracking one does not imply
        // or suppress the other.
        trackEvent("闪屏--跳过");
    }

    /**
     * 闪屏--点击广告
     */

    public static void clickSplashAd() {
        trackEvent("闪屏--点击广告");
    }

    /**
     * 首页头像
     */

    public static void clickHomeAvatar() {
        // Labels in this class use several prefixes ("V2--", "V2.0--", "V2-" or none); keep each
        // exactly as written, since dashboards group by the full string.
        trackEvent("V2首页--头像");
    }

    /**
     * V2.0--首页--筛选
     */

    public static void clickHomeFilter() {
        trackEvent("V2.0--首页--筛选");
    }

    /**
     * V2.0--首页--性别筛选--男
     */

    public static void clickHomeFilterMale() {
        // The reported label differs from the Javadoc wording above it; the string passed here is
        // what reaches the stats service.
        trackEvent("V2.0--首页--筛选--男");
    }

    /**
     * V2.0--首页--性别筛选--女
     */

    public static void clickHomeFilterFemale() {
        trackEvent("V2.0--首页--筛选--女");
    }

    /**
     * V2.0--首页--性别筛选--不限
     */

    public static void clickHomeFilterAny() {
        trackEvent("V2.0--首页--筛选--不限");
    }

    /**
     * 首页--乌克兰
     */

    public static void clickHomeRegionUkraine() {
        // The region labels are all built with the "V2--首页" prefix, but this one uses a single
        // dash before the region name, unlike the five that follow.
        trackEvent("V2--首页-乌克兰");
    }

    /**
     * 首页--欧美
     */

    public static void clickHomeRegionEurope() {
        trackEvent("V2--首页--欧美");
    }

    /**
     * 首页--日韩
     */

    public static void clickHomeRegionJapanKorea() {
        trackEvent("V2--首页--日韩");
    }

    /**
     * 首页--东南亚
     */

    public static void clickHomeRegionSoutheastAsia() {
        trackEvent("V2--首页--东南亚");
    }

    /**
     * 首页--中港台
     */

    public static void clickHomeRegionGreaterChina() {
        trackEvent("V2--首页--中港台");
    }

    /**
     * 首页--其他
     */

    public static void clickHomeRegionOther() {
        trackEvent("V2--首页--其他");
    }

    /**
     * 个信信息--关闭
     */

    public static void clickProfileMessageClose() {
        // The profile events from here on form one card flow: close, message, hi, send, gift and
        // next or previous all report under the same profile prefix.
        trackEvent("V2--个信信息--关闭");
    }

    /**
     * 个信信息--消息
     */

    public static void clickProfileMessage() {
        trackEvent("V2--个信信息--消息");
    }

    /**
     * 个信信息--HI
     */

    public static void clickProfileHi() {
        trackEvent("V2--个信信息--HI");
    }

    /**
     * 个信信息--发送
     */

    public static void clickProfileMessageSend() {
        trackEvent("V2--个信信息--发送");
    }

    /**
     * 个人信息--HI--礼物
     */

    public static void clickProfileHiGift() {
        // This label uses "个人信息" whereas the neighbouring profile labels use "个信信息", so the two
        // sets appear as separate prefixes in reports.
        trackEvent("V2--个人信息--HI--礼物");
    }

    /**
     * 个人信息--HI--礼物--打赏
     */

    public static void clickProfileHiGiftReward() {
        trackEvent("V2--个人信息--HI--礼物--打赏");
    }

    /**
     * 个人信息--HI--礼物--关闭
     */

    public static void clickProfileHiGiftClose() {
        trackEvent("V2--个人信息--HI--礼物--关闭");
    }

    /**
     * 个信信息--下一个
     */

    public static void clickProfileMessageNext() {
        trackEvent("V2--个信信息--下一个");
    }

    /**
     * 个信信息--上一个
     */

    public static void clickProfileMessagePrevious() {
        trackEvent("V2--个信信息--上一个");
    }

    /**
     * 首页轮播表
     */

    public static void trackHomeBanner(int num, int location) {
        // Builds the label from two numbers with no separator between "banner" and num; for
        // example num 3 and location 1 give "V2--首页-banner3-1". The hyphen before location keeps
        // num 12, location 3 ("banner12-3") distinct from num 1, location 23 ("banner1-23").
        // Negative values are appended with their minus sign.
        trackEvent("V2--首页-banner" + num + "-" + location);
    }

    /**
     * 免费次数--立即购买
     */

    public static void clickFreeQuotaBuyNow() {
        // Both free-quota labels sit under the profile prefix, so they count as profile events
        // even if the popup is shown elsewhere.
        trackEvent("V2--个人信息--免费次数--立即购买");
    }

    /**
     * 免费次数--弹窗关闭
     */

    public static void clickFreeQuotaPopupClose() {
        trackEvent("V2--个人信息--免费次数--弹窗关闭");
    }


    /**
     * 点击 关注
     */

    public static void clickProfileMoreFollow() {
        // This label and the report label below start with "V2-" (one dash), which differs from
        // the other profile labels.
        trackEvent("V2-个人信息--更多--关注");
    }

    /**
     * 点击 举报
     */

    public static void clickProfileMoreReport() {
        trackEvent("V2-个人信息--更多--举报");
    }

    /**
     * 点击 翻译
     */
    public static void clickProfileTranslate() {
        trackEvent("V2--个人信息--翻译");
    }

    /**
     * 点击 个人信息--头像滑动
     */
    public static void clickProfileAvatarSlide() {
        trackEvent("V2--个人信息--头像滑动");
    }

    /**
     * 点击 个人信息--信息滑动
     */
    public static void clickProfileInfoSlide() {
        trackEvent("V2--个人信息--信息滑动");
    }


    /**
     * 点击 个人信息--相册左右滑动
     */
    public static void clickProfileAlbumLeftRightSlide() {
        trackEvent("V2--个人信息--相册--左右滑动");
    }

    /**
     * 点击 个人信息--相册--更多
     */
    public static void clickProfileAlbumMore() {
        trackEvent("V2--个人信息--相册--更多");
    }

    /**
     * 点击 圈子--给圈子点赞
     */
    public static void clickMomentCircleLike() {
        // Sends the specific circle-like label first, then the shared aggregate like label, so
        // each tap produces exactly two events.
        trackEvent("V2--动态--圈子点赞");
        logMomentLike();
    }

    /**
     * Shared aggregate label for likes from both the circle path and the personal-info path; with
     * 2 circle likes and 3 personal-info likes it counts 5. Being private, it is reached only
     * through those two public methods.
     */
    private static void logMomentLike() {
        trackEvent("V2--动态--点赞");
    }

    /**
     * 点击 圈子--给圈子评论
     */
    public static void clickMomentCircleComment() {
        // As with likes, one call records both the circle-specific comment label and the aggregate
        // comment label.
        trackEvent("V2--动态--圈子评论");
        logMomentComment();
    }

    /**
     * Aggregate comment counter fed by clickMomentCircleComment and
     * clickMomentPersonalInfoComment; its total equals the sum of those two.
     */
    private static void logMomentComment() {
        trackEvent("V2--动态--评论");
    }

    /**
     * 点击 圈子--给圈子打赏
     */
    public static void clickMomentCircleReward() {
        // Reports the circle-specific reward label and then the aggregate reward label.
        trackEvent("V2--动态--圈子打赏");
        logMomentReward();
    }

    /**
     * Aggregate reward counter shared by the circle and personal-info reward methods.
     */
    private static void logMomentReward() {
        trackEvent("V2--动态--打赏");
    }

    /**
     * 点击 查看更多
     */
    public static void clickMomentViewMore() {
        trackEvent("V2--动态--查看更多");
    }

    /**
     * 点击 动态首页个人信息
     */
    public static void clickMomentPersonalInfo() {
        trackEvent("V2--动态--个人信息");
    }

    /**
     * 点击 动态首页个人信息点赞
     */
    public static void clickMomentPersonalInfoLike() {
        // Adds to the same aggregate like counter as clickMomentCircleLike, so the aggregate
        // cannot tell the two sources apart; the first label does.
        trackEvent("V2--动态--个人信息点赞");
        logMomentLike();
    }

    /**
     * 点击 动态首页个人信息评论
     */
    public static void clickMomentPersonalInfoComment() {
        // Feeds the aggregate comment counter after sending its own specific label.
        trackEvent("V2--动态--个人信息评论");
        logMomentComment();
    }

    /**
     * 点击 动态首页个人信息打赏
     */
    public static void clickMomentPersonalInfoReward() {
        // Feeds the aggregate reward counter after sending its own specific label.
        trackEvent("V2--动态--个人信息打赏");
        logMomentReward();
    }

    /**
     * 点击 动态评论详情
     */
    public static void clickMomentCommentDetail() {
        trackEvent("V2--动态--评论详情");
    }

    /**
     * 点击 分享
     */
    public static void clickMomentMoreShare() {
        // The four "更多" menu actions below each send only their own label; unlike likes they have
        // no aggregate counterpart.
        trackEvent("V2--动态--更多--分享");
    }

    /**
     * 点击 朋友圈 更多—关注
     */
    public static void clickMomentMoreFollow() {
        trackEvent("V2--动态--更多--关注");
    }

    /**
     * 点击 朋友圈 更多—举报
     */
    public static void clickMomentMoreReport() {
        trackEvent("V2--动态--更多--举报");
    }

    /**
     * 点击 朋友圈 更多—屏蔽
     */
    public static void clickMomentMoreBlock() {
        trackEvent("V2--动态--更多--屏蔽");
    }

    /**
     * 点击 朋友圈 更多—取消
     */
    public static void clickMomentMoreCancel() {
        trackEvent("V2--动态--更多--取消");
    }

    /**
     * 点击 朋友圈 查看翻译
     */
    public static void clickMomentViewTranslation() {
        trackEvent("V2--动态--查看翻译");
    }

    /**
     * 点击 朋友圈 隐藏翻译
     */
    public static void clickMomentHideTranslation() {
        trackEvent("V2--动态--隐藏翻译");
    }

    /**
     * 点击 我的--编辑
     */
    public static void clickMineEdit() {
        trackEvent("V2--我的--编辑");
    }

    /**
     * 点击 我的--个人信息
     */
    public static void clickMinePersonalInfo() {
        trackEvent("V2--我的--个人信息");
    }

    /**
     * 点击 我的--设置
     */
    public static void clickMineSettings() {
        trackEvent("V2--我的--设置");
    }

    /**
     * 点击 关于我们_小版本
     */
    public static void clickAboutUsSmallVersion() {
        // These update-related labels use underscores and no version prefix, so they group apart
        // from the dash-separated labels.
        trackEvent("关于我们_小版本");
    }

    /**
     * 点击 版本升级_关闭
     */
    public static void clickVersionUpgradeClose() {
        trackEvent("版本升级_关闭");
    }

    /**
     * 点击 版本升级_升级
     */
    public static void clickVersionUpgradeUpgrade() {
        trackEvent("版本升级_升级");
    }

    /**
     * 点击 弹窗_升级
     */
    public static void clickPopupUpgrade() {
        trackEvent("弹窗_升级");
    }

    /**
     * 点击 爆光
     */
    public static void clickChatBurst() {
        // Chat "爆光" actions (open, close, buy, top up, user) each report independently; the labels
        // carry no link between them, so any funnel has to be derived from their counts.
        trackEvent("V2--聊天--爆光");
    }

    /**
     * 点击 爆光—关闭
     */
    public static void clickChatBurstClose() {
        trackEvent("V2--聊天--爆光--关闭");
    }

    /**
     * 点击 爆光—购买
     */
    public static void clickChatBurstBuy() {
        trackEvent("V2--聊天--爆光--购买");
    }

    /**
     * 点击 爆光—充值
     */
    public static void clickChatBurstTopUp() {
        trackEvent("V2--聊天--爆光--充值");
    }

    /**
     * 点击 —爆光用户
     */
    public static void clickChatBurstUser() {
        trackEvent("V2--聊天--爆光用户");
    }

    /**
     * 点击 聊天--消息
     */
    public static void clickChatMessage() {
        trackEvent("V2--聊天--消息");
    }

    /**
     * 点击 聊天--消息--用户列表
     */
    public static void clickChatMessageUserList() {
        trackEvent("V2--聊天--消息--用户列表");
    }

    /**
     * 点击 聊天--好友申请
     */
    public static void clickChatFriendRequest() {
        trackEvent("V2--聊天--好友申请");
    }

    /**
     * 点击 聊天--访客
     */
    public static void clickChatVisitor() {
        trackEvent("V2--聊天--访客");
    }

    /**
     * 点击 聊天--喜欢我
     */
    public static void clickChatLike() {
        trackEvent("V2--聊天--喜欢我");
    }

    /**
     * 点击 聊天--系统消息
     */
    public static void clickChatSystemMessage() {
        trackEvent("V2--聊天--系统消息");
    }

    /**
     * 点击 聊天--好友列表
     */
    public static void clickChatFriendList() {
        trackEvent("V2--聊天--好友列表");
    }

    /**
     * 点击 聊天--添加好友
     */
    public static void clickChatAddFriend() {
        trackEvent("V2--聊天--添加好友");
    }

    /**
     * 点击 聊天--搜索好友
     */
    public static void clickChatSearchFriend() {
        trackEvent("V2--聊天--搜索好友");
    }

    /**
     * 点击 消息轮播
     */
    public static void clickMessageCarousel() {
        trackEvent("V2--消息--轮播");
    }

    /**
     * 点击 访客--个人信息
     */
    public static void clickVisitorPersonalInfo() {
        trackEvent("V2--访客--个人信息");
    }

    /**
     * 点击 访客--个人信息--发消息
     */
    public static void clickVisitorPersonalInfoSendMessage() {
        trackEvent("V2--访客--个人信息--发消息");
    }

    /**
     * 点击 访客--个人信息--HI
     */
    public static void clickVisitorPersonalInfoHi() {
        trackEvent("V2--访客--个人信息--HI");
    }

    /**
     * 点击 访客--个人信息--上一个
     */
    public static void clickVisitorPersonalInfoPrevious() {
        trackEvent("V2--访客--个人信息--上一个");
    }

    /**
     * 点击 访客--个人信息--下一个
     */
    public static void clickVisitorPersonalInfoNext() {
        trackEvent("V2--访客--个人信息--下一个");
    }

    /**
     * 点击 好友申请--加好友
     */
    public static void clickFriendRequestAddFriend() {
        trackEvent("V2--好友申请--加好友");
    }

    /**
     * 点击 喜欢我--个人信息
     */
    public static void clickLikeMePersonalInfo() {
        trackEvent("V2--喜欢我--个人信息");
    }

    /**
     * 点击 喜欢我-个人信息--聊天
     */
    public static void clickLikeMePersonalInfoChat() {
        trackEvent("V2--喜欢我--个人信息--聊天");
    }

    /**
     * 点击 喜欢我-个人信息--不喜欢
     */
    public static void clickLikeMePersonalInfoDislike() {
        trackEvent("V2--喜欢我--个人信息--不喜欢");
    }

    /**
     * 点击 喜欢我-个人信息--喜欢
     */
    public static void clickLikeMePersonalInfoLike() {
        trackEvent("V2--喜欢我--个人信息--喜欢");
    }

    /**
     * 点击 喜欢我--喜欢
     */
    public static void clickLikeMeLike() {
        trackEvent("V2--喜欢我--喜欢");
    }

    /**
     * 点击 喜欢我--VIP
     */
    public static void clickLikeMeVip() {
        trackEvent("V2--喜欢我--VIP");
    }

    /**
     * 点击 喜欢我--右滑删除
     */
    public static void clickLikeMeSwipeDelete() {
        trackEvent("V2--喜欢我--右滑删除");
    }

    /**
     * 点击 个人信息--总量
     */
    public static void clickPersonalInfoTotal() {
        // The four "总量" labels are plain single events; the word total is part of the label, and
        // nothing here sums other events into them.
        trackEvent("V2--个人信息--总量");
    }

    /**
     * 点击 个人信息--聊天--总量
     */
    public static void clickPersonalInfoChatTotal() {
        trackEvent("V2--个人信息--聊天--总量");
    }

    /**
     * 点击 个人信息--HI--总量
     */
    public static void clickPersonalInfoHiTotal() {
        trackEvent("V2--个人信息--HI--总量");
    }

    /**
     * 点击 个人信息--发送--总量
     */
    public static void clickPersonalInfoSendTotal() {
        trackEvent("V2--个人信息--发送--总量");
    }

    /**
     * 点击 聊天窗口--翻译
     */
    public static void clickChatWindowTranslate() {
        trackEvent("V2--聊天窗口--翻译");
    }

    /**
     * 点击 聊天窗口--语言
     */
    public static void clickChatWindowLanguage() {
        trackEvent("V2--聊天窗口--语言");
    }

    /**
     * 点击 聊天窗口--图片
     */
    public static void clickChatWindowImage() {
        trackEvent("V2--聊天窗口--图片");
    }

    /**
     * 点击 聊天窗口--拍照
     */
    public static void clickChatWindowCamera() {
        trackEvent("V2--聊天窗口--拍照");
    }

    /**
     * 点击 聊天窗口--视频
     */
    public static void clickChatWindowVideo() {
        trackEvent("V2--聊天窗口--视频");
    }

    /**
     * 点击 聊天窗口--表情
     */
    public static void clickChatWindowEmoji() {
        trackEvent("V2--聊天窗口--表情");
    }

    /**
     * 点击 聊天窗口--礼物
     */
    public static void clickChatWindowGift() {
        trackEvent("V2--聊天窗口--礼物");
    }

    /**
     * 点击 聊天窗口--发送
     */
    public static void clickChatWindowSend() {
        trackEvent("V2--聊天窗口--发送");
    }

    /**
     * 点击 聊天窗口--更多
     */
    public static void clickChatWindowMore() {
        trackEvent("V2--聊天窗口--更多");
    }

    /**
     * 点击 聊天窗口--拉黑
     */
    public static void clickChatWindowBlock() {
        // Blocking from the chat window and removing from the blacklist (next method and the
        // settings one) use different labels, so adds and removals are counted separately.
        trackEvent("V2--聊天窗口--拉黑");
    }

    /**
     * 点击 聊天--黑名单--移除黑名单
     */
    public static void clickChatBlacklistRemove() {
        // A blacklist removal is reported with a different label depending on the screen; this
        // chat one and clickSettingsBlacklistRemove must not be merged without merging their
        // report history.
        trackEvent("V2--聊天--黑名单--移除黑名单");
    }

    /**
     * 点击 聊天窗口--举报此人
     */
    public static void clickChatWindowReport() {
        trackEvent("V2--聊天窗口--举报此人");
    }

    /**
     * 点击 聊天窗口--清空聊天记录
     */
    public static void clickChatWindowClearHistory() {
        trackEvent("V2--聊天窗口--清空聊天记录");
    }

    /**
     * 点击 聊天窗口--备注
     */
    public static void clickChatWindowNote() {
        trackEvent("V2--聊天窗口--备注");
    }

    /**
     * 点击 聊天窗口--头像
     */
    public static void clickChatWindowAvatar() {
        trackEvent("V2--聊天窗口--头像");
    }

    /**
     * 点击 聊天窗口--删除好友
     */
    public static void clickChatWindowDeleteFriend() {
        trackEvent("V2--聊天窗口--删除好友");
    }

    /**
     * 点击 聊天窗口--信息翻译
     */
    public static void clickChatWindowTranslateInfo() {
        trackEvent("V2--聊天窗口--信息翻译");
    }

    /**
     * 点击 广场--关注
     */
    public static void clickSquareFollow() {
        // The square labels group by prefix, so the three notice filters and the clear action
        // appear as children of the interaction notice entry in reports.
        trackEvent("V2--广场--关注");
    }

    /**
     * 点击 广场--社区
     */
    public static void clickSquareCommunity() {
        trackEvent("V2--广场--社区");
    }

    /**
     * 点击 广场--互动通知
     */
    public static void clickSquareInteractionNotice() {
        trackEvent("V2--广场--互动通知");
    }

    /**
     * 点击 广场--互动通知--打赏
     */
    public static void clickSquareNoticeReward() {
        trackEvent("V2--广场--互动通知--打赏");
    }

    /**
     * 点击 广场--互动通知--评论
     */
    public static void clickSquareNoticeComment() {
        trackEvent("V2--广场--互动通知--评论");
    }

    /**
     * 点击 广场--互动通知--点赞
     */
    public static void clickSquareNoticeLike() {
        trackEvent("V2--广场--互动通知--点赞");
    }

    /**
     * 点击 广场--互动通知--清空
     */
    public static void clickSquareNoticeClear() {
        trackEvent("V2--广场--互动通知--清空");
    }

    /**
     * 点击 广场--发布
     */
    public static void clickSquarePublish() {
        trackEvent("V2--广场--发布");
    }

    /**
     * 点击 广场--发布--所在位置
     */
    public static void clickSquarePublishLocation() {
        trackEvent("V2--广场--发布--所在位置");
    }

    /**
     * 点击 寻缘--喜欢
     */
    public static void clickSeekLike() {
        // Seek button taps use the "V2--" prefix, while the swipe gestures below have none, so a
        // button like and a right swipe are reported as unrelated events.
        trackEvent("V2--寻缘--喜欢");
    }

    /**
     * 点击 寻缘--不喜欢
     */
    public static void clickSeekDislike() {
        trackEvent("V2--寻缘--不喜欢");
    }

    /**
     * 点击 寻缘--爆灯
     */
    public static void clickSeekFlirt() {
        trackEvent("V2--寻缘--爆灯");
    }

    /**
     * 点击 寻缘--撤销
     */
    public static void clickSeekRevoke() {
        trackEvent("V2--寻缘--撤销");
    }

    /**
     * 点击 寻缘--爆光
     */
    public static void clickSeekSpotlight() {
        trackEvent("V2--寻缘--爆光");
    }

    /**
     * 点击 寻缘--开始聊天
     */
    public static void clickSeekStartChat() {
        trackEvent("V2--寻缘--开始聊天");
    }

    /**
     * 点击 寻缘--继续寻缘
     */
    public static void clickSeekContinue() {
        trackEvent("V2--寻缘--继续寻缘");
    }

    /**
     * 滑动 寻缘--左滑
     */
    public static void seekSwipeLeft() {
        // Swipe gestures report separately from the like and dislike buttons; a caller that also
        // fires clickSeekLike for a right swipe would count one action twice.
        trackEvent("寻缘--左滑");
    }

    /**
     * 滑动 寻缘--右滑
     */
    public static void seekSwipeRight() {
        trackEvent("寻缘--右滑");
    }

    /**
     * 点击 寻缘--个人信息
     */
    public static void clickSeekPersonalInfo() {
        // The personal-info variants of like, dislike and 爆灯 use their own labels, separate from
        // the main seek buttons above.
        trackEvent("V2--寻缘--个人信息");
    }

    /**
     * 点击 寻缘--个人信息--不喜欢
     */
    public static void clickSeekPersonalInfoDislike() {
        trackEvent("V2--寻缘--个人信息--不喜欢");
    }

    /**
     * 点击 寻缘--个人信息--喜欢
     */
    public static void clickSeekPersonalInfoLike() {
        trackEvent("V2--寻缘--个人信息--喜欢");
    }

    /**
     * 点击 寻缘--个人信息--爆灯
     */
    public static void clickSeekPersonalInfoFlirt() {
        trackEvent("V2--寻缘--个人信息--爆灯");
    }

    /**
     * 点击 寻缘--个人信息--发消息
     */
    public static void clickSeekPersonalInfoSend() {
        trackEvent("V2--寻缘--个人信息--发消息");
    }

    /**
     * 点击 设置--修改密码
     */
    public static void clickSettingsChangePassword() {
        trackEvent("V2--设置--修改密码");
    }

    /**
     * 点击 设置--修改密码--确定
     */
    public static void clickSettingsChangePasswordConfirm() {
        trackEvent("V2--设置--修改密码--确定");
    }

    /**
     * 点击 设置--手机
     */
    public static void clickSettingsPhone() {
        trackEvent("V2--设置--手机");
    }

    /**
     * 点击 设置--黑名单
     */
    public static void clickSettingsBlacklist() {
        trackEvent("V2--设置--黑名单");
    }

    /**
     * 点击 设置--黑名单--移除黑名单
     */
    public static void clickSettingsBlacklistRemove() {
        trackEvent("V2--设置--黑名单--移除黑名单");
    }

    /**
     * 点击 设置--软件语言
     */
    public static void clickSettingsSoftwareLanguage() {
        trackEvent("V2--设置--软件语言");
    }

    /**
     * 点击 设置--我的语言
     */
    public static void clickSettingsMyLanguage() {
        trackEvent("V2--设置--我的语言");
    }

    /**
     * 点击 设置--关于我们
     */
    public static void clickSettingsAboutUs() {
        trackEvent("V2--设置--关于我们");
    }

    /**
     * 点击 设置--用户反馈
     */
    public static void clickSettingsFeedback() {
        trackEvent("V2--设置--用户反馈");
    }

    /**
     * 点击 设置--用户反馈--提交
     */
    public static void clickSettingsFeedbackSubmit() {
        trackEvent("V2--设置--用户反馈--提交");
    }

    /**
     * 点击 设置--退出
     */
    public static void clickSettingsLogout() {
        // The logout label is sent like any other event; nothing here waits for delivery, so
        // whether it is reported before the session ends depends on StatService.
        trackEvent("V2--设置--退出");
    }

    /**
     * 统计页面开始
     */
    public static void onPageStart(Context activity, String pageName) {
        // Passes the Context and name straight through to StatService; the SDK pairs this with
        // onPageEnd by page name, so both calls should use the same string.
        StatService.onPageStart(activity, pageName);
    }

    /**
     * 统计页面结束
     */
    public static void onPageEnd(Context activity, String pageName) {
        // Should receive the same pageName used in onPageStart so the SDK can close the matching
        // page span.
        StatService.onPageEnd(activity, pageName);
    }

    /**
     * 设置渠道
     */
    public static void setAppChannel(Context context, String channel, boolean saveFile) {
        // Forwards channel and saveFile unchanged; the Context is the caller's here, not the
        // application instance used by trackEvent.
        StatService.setAppChannel(context, channel, saveFile);
    }

    /**
     * 采集自定义事件，事件名同时作为标签上报。
     */
    public static void trackEvent(String eventCategory) {
        // Sends the label as both event id and event label, so each label string is one event with
        // one tag. MyApp.getInstance() must already return the application instance, or the SDK
        // receives whatever it holds at that point.
        StatService.onEvent(MyApp.getInstance(), eventCategory, eventCategory);
    }
}
