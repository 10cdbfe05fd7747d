/*
 * Describes one tracking event: the feature area it belongs to (function), what happened
 * (eventName), how it is measured (eventType, unit, number), and context such as device id, app
 * version, channel, user id and country. The int and String constants are the allowed codes for
 * those fields, grouped under comments by feature. A caller picks a FUNCTION_TYPE_*, an
 * EVENT_NAME_* and an EVENT_TYPE_* and passes them with the measure and context to the single
 * constructor, which also fixes the system source. Finished events are gathered into the
 * buriedPointRequestInfos list of BuriedPointRequestWrapData.
 */
package com.melnetro.timi.data;

/**
 * All fields are public with no setters or checks; apart from system, every value comes in through
 * the constructor as given, so a code that does not fit its field is kept as is.
 */
public class BuriedPointRequestInfo {
    /**
     * function : 1
     * eventName : register
     * eventType : 1
     * version : 0.0.6
     * channel : debug
     * frequency : ~
     * createTime : 1532418121650
     * unit : 1
     * number : 2
     * system : 1
     * country : UkraineByGps
     */
    public int function;
    //注册模块
    public static final int FUNCTION_TYPE_REGISTER = 1;
    //完善信息模块
    public static final int FUNCTION_TYPE_COMPLETE = 2;
    //登录
    public static final int FUNCTION_TYPE_LOGIN = 3;
    //首页
    public static final int FUNCTION_TYPE_HOME = 4;
    //匹配
    public static final int FUNCTION_TYPE_MATCH = 5;
    //圈子
    public static final int FUNCTION_TYPE_CIRCLE= 6;
    //私密相册
    public static final int FUNCTION_TYPE_PRIVATE= 7;
    //聊天
    public static final int FUNCTION_TYPE_CHAT = 8;
    //邀请
    public static final int FUNCTION_TYPE_INVITE = 9;
    //支付
    public static final int FUNCTION_TYPE_PAY = 10;
    //启动
    public static final int FUNCTION_TYPE_START = 21;
    //普通退出
    public static final int FUNCTION_TYPE_EXIT = 22;
    //活动页面
    public static final int FUNCTION_TYPE_ACTIVITY = 23;
    //升级
    public static final int FUNCTION_TYPE_UPDATE = 24;
    /**
     * Holds one of the EVENT_NAME_* strings below. Every value in this class is distinct, so an
     * event can be told apart by name alone; keep new values distinct too. Some Java names differ
     * from their values, for example EVENT_NAME_START_WINDOW is desktopLoading, so search by value
     * when tracing stored data.
     */
    public String eventName;

    /**
     * 通用
     */
    //登录 注册区分
    public static final String EVENT_NAME_LOGIN_LOGIN = "login";
    //抠图
    //KKC抠图点击
    public static final String EVENT_NAME_HOME_CUT_KKC = "cutKKC";
    //首页抠图点击
    public static final String EVENT_NAME_HOME_CUT_HOMEPAGE = "cutHomePage";
    //CLS抠图点击
    public static final String EVENT_NAME_HOME_CUT_CLS = "cutCLS";
    //EA抠图点击
    public static final String EVENT_NAME_HOME_CUT_EA = "cutEA";
    //SA抠图点击
    public static final String EVENT_NAME_HOME_CUT_SA = "cutSA";
    //RESTS抠图点击
    public static final String EVENT_NAME_HOME_CUT_RESTS = "cutRESTS";
    //乌克兰抠图
    public static final String EVENT_NAME_HOME_CUT_UKRAINE = "cutUkraine";
    //匹配
    //匹配喜欢
    public static final String EVENT_NAME_MATCH_LIKE = "like";
    //匹配不喜欢
    public static final String EVENT_NAME_MATCH_DO_NOT_LIKE = "doNotLike";
    //撤销
    public static final String EVENT_NAME_MATCH_UNDO = "undo";
    //确定撤销
    public static final String EVENT_NAME_MATCH_UNDO_OK = "undoOk";
    //配对成功
    public static final String EVENT_NAME_MATCH_LIKED_PAIRING = "likedPairing";
    //双方配对成功
    public static final String EVENT_NAME_MATCH_SIDES_LIKED_PAIRING = "sidesLikedPairing";

    //圈子
    //首页圈子入口点击
    public static final String EVENT_NAME_CIRCLE_HOME_CIRCLE_CLICK = "homeCircleClick";
    //发表动态点击
    public static final String EVENT_NAME_CIRCLE_PUB_DYNAMIC_IN = "pubDynamicIn";
    //动态点赞
    public static final String EVENT_NAME_CIRCLE_DYNAMIC_STATE_LIKE = "dynamicStateLike";
    //自己发布动态入口点击
    public static final String EVENT_NAME_CIRCLE_MY_PUB_DYNAMIC_IN = "myPubDynamicIn";
    //发表一级评论点击
    public static final String EVENT_NAME_CIRCLE_DYNAMIC_STATE_ONE_COMMENT = "dynamicStateOneComment";
    //发表二级评论点击
    public static final String EVENT_NAME_CIRCLE_DYNAMIC_STATE_SECOND_COMMENT = "dynamicStateSecondComment";
    //打赏成功
    public static final String EVENT_NAME_CIRCLE_DYNAMIC_STATE_REWARD_SUCCESSFUL = "dynamicStateRewardSuccessful";
    //打赏失败
    public static final String EVENT_NAME_CIRCLE_DYNAMIC_STATE_REWARD_FAILURE = "dynamicStateRewardFailure";
    //分享评论
    public static final String EVENT_NAME_CIRCLE_DYNAMIC_SHARE_COMMENT = "dynamicShareComment";
    //发布类型
    public static final String EVENT_NAME_CIRCLE_PUBLISH_COMMON = "publishCommon";
    /**
     * Together with publishCommon, one of these three values records what kind of content a circle
     * post held.
     */
    public static final String EVENT_NAME_CIRCLE_PUBLISH_IMAGE = "publishImage";
    public static final String EVENT_NAME_CIRCLE_PUBLISH_VIDEO = "publishVideo";
    //播放
    public static final String EVENT_NAME_CIRCLE_VIDEO_PLAY = "videoPlay";
    /**
     * A separate value from videoPlay, so plays under this name and plain plays are counted apart.
     */
    public static final String EVENT_NAME_CIRCLE_VIDEO_PLAY_WIFI = "videoPlayWifi";
    //点击圈子入口点击
    public static final String EVENT_NAME_CIRCLE_TAB_CIRCLE_CLICK = "tabCircleClick";
    //圈子停留时长
    public static final String EVENT_NAME_CIRCLE_CIRCLE_STAY = "circleStay";

    //私密照片
        //私照入口
    public static final String EVENT_NAME_PRIVATE_PHOTOS_CLICK = "privatePhotosClick";
        //私照锁定
    public static final String EVENT_NAME_PRIVATE_PHOTOS_LOCK = "privatePhotosLock";
        //取消
    public static final String EVENT_NAME_PRIVATE_PHOTOS_CANCEL = "privatePhotosCancel";
        //解锁
    public static final String EVENT_NAME_PRIVATE_PHOTOS_RELEASE = "privatePhotosRelease";
        //确认
    public static final String EVENT_NAME_PRIVATE_PHOTOS_OK = "privatePhotosOk";

    //聊天
    //间接聊天入口点击
    public static final String EVENT_NAME_CHAT_CHAT_USER = "chatUser";
    //发送文字
    public static final String EVENT_NAME_CHAT_INFO_TEXT = "infoText";
    //发送音频
    public static final String EVENT_NAME_CHAT_INFO_VOICE = "infoVoice";
    //发送视频
    public static final String EVENT_NAME_CHAT_INFO_VIDEO = "infoVideo";
    //退出聊天对话框 单向（没相互发过消息）
    public static final String EVENT_NAME_CHAT_EXIT_APP_INFO_ONE_WAY = "infoOneWay";
    //退出聊天对话框 双方相互发过消息
    public static final String EVENT_NAME_CHAT_EXIT_APP_INFO_BOTH_WAY = "infoBothWay";

    //注册登录
    //启动弹窗点击
    public static final String EVENT_NAME_START_WINDOW = "desktopLoading";
    //推送弹窗点击
    public static final String EVENT_NAME_START_PUSH = "pushLoading";
    //Facebook注册 登陆次数
    public static final String EVENT_NAME_LOGIN_FACEBOOK_REGISTER_COUNT = "faceBookRegisterCount";
    /**
     * Each login provider has a register value and a login value, so sign-ups and sign-ins through
     * the same provider are counted apart.
     */
    public static final String EVENT_NAME_LOGIN_FACEBOOK_LOGIN_COUNT = "faceBookLoginCount";
    //QQ注册 登陆
    public static final String EVENT_NAME_LOGIN_QQ_REGISTER_COUNT = "qqRegisterCount";
    public static final String EVENT_NAME_LOGIN_QQ_LOGIN_COUNT = "qqLoginCount";
    //微信注册 登陆次数
    public static final String EVENT_NAME_LOGIN_WEIXIN_REGISTER_COUNT = "weixinRegisterCount";
    public static final String EVENT_NAME_LOGIN_WEIXIN_LOGIN_COUNT = "weixinLoginCount";
    //微博注册 登陆次数
    public static final String EVENT_NAME_LOGIN_WEIBO_REGISTER_COUNT = "weiboRegisterCount";
    public static final String EVENT_NAME_LOGIN_WEIBO_LOGIN_COUNT = "weiboLoginCount";
    //谷歌注册 登陆次数
    public static final String EVENT_NAME_LOGIN_GOOGLE_REGISTER_COUNT = "googleRegisterCount";
    public static final String EVENT_NAME_LOGIN_GOOGLE_LOGIN_COUNT = "googleLoginCount";
    //twitter注册 登陆次数
    public static final String EVENT_NAME_LOGIN_TWITTER_REGISTER_COUNT = "twitterRegisterCount";
    /**
     * The Twitter pair uses twitterLoginClick as its login value where the other providers use a
     * LoginCount value; match this exact string when grouping login events.
     */
    public static final String EVENT_NAME_LOGIN_TWITTER_LOGIN_CLICK = "twitterLoginClick";
    //设置密码登陆
    public static final String EVENT_NAME_REGISTER_SET_PASSWORD_LOGIN = "setPassWordLogin";
    //邮箱登录 注册
    public static final String EVENT_NAME_REGISTER_PHONE_SEND_PHONE_CODE = "sendPhoneCode";
    /**
     * Phone and email each have a send value and a Regain value; all four strings differ, so phone
     * and email code requests never mix.
     */
    public static final String EVENT_NAME_REGISTER_PHONE_SEND_EMAIL_CODE = "sendEmailCode";
    public static final String EVENT_NAME_REGISTER_PHONE_SEND_PHONE_CODE_REGAIN = "sendPhoneCodeRegain";
    public static final String EVENT_NAME_REGISTER_PHONE_SEND_EMAIL_CODE_REGAIN = "sendEmailCodeRegain";
    //app 启动页启动
    public static final String EVENT_NAME_REGISTER_APP_START = "appStart";
    //app 引导页启动
    public static final String EVENT_NAME_REGISTER_APP_START_BOOT_PAGE = "appStartBootPage";

    //完善信息
    public static final String EVENT_NAME_COMPLETE_PERFECTION_LOGIN = "perfectionLogin";
    /**
     * Events under the profile completion step, the area FUNCTION_TYPE_COMPLETE names.
     */
    public static final String EVENT_NAME_COMPLETE_UPLOAD_HEAD_PORTRAIT = "uploadHeadPortrait";
    public static final String EVENT_NAME_COMPLETE_INVITER_ID = "inviterID";
    //首页界面
    public static final String EVENT_NAME_HOME_HOMEPAGE = "homePage";
    /**
     * Names ending in Stay, such as homePageStay, searchEdgeStay and circleStay, read as time
     * spent; nothing in this class ties them to EVENT_TYPE_DURATION or UNIT_TYPE_DURATION, so the
     * caller must pass those itself.
     */
    public static final String EVENT_NAME_HOME_HOME_PAGE_STAY = "homePageStay";
    //匹配
    public static final String EVENT_NAME_MATCH_GO_ON_SEARCH_EDGE = "goOnSearchEdge";
    public static final String EVENT_NAME_MATCH_SEARCH_EDGE_CLICK = "searchEdgeClick";
    public static final String EVENT_NAME_MATCH_SEARCH_EDGE_STAY = "searchEdgeStay";
    public static final String EVENT_NAME_MATCH_CLICK_TALK = "clickTalk";
    public static final String EVENT_NAME_MATCH_EXPOSURE_CLICK = "exposureClick";
    public static final String EVENT_NAME_MATCH_EXPOSURE_PAY = "exposurePay";

    public static final String EVENT_NAME_MATCH_SLIDE = "slide";

        //邀请
    public static final String EVENT_NAME_INVITE_SHARE_LINK = "shareLink";
        //充值界面
    public static final String EVENT_NAME_PAY_PAY = "pay";

    /**
     * Payments are split by feature into separate values next to plain pay; no single value covers
     * them all, so payment totals must gather each one.
     */
    public static final String EVENT_NAME_PAY_LIGHT_VIP_PAY = "lightVipPay";
    public static final String EVENT_NAME_PAY_MY_VIP_PAID = "myVipPaid";
    public static final String EVENT_NAME_PAY_PRIVATE_PHOTOS_PAID = "privatePhotosPaid";
    public static final String EVENT_NAME_PAY_VIDEO_PAID = "videoPaid";
    public static final String EVENT_NAME_PAY_LIKE_PAID = "likePaid";
    public static final String EVENT_NAME_PAY_DYNAMIC_PAID = "dynamicPaid";
    public static final String EVENT_NAME_PAY_EXPOSURE_PAID = "exposurePaid";
    public static final String EVENT_NAME_PAY_PRIVATE_PAID = "privatePaid";
    public static final String EVENT_NAME_PAY_CASH_PAY = "cashPay";
    public static final String EVENT_NAME_PAY_BACKOUT_VIP_PAY = "backoutVipPay";
    public static final String EVENT_NAME_PAY_DRILL_PAY = "drillPay";

    //退出
    public static final String EVENT_NAME_EXIT_APP = "exitApp";
    //版本升级
    public static final String EVENT_NAME_UPDATE_VERSION_SAMLL_UPGRADE = "versionSmall";
    /**
     * Upgrade prompts are split by size: one small value, a middle pair for closing and upgrading,
     * and one big value.
     */
    public static final String EVENT_NAME_UPDATE_VERSION_MIDDLE_CLOSE = "versionMiddleClose";
    public static final String EVENT_NAME_UPDATE_VERSION_MIDDLE_UPGRADE = "versionMiddleUpgrade";
    public static final String EVENT_NAME_UPDATE_VERSION_BIG_UPGRADE = "versionBigUpgrade";

    //活动页面统计
    public static final String EVENT_NAME_ACTIVITY_CLICK = "activityClick";
    public static final String EVENT_NAME_ACTIVITY_CLOSE = "activityClose";



    /**
     * eventType : 1
     * 埋点事件类型 0事件 1点击 2曝光 3时长
     */
    public int eventType;
    /**
     * The code 0 listed in the comment above has no constant here; only the click, exposure and
     * duration types are named.
     */
    public static final int EVENT_TYPE_CLICK = 1;
    public static final int EVENT_TYPE_EXPOSURE = 2;
    public static final int EVENT_TYPE_DURATION = 3;


    public String imei;
    /**
     * version : 0.0.6
     */
    public String version;
    /**
     * channel : debug
     */
    public String channel;
    /**
     * frequency : ~
     */
    public String frequency;
    /**
     * createTime : 1532418121650
     */
    public Long createTime;

    /**
     * 用户ID未注册是null
     */
    public String TimiId;
    /**
     *
     * 单位：1.大小  2.时间
     */
    public int unit;
    /**
     * unit decides how number is read: with UNIT_TYPE_SIZE it is a size, with UNIT_TYPE_DURATION a
     * time in seconds, so unit 2 with number 30 records thirty seconds. number is an int, so it
     * tops out at 2147483647.
     */
    public static final int UNIT_TYPE_SIZE = 1;
    public static final int UNIT_TYPE_DURATION = 2;

    /**
     * number : 2
     * 大小/时间戳(秒)
     */
    public int number;
    /**
     * system : 1
     * 系统来源 1，安卓
     */
    public int system;
    /**
     * The constructor always writes this into system, so every instance built through it reports
     * source 1; there is no parameter to choose another.
     */
    public static final int SYSTEM_TYPE= 1;
    /**
     * country : UkraineByGps
     */
    public String country;

    /**
     * Takes twelve values in field order with system left out. Neighbouring parameters share
     * types, the four Strings imei to frequency and the ints unit and number, so swapped arguments
     * still compile. createTime is a boxed Long and TimiId a String, and both are stored even when
     * null, as TimiId is before registration.
     */
    public BuriedPointRequestInfo(int function, String eventName, int eventType,
                                  String imei, String version, String channel,
                                  String frequency, Long createTime, String TimiId,
                                  int unit, int number, String country) {
        this.function = function;
        this.eventName = eventName;
        this.eventType = eventType;
        this.imei = imei;
        this.version = version;
        this.channel = channel;
        this.frequency = frequency;
        this.createTime = createTime;
        this.TimiId = TimiId;
        this.unit = unit;
        this.number = number;
        this.system = SYSTEM_TYPE;
        this.country = country;
    }
}
