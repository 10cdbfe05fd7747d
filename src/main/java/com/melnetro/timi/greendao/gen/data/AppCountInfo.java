/*
 * Holds a plain mutable bean: a nullable Long key, a String time key, two long timestamps, 113 int
 * fields and six String fields, each reachable through a getter and setter that store and return
 * the value unchanged. Three constructors cover an empty object, one carrying only time, and a
 * full one that takes all 123 fields as positional arguments. No method validates, clamps, copies
 * or combines values, so every rule about ranges, increments and which fields belong together
 * lives with the callers.
 */
package com.melnetro.timi.greendao.gen.data;

/**
 * One row of the usage counters (table APP_COUNT_INFO), one row per day key in {@link #time}.
 * Field order is the column order of AppCountInfoDao.
 */
public class AppCountInfo {
    /**
     * Boxed Long so it can hold null, which the no-argument and time-only constructors leave it
     * as; a primitive long would start at 0 instead.
     */
    private Long id;
    /**
     * Stays null after the no-argument constructor and is the only field the single-argument
     * constructor sets.
     */
    private String time;
    /**
     * Primitive long, so it starts at 0 and can never be null; nothing here fixes a unit or checks
     * that it is positive.
     */
    private long timeStamp;
    /**
     * Independent of timeStamp; no code here derives one from the other, so each must be set on
     * its own.
     */
    private long timeStamp1H;
    /**
     * First of 113 int fields running through versionBigUpgrade; all start at 0 and accept any
     * int. A caller that adds one with set(get() + 1) on 2147483647 stores -2147483648, since int
     * addition wraps.
     */
    private int pushLoading;
    private int countNotifyNoSplash;
    private int appStart;
    private int countAllNoSplash;
    private int homePage;
    private int cutHomePage;
    /**
     * Kept as an int like its counter neighbours; nothing in this class marks it as different or
     * fixes a unit for it.
     */
    private int homePageStay;
    private int searchEdgeClick;
    private int matchSuccessCount;
    private int searchEdgeStay;
    private int doNotLike;
    /**
     * The accessors for this field are getLike and setLike, so search by those names when tracing
     * writes.
     */
    private int like;
    private int exposureClick;
    private int exposurePay;
    private int slide;
    private int undo;
    private int undoOk;
    private int clickTalk;
    private int goOnSearchEdge;
    private int likedPairing;
    private int sidesLikedPairing;
    private int homeCircleClick;
    private int tabCircleClick;
    /**
     * Same int type and 0 default as the surrounding fields; any scale a caller gives it is not
     * recorded here.
     */
    private int circleStay;
    private int messagePushClickCount;
    private int messageTabSelectCount;
    private int messageTabShowDuration;
    private int meTabSelectCount;
    /**
     * The next six fields share the cut prefix and are stored like every other int: default 0, no
     * bounds.
     */
    private int cutUkraine;
    private int cutEA;
    private int cutKKC;
    private int cutCLS;
    private int cutSA;
    private int cutRESTS;
    private int homeTabHiClickCount;
    private int circleWorldActionCount;
    private int circleFriendsActionCount;
    private int dynamicStateLike;
    private int dynamicStateOneComment;
    private int dynamicStateSecondComment;
    private int circleCommentLikeCount;
    private int dynamicShareComment;
    private int dynamicStateRewardSuccessful;
    private int dynamicStateRewardFailure;
    private int privatePhotosClick;
    private int privatePhotosCancel;
    private int privatePhotosOk;
    private int circlePrivatePhotoUnlockCount;
    private int infoText;
    private int infoVoice;
    private int infoVideo;
    private int chatUser;
    /**
     * Because the field name itself starts with set, its accessors come out as getSetPassWordLogin
     * and setSetPassWordLogin.
     */
    private int setPassWordLogin;
    private int appStartBootPage;
    private int phoneOrEmailRegisterCount;
    private int qqLoginCount;
    private int qqRegisterCount;
    private int weixinLoginCount;
    private int weixinRegisterCount;
    private int weiboLoginCount;
    private int weiboRegisterCount;
    private int faceBookLoginCount;
    private int faceBookRegisterCount;
    /**
     * Named with Click where the neighbouring sign-in fields end in Count; the accessors keep that
     * spelling, so search by the exact name.
     */
    private int twitterLoginClick;
    private int twitterRegisterCount;
    private int googleLoginCount;
    private int googleRegisterCount;
    private int registerAndCompleteInfoSelectSimpleCountryCount;
    private int uploadHeadPortrait;
    /**
     * Declared int like its neighbours, so it starts at 0 and can never be null.
     */
    private int inviterID;
    private int pubDynamicIn;
    private int myPubDynamicIn;
    private int publicCircleEnterFromPersonalInfo;
    private int publicCircleResultSuccessCount;
    private int publicCircleResultCancelCount;
    private int publishCommon;
    private int publishImage;
    private int publishVideo;
    private int privatePhotosRelease;
    private int privatePhotosLock;
    private int videoPlay;
    private int circleVideoPlayNoWifiDuration;
    private int circleVideoPlayWifiCount;
    private int videoPlayWifi;
    private int registerStepLanguageAndCitizenship;
    private int registerStepCompleteInfo;
    private int sendPhoneCode;
    private int sendPhoneCodeRegain;
    private int sendEmailCode;
    private int sendEmailCodeRegain;
    private int registerStepVerifyCode;
    private int registerStepLogin;
    private int shareLink;
    private int login;
    private int perfectionLogin;
    private int likePaid;
    private int exposurePaid;
    private int privatePhotosPaid;
    private int videoPaid;
    private int myVipPaid;
    private int privatePaid;
    private int backoutVipPay;
    private int lightVipPay;
    private int dynamicPaid;
    private int pay;
    private int drillPay;
    private int cashPay;
    private int activityClick;
    private int activityClose;
    private int versionSmall;
    private int versionMiddleClose;
    private int versionMiddleUpgrade;
    private int versionBigUpgrade;
    /**
     * First of the String fields; unlike the int fields above they start as null, so readers must
     * expect null until a setter or the full constructor fills them.
     */
    private String imei;
    private String version;
    private String system;
    private String channel;
    private String country;
    /**
     * The only field that is not private, so code can read or write it directly as well as through
     * getTimiId and setTimiId; both routes touch the same field.
     */
    public String TimiId;

    /**
     * Leaves every reference field null and every number at 0.
     */
    public AppCountInfo() {
    }

    /**
     * Sets only time; id stays null, the two timestamps and all int fields stay 0, and the
     * remaining strings stay null.
     */
    public AppCountInfo(String time) {
        this.time = time;
    }

    /**
     * Takes all 123 fields in declaration order. Since most arguments are int, swapping two
     * neighbours such as doNotLike and like still compiles and silently stores each value in the
     * other field, so a call site must follow this order exactly.
     */
    public AppCountInfo(Long id, String time, long timeStamp, long timeStamp1H, int pushLoading,
            int countNotifyNoSplash, int appStart, int countAllNoSplash, int homePage,
            int cutHomePage, int homePageStay, int searchEdgeClick, int matchSuccessCount,
            int searchEdgeStay, int doNotLike, int like, int exposureClick, int exposurePay,
            int slide, int undo, int undoOk, int clickTalk, int goOnSearchEdge, int likedPairing,
            int sidesLikedPairing, int homeCircleClick, int tabCircleClick, int circleStay,
            int messagePushClickCount, int messageTabSelectCount, int messageTabShowDuration,
            int meTabSelectCount, int cutUkraine, int cutEA, int cutKKC, int cutCLS, int cutSA,
            int cutRESTS, int homeTabHiClickCount, int circleWorldActionCount,
            int circleFriendsActionCount, int dynamicStateLike, int dynamicStateOneComment,
            int dynamicStateSecondComment, int circleCommentLikeCount, int dynamicShareComment,
            int dynamicStateRewardSuccessful, int dynamicStateRewardFailure, int privatePhotosClick,
            int privatePhotosCancel, int privatePhotosOk, int circlePrivatePhotoUnlockCount,
            int infoText, int infoVoice, int infoVideo, int chatUser, int setPassWordLogin,
            int appStartBootPage, int phoneOrEmailRegisterCount, int qqLoginCount,
            int qqRegisterCount, int weixinLoginCount, int weixinRegisterCount, int weiboLoginCount,
            int weiboRegisterCount, int faceBookLoginCount, int faceBookRegisterCount,
            int twitterLoginClick, int twitterRegisterCount, int googleLoginCount,
            int googleRegisterCount, int registerAndCompleteInfoSelectSimpleCountryCount,
            int uploadHeadPortrait, int inviterID, int pubDynamicIn, int myPubDynamicIn,
            int publicCircleEnterFromPersonalInfo, int publicCircleResultSuccessCount,
            int publicCircleResultCancelCount, int publishCommon, int publishImage,
            int publishVideo, int privatePhotosRelease, int privatePhotosLock, int videoPlay,
            int circleVideoPlayNoWifiDuration, int circleVideoPlayWifiCount, int videoPlayWifi,
            int registerStepLanguageAndCitizenship, int registerStepCompleteInfo, int sendPhoneCode,
            int sendPhoneCodeRegain, int sendEmailCode, int sendEmailCodeRegain,
            int registerStepVerifyCode, int registerStepLogin, int shareLink, int login,
            int perfectionLogin, int likePaid, int exposurePaid, int privatePhotosPaid,
            int videoPaid, int myVipPaid, int privatePaid, int backoutVipPay, int lightVipPay,
            int dynamicPaid, int pay, int drillPay, int cashPay, int activityClick,
            int activityClose, int versionSmall, int versionMiddleClose, int versionMiddleUpgrade,
            int versionBigUpgrade, String imei, String version, String system, String channel,
            String country, String TimiId) {
        // Each argument goes straight into the same-named field with no check or copy; the String
        // arguments are kept as the very references passed in.
        this.id = id;
        this.time = time;
        this.timeStamp = timeStamp;
        this.timeStamp1H = timeStamp1H;
        this.pushLoading = pushLoading;
        this.countNotifyNoSplash = countNotifyNoSplash;
        this.appStart = appStart;
        this.countAllNoSplash = countAllNoSplash;
        this.homePage = homePage;
        this.cutHomePage = cutHomePage;
        this.homePageStay = homePageStay;
        this.searchEdgeClick = searchEdgeClick;
        this.matchSuccessCount = matchSuccessCount;
        this.searchEdgeStay = searchEdgeStay;
        this.doNotLike = doNotLike;
        this.like = like;
        this.exposureClick = exposureClick;
        this.exposurePay = exposurePay;
        this.slide = slide;
        this.undo = undo;
        this.undoOk = undoOk;
        this.clickTalk = clickTalk;
        this.goOnSearchEdge = goOnSearchEdge;
        this.likedPairing = likedPairing;
        this.sidesLikedPairing = sidesLikedPairing;
        this.homeCircleClick = homeCircleClick;
        this.tabCircleClick = tabCircleClick;
        this.circleStay = circleStay;
        this.messagePushClickCount = messagePushClickCount;
        this.messageTabSelectCount = messageTabSelectCount;
        this.messageTabShowDuration = messageTabShowDuration;
        this.meTabSelectCount = meTabSelectCount;
        this.cutUkraine = cutUkraine;
        this.cutEA = cutEA;
        this.cutKKC = cutKKC;
        this.cutCLS = cutCLS;
        this.cutSA = cutSA;
        this.cutRESTS = cutRESTS;
        this.homeTabHiClickCount = homeTabHiClickCount;
        this.circleWorldActionCount = circleWorldActionCount;
        this.circleFriendsActionCount = circleFriendsActionCount;
        this.dynamicStateLike = dynamicStateLike;
        this.dynamicStateOneComment = dynamicStateOneComment;
        this.dynamicStateSecondComment = dynamicStateSecondComment;
        this.circleCommentLikeCount = circleCommentLikeCount;
        this.dynamicShareComment = dynamicShareComment;
        this.dynamicStateRewardSuccessful = dynamicStateRewardSuccessful;
        this.dynamicStateRewardFailure = dynamicStateRewardFailure;
        this.privatePhotosClick = privatePhotosClick;
        this.privatePhotosCancel = privatePhotosCancel;
        this.privatePhotosOk = privatePhotosOk;
        this.circlePrivatePhotoUnlockCount = circlePrivatePhotoUnlockCount;
        this.infoText = infoText;
        this.infoVoice = infoVoice;
        this.infoVideo = infoVideo;
        this.chatUser = chatUser;
        this.setPassWordLogin = setPassWordLogin;
        this.appStartBootPage = appStartBootPage;
        this.phoneOrEmailRegisterCount = phoneOrEmailRegisterCount;
        this.qqLoginCount = qqLoginCount;
        this.qqRegisterCount = qqRegisterCount;
        this.weixinLoginCount = weixinLoginCount;
        this.weixinRegisterCount = weixinRegisterCount;
        this.weiboLoginCount = weiboLoginCount;
        this.weiboRegisterCount = weiboRegisterCount;
        this.faceBookLoginCount = faceBookLoginCount;
        this.faceBookRegisterCount = faceBookRegisterCount;
        this.twitterLoginClick = twitterLoginClick;
        this.twitterRegisterCount = twitterRegisterCount;
        this.googleLoginCount = googleLoginCount;
        this.googleRegisterCount = googleRegisterCount;
        // Longest name in the class; its getter and setter repeat it in full.
        this.registerAndCompleteInfoSelectSimpleCountryCount = registerAndCompleteInfoSelectSimpleCountryCount;
        this.uploadHeadPortrait = uploadHeadPortrait;
        this.inviterID = inviterID;
        this.pubDynamicIn = pubDynamicIn;
        this.myPubDynamicIn = myPubDynamicIn;
        this.publicCircleEnterFromPersonalInfo = publicCircleEnterFromPersonalInfo;
        this.publicCircleResultSuccessCount = publicCircleResultSuccessCount;
        this.publicCircleResultCancelCount = publicCircleResultCancelCount;
        this.publishCommon = publishCommon;
        this.publishImage = publishImage;
        this.publishVideo = publishVideo;
        this.privatePhotosRelease = privatePhotosRelease;
        this.privatePhotosLock = privatePhotosLock;
        this.videoPlay = videoPlay;
        this.circleVideoPlayNoWifiDuration = circleVideoPlayNoWifiDuration;
        this.circleVideoPlayWifiCount = circleVideoPlayWifiCount;
        this.videoPlayWifi = videoPlayWifi;
        this.registerStepLanguageAndCitizenship = registerStepLanguageAndCitizenship;
        this.registerStepCompleteInfo = registerStepCompleteInfo;
        this.sendPhoneCode = sendPhoneCode;
        this.sendPhoneCodeRegain = sendPhoneCodeRegain;
        this.sendEmailCode = sendEmailCode;
        this.sendEmailCodeRegain = sendEmailCodeRegain;
        this.registerStepVerifyCode = registerStepVerifyCode;
        this.registerStepLogin = registerStepLogin;
        this.shareLink = shareLink;
        this.login = login;
        this.perfectionLogin = perfectionLogin;
        this.likePaid = likePaid;
        this.exposurePaid = exposurePaid;
        this.privatePhotosPaid = privatePhotosPaid;
        this.videoPaid = videoPaid;
        this.myVipPaid = myVipPaid;
        this.privatePaid = privatePaid;
        this.backoutVipPay = backoutVipPay;
        this.lightVipPay = lightVipPay;
        this.dynamicPaid = dynamicPaid;
        this.pay = pay;
        this.drillPay = drillPay;
        this.cashPay = cashPay;
        this.activityClick = activityClick;
        this.activityClose = activityClose;
        this.versionSmall = versionSmall;
        this.versionMiddleClose = versionMiddleClose;
        this.versionMiddleUpgrade = versionMiddleUpgrade;
        this.versionBigUpgrade = versionBigUpgrade;
        // From here on the arguments are Strings, and null is stored as given.
        this.imei = imei;
        this.version = version;
        this.system = system;
        this.channel = channel;
        this.country = country;
        // this. is required because the parameter has the same name as the field and would
        // otherwise assign to itself.
        this.TimiId = TimiId;
    }

    /**
     * May return null; unboxing the result into a long throws NullPointerException in that case.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which returns the object to the state the first two constructors leave it in.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * May return null when the object was built with the no-argument constructor and never given a
     * time.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns 0 until a value is stored, because the field is a primitive long.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp1H() {
        return timeStamp1H;
    }

    public void setTimeStamp1H(long timeStamp1H) {
        this.timeStamp1H = timeStamp1H;
    }

    /**
     * Int getters from here on return the stored value as is; a never-set field reads 0.
     */
    public int getPushLoading() {
        return pushLoading;
    }

    /**
     * Stores any int, negative included; no setter in this class rejects or adjusts a value.
     */
    public void setPushLoading(int pushLoading) {
        this.pushLoading = pushLoading;
    }

    public int getCountNotifyNoSplash() {
        return countNotifyNoSplash;
    }

    public void setCountNotifyNoSplash(int countNotifyNoSplash) {
        this.countNotifyNoSplash = countNotifyNoSplash;
    }

    public int getAppStart() {
        return appStart;
    }

    /**
     * Read-modify-write through these accessors is not atomic: if two threads both read 4 and both
     * call setAppStart(5), one increment is lost.
     */
    public void setAppStart(int appStart) {
        this.appStart = appStart;
    }

    public int getCountAllNoSplash() {
        return countAllNoSplash;
    }

    public void setCountAllNoSplash(int countAllNoSplash) {
        this.countAllNoSplash = countAllNoSplash;
    }

    public int getHomePage() {
        return homePage;
    }

    public void setHomePage(int homePage) {
        this.homePage = homePage;
    }

    public int getCutHomePage() {
        return cutHomePage;
    }

    public void setCutHomePage(int cutHomePage) {
        this.cutHomePage = cutHomePage;
    }

    public int getHomePageStay() {
        return homePageStay;
    }

    public void setHomePageStay(int homePageStay) {
        this.homePageStay = homePageStay;
    }

    public int getSearchEdgeClick() {
        return searchEdgeClick;
    }

    public void setSearchEdgeClick(int searchEdgeClick) {
        this.searchEdgeClick = searchEdgeClick;
    }

    public int getMatchSuccessCount() {
        return matchSuccessCount;
    }

    public void setMatchSuccessCount(int matchSuccessCount) {
        this.matchSuccessCount = matchSuccessCount;
    }

    public int getSearchEdgeStay() {
        return searchEdgeStay;
    }

    public void setSearchEdgeStay(int searchEdgeStay) {
        this.searchEdgeStay = searchEdgeStay;
    }

    public int getDoNotLike() {
        return doNotLike;
    }

    public void setDoNotLike(int doNotLike) {
        this.doNotLike = doNotLike;
    }

    /**
     * Returns the like field.
     */
    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getExposureClick() {
        return exposureClick;
    }

    public void setExposureClick(int exposureClick) {
        this.exposureClick = exposureClick;
    }

    public int getExposurePay() {
        return exposurePay;
    }

    public void setExposurePay(int exposurePay) {
        this.exposurePay = exposurePay;
    }

    public int getSlide() {
        return slide;
    }

    public void setSlide(int slide) {
        this.slide = slide;
    }

    /**
     * Returns the undo field.
     */
    public int getUndo() {
        return undo;
    }

    public void setUndo(int undo) {
        this.undo = undo;
    }

    public int getUndoOk() {
        return undoOk;
    }

    public void setUndoOk(int undoOk) {
        this.undoOk = undoOk;
    }

    public int getClickTalk() {
        return clickTalk;
    }

    public void setClickTalk(int clickTalk) {
        this.clickTalk = clickTalk;
    }

    public int getGoOnSearchEdge() {
        return goOnSearchEdge;
    }

    public void setGoOnSearchEdge(int goOnSearchEdge) {
        this.goOnSearchEdge = goOnSearchEdge;
    }

    public int getLikedPairing() {
        return likedPairing;
    }

    public void setLikedPairing(int likedPairing) {
        this.likedPairing = likedPairing;
    }

    public int getSidesLikedPairing() {
        return sidesLikedPairing;
    }

    public void setSidesLikedPairing(int sidesLikedPairing) {
        this.sidesLikedPairing = sidesLikedPairing;
    }

    public int getHomeCircleClick() {
        return homeCircleClick;
    }

    public void setHomeCircleClick(int homeCircleClick) {
        this.homeCircleClick = homeCircleClick;
    }

    public int getTabCircleClick() {
        return tabCircleClick;
    }

    public void setTabCircleClick(int tabCircleClick) {
        this.tabCircleClick = tabCircleClick;
    }

    public int getCircleStay() {
        return circleStay;
    }

    public void setCircleStay(int circleStay) {
        this.circleStay = circleStay;
    }

    public int getMessagePushClickCount() {
        return messagePushClickCount;
    }

    public void setMessagePushClickCount(int messagePushClickCount) {
        this.messagePushClickCount = messagePushClickCount;
    }

    public int getMessageTabSelectCount() {
        return messageTabSelectCount;
    }

    public void setMessageTabSelectCount(int messageTabSelectCount) {
        this.messageTabSelectCount = messageTabSelectCount;
    }

    public int getMessageTabShowDuration() {
        return messageTabShowDuration;
    }

    public void setMessageTabShowDuration(int messageTabShowDuration) {
        this.messageTabShowDuration = messageTabShowDuration;
    }

    public int getMeTabSelectCount() {
        return meTabSelectCount;
    }

    public void setMeTabSelectCount(int meTabSelectCount) {
        this.meTabSelectCount = meTabSelectCount;
    }

    /**
     * Returns the stored value unchanged, like every getter in this run of cut fields.
     */
    public int getCutUkraine() {
        return cutUkraine;
    }

    public void setCutUkraine(int cutUkraine) {
        this.cutUkraine = cutUkraine;
    }

    public int getCutEA() {
        return cutEA;
    }

    public void setCutEA(int cutEA) {
        this.cutEA = cutEA;
    }

    public int getCutKKC() {
        return cutKKC;
    }

    public void setCutKKC(int cutKKC) {
        this.cutKKC = cutKKC;
    }

    public int getCutCLS() {
        return cutCLS;
    }

    public void setCutCLS(int cutCLS) {
        this.cutCLS = cutCLS;
    }

    public int getCutSA() {
        return cutSA;
    }

    public void setCutSA(int cutSA) {
        this.cutSA = cutSA;
    }

    public int getCutRESTS() {
        return cutRESTS;
    }

    public void setCutRESTS(int cutRESTS) {
        this.cutRESTS = cutRESTS;
    }

    public int getHomeTabHiClickCount() {
        return homeTabHiClickCount;
    }

    public void setHomeTabHiClickCount(int homeTabHiClickCount) {
        this.homeTabHiClickCount = homeTabHiClickCount;
    }

    public int getCircleWorldActionCount() {
        return circleWorldActionCount;
    }

    public void setCircleWorldActionCount(int circleWorldActionCount) {
        this.circleWorldActionCount = circleWorldActionCount;
    }

    public int getCircleFriendsActionCount() {
        return circleFriendsActionCount;
    }

    public void setCircleFriendsActionCount(int circleFriendsActionCount) {
        this.circleFriendsActionCount = circleFriendsActionCount;
    }

    public int getDynamicStateLike() {
        return dynamicStateLike;
    }

    public void setDynamicStateLike(int dynamicStateLike) {
        this.dynamicStateLike = dynamicStateLike;
    }

    public int getDynamicStateOneComment() {
        return dynamicStateOneComment;
    }

    public void setDynamicStateOneComment(int dynamicStateOneComment) {
        this.dynamicStateOneComment = dynamicStateOneComment;
    }

    public int getDynamicStateSecondComment() {
        return dynamicStateSecondComment;
    }

    public void setDynamicStateSecondComment(int dynamicStateSecondComment) {
        this.dynamicStateSecondComment = dynamicStateSecondComment;
    }

    public int getCircleCommentLikeCount() {
        return circleCommentLikeCount;
    }

    public void setCircleCommentLikeCount(int circleCommentLikeCount) {
        this.circleCommentLikeCount = circleCommentLikeCount;
    }

    public int getDynamicShareComment() {
        return dynamicShareComment;
    }

    public void setDynamicShareComment(int dynamicShareComment) {
        this.dynamicShareComment = dynamicShareComment;
    }

    public int getDynamicStateRewardSuccessful() {
        return dynamicStateRewardSuccessful;
    }

    public void setDynamicStateRewardSuccessful(int dynamicStateRewardSuccessful) {
        this.dynamicStateRewardSuccessful = dynamicStateRewardSuccessful;
    }

    public int getDynamicStateRewardFailure() {
        return dynamicStateRewardFailure;
    }

    public void setDynamicStateRewardFailure(int dynamicStateRewardFailure) {
        this.dynamicStateRewardFailure = dynamicStateRewardFailure;
    }

    public int getPrivatePhotosClick() {
        return privatePhotosClick;
    }

    public void setPrivatePhotosClick(int privatePhotosClick) {
        this.privatePhotosClick = privatePhotosClick;
    }

    public int getPrivatePhotosCancel() {
        return privatePhotosCancel;
    }

    public void setPrivatePhotosCancel(int privatePhotosCancel) {
        this.privatePhotosCancel = privatePhotosCancel;
    }

    public int getPrivatePhotosOk() {
        return privatePhotosOk;
    }

    public void setPrivatePhotosOk(int privatePhotosOk) {
        this.privatePhotosOk = privatePhotosOk;
    }

    public int getCirclePrivatePhotoUnlockCount() {
        return circlePrivatePhotoUnlockCount;
    }

    public void setCirclePrivatePhotoUnlockCount(int circlePrivatePhotoUnlockCount) {
        this.circlePrivatePhotoUnlockCount = circlePrivatePhotoUnlockCount;
    }

    public int getInfoText() {
        return infoText;
    }

    public void setInfoText(int infoText) {
        this.infoText = infoText;
    }

    public int getInfoVoice() {
        return infoVoice;
    }

    public void setInfoVoice(int infoVoice) {
        this.infoVoice = infoVoice;
    }

    public int getInfoVideo() {
        return infoVideo;
    }

    public void setInfoVideo(int infoVideo) {
        this.infoVideo = infoVideo;
    }

    public int getChatUser() {
        return chatUser;
    }

    public void setChatUser(int chatUser) {
        this.chatUser = chatUser;
    }

    /**
     * The doubled Set in this name follows from the field name beginning with set.
     */
    public int getSetPassWordLogin() {
        return setPassWordLogin;
    }

    /**
     * Writes the setPassWordLogin field.
     */
    public void setSetPassWordLogin(int setPassWordLogin) {
        this.setPassWordLogin = setPassWordLogin;
    }

    public int getAppStartBootPage() {
        return appStartBootPage;
    }

    public void setAppStartBootPage(int appStartBootPage) {
        this.appStartBootPage = appStartBootPage;
    }

    public int getPhoneOrEmailRegisterCount() {
        return phoneOrEmailRegisterCount;
    }

    public void setPhoneOrEmailRegisterCount(int phoneOrEmailRegisterCount) {
        this.phoneOrEmailRegisterCount = phoneOrEmailRegisterCount;
    }

    public int getQqLoginCount() {
        return qqLoginCount;
    }

    public void setQqLoginCount(int qqLoginCount) {
        this.qqLoginCount = qqLoginCount;
    }

    public int getQqRegisterCount() {
        return qqRegisterCount;
    }

    public void setQqRegisterCount(int qqRegisterCount) {
        this.qqRegisterCount = qqRegisterCount;
    }

    public int getWeixinLoginCount() {
        return weixinLoginCount;
    }

    public void setWeixinLoginCount(int weixinLoginCount) {
        this.weixinLoginCount = weixinLoginCount;
    }

    public int getWeixinRegisterCount() {
        return weixinRegisterCount;
    }

    public void setWeixinRegisterCount(int weixinRegisterCount) {
        this.weixinRegisterCount = weixinRegisterCount;
    }

    public int getWeiboLoginCount() {
        return weiboLoginCount;
    }

    public void setWeiboLoginCount(int weiboLoginCount) {
        this.weiboLoginCount = weiboLoginCount;
    }

    public int getWeiboRegisterCount() {
        return weiboRegisterCount;
    }

    public void setWeiboRegisterCount(int weiboRegisterCount) {
        this.weiboRegisterCount = weiboRegisterCount;
    }

    public int getFaceBookLoginCount() {
        return faceBookLoginCount;
    }

    public void setFaceBookLoginCount(int faceBookLoginCount) {
        this.faceBookLoginCount = faceBookLoginCount;
    }

    public int getFaceBookRegisterCount() {
        return faceBookRegisterCount;
    }

    public void setFaceBookRegisterCount(int faceBookRegisterCount) {
        this.faceBookRegisterCount = faceBookRegisterCount;
    }

    /**
     * Reads the field spelled twitterLoginClick, not a LoginCount variant.
     */
    public int getTwitterLoginClick() {
        return twitterLoginClick;
    }

    public void setTwitterLoginClick(int twitterLoginClick) {
        this.twitterLoginClick = twitterLoginClick;
    }

    public int getTwitterRegisterCount() {
        return twitterRegisterCount;
    }

    public void setTwitterRegisterCount(int twitterRegisterCount) {
        this.twitterRegisterCount = twitterRegisterCount;
    }

    public int getGoogleLoginCount() {
        return googleLoginCount;
    }

    public void setGoogleLoginCount(int googleLoginCount) {
        this.googleLoginCount = googleLoginCount;
    }

    public int getGoogleRegisterCount() {
        return googleRegisterCount;
    }

    public void setGoogleRegisterCount(int googleRegisterCount) {
        this.googleRegisterCount = googleRegisterCount;
    }

    public int getRegisterAndCompleteInfoSelectSimpleCountryCount() {
        return registerAndCompleteInfoSelectSimpleCountryCount;
    }

    /**
     * Like the other int setters, overwrites without checking the previous value.
     */
    public void setRegisterAndCompleteInfoSelectSimpleCountryCount(int registerAndCompleteInfoSelectSimpleCountryCount) {
        this.registerAndCompleteInfoSelectSimpleCountryCount = registerAndCompleteInfoSelectSimpleCountryCount;
    }

    public int getUploadHeadPortrait() {
        return uploadHeadPortrait;
    }

    public void setUploadHeadPortrait(int uploadHeadPortrait) {
        this.uploadHeadPortrait = uploadHeadPortrait;
    }

    /**
     * Keeps the field's capital ID in the accessor name.
     */
    public int getInviterID() {
        return inviterID;
    }

    /**
     * Stores any int; 0 is also the default, so a stored 0 cannot be told apart from never set.
     */
    public void setInviterID(int inviterID) {
        this.inviterID = inviterID;
    }

    public int getPubDynamicIn() {
        return pubDynamicIn;
    }

    public void setPubDynamicIn(int pubDynamicIn) {
        this.pubDynamicIn = pubDynamicIn;
    }

    public int getMyPubDynamicIn() {
        return myPubDynamicIn;
    }

    public void setMyPubDynamicIn(int myPubDynamicIn) {
        this.myPubDynamicIn = myPubDynamicIn;
    }

    public int getPublicCircleEnterFromPersonalInfo() {
        return publicCircleEnterFromPersonalInfo;
    }

    public void setPublicCircleEnterFromPersonalInfo(int publicCircleEnterFromPersonalInfo) {
        this.publicCircleEnterFromPersonalInfo = publicCircleEnterFromPersonalInfo;
    }

    public int getPublicCircleResultSuccessCount() {
        return publicCircleResultSuccessCount;
    }

    public void setPublicCircleResultSuccessCount(int publicCircleResultSuccessCount) {
        this.publicCircleResultSuccessCount = publicCircleResultSuccessCount;
    }

    public int getPublicCircleResultCancelCount() {
        return publicCircleResultCancelCount;
    }

    public void setPublicCircleResultCancelCount(int publicCircleResultCancelCount) {
        this.publicCircleResultCancelCount = publicCircleResultCancelCount;
    }

    public int getPublishCommon() {
        return publishCommon;
    }

    public void setPublishCommon(int publishCommon) {
        this.publishCommon = publishCommon;
    }

    public int getPublishImage() {
        return publishImage;
    }

    public void setPublishImage(int publishImage) {
        this.publishImage = publishImage;
    }

    public int getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(int publishVideo) {
        this.publishVideo = publishVideo;
    }

    public int getPrivatePhotosRelease() {
        return privatePhotosRelease;
    }

    public void setPrivatePhotosRelease(int privatePhotosRelease) {
        this.privatePhotosRelease = privatePhotosRelease;
    }

    public int getPrivatePhotosLock() {
        return privatePhotosLock;
    }

    public void setPrivatePhotosLock(int privatePhotosLock) {
        this.privatePhotosLock = privatePhotosLock;
    }

    public int getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    public int getCircleVideoPlayNoWifiDuration() {
        return circleVideoPlayNoWifiDuration;
    }

    public void setCircleVideoPlayNoWifiDuration(int circleVideoPlayNoWifiDuration) {
        this.circleVideoPlayNoWifiDuration = circleVideoPlayNoWifiDuration;
    }

    public int getCircleVideoPlayWifiCount() {
        return circleVideoPlayWifiCount;
    }

    public void setCircleVideoPlayWifiCount(int circleVideoPlayWifiCount) {
        this.circleVideoPlayWifiCount = circleVideoPlayWifiCount;
    }

    public int getVideoPlayWifi() {
        return videoPlayWifi;
    }

    public void setVideoPlayWifi(int videoPlayWifi) {
        this.videoPlayWifi = videoPlayWifi;
    }

    public int getRegisterStepLanguageAndCitizenship() {
        return registerStepLanguageAndCitizenship;
    }

    public void setRegisterStepLanguageAndCitizenship(int registerStepLanguageAndCitizenship) {
        this.registerStepLanguageAndCitizenship = registerStepLanguageAndCitizenship;
    }

    public int getRegisterStepCompleteInfo() {
        return registerStepCompleteInfo;
    }

    public void setRegisterStepCompleteInfo(int registerStepCompleteInfo) {
        this.registerStepCompleteInfo = registerStepCompleteInfo;
    }

    public int getSendPhoneCode() {
        return sendPhoneCode;
    }

    public void setSendPhoneCode(int sendPhoneCode) {
        this.sendPhoneCode = sendPhoneCode;
    }

    public int getSendPhoneCodeRegain() {
        return sendPhoneCodeRegain;
    }

    public void setSendPhoneCodeRegain(int sendPhoneCodeRegain) {
        this.sendPhoneCodeRegain = sendPhoneCodeRegain;
    }

    public int getSendEmailCode() {
        return sendEmailCode;
    }

    public void setSendEmailCode(int sendEmailCode) {
        this.sendEmailCode = sendEmailCode;
    }

    public int getSendEmailCodeRegain() {
        return sendEmailCodeRegain;
    }

    public void setSendEmailCodeRegain(int sendEmailCodeRegain) {
        this.sendEmailCodeRegain = sendEmailCodeRegain;
    }

    public int getRegisterStepVerifyCode() {
        return registerStepVerifyCode;
    }

    public void setRegisterStepVerifyCode(int registerStepVerifyCode) {
        this.registerStepVerifyCode = registerStepVerifyCode;
    }

    public int getRegisterStepLogin() {
        return registerStepLogin;
    }

    public void setRegisterStepLogin(int registerStepLogin) {
        this.registerStepLogin = registerStepLogin;
    }

    public int getShareLink() {
        return shareLink;
    }

    public void setShareLink(int shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Returns the login field, which is separate from registerStepLogin, perfectionLogin and the
     * per-provider login fields.
     */
    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public int getPerfectionLogin() {
        return perfectionLogin;
    }

    public void setPerfectionLogin(int perfectionLogin) {
        this.perfectionLogin = perfectionLogin;
    }

    public int getLikePaid() {
        return likePaid;
    }

    public void setLikePaid(int likePaid) {
        this.likePaid = likePaid;
    }

    public int getExposurePaid() {
        return exposurePaid;
    }

    public void setExposurePaid(int exposurePaid) {
        this.exposurePaid = exposurePaid;
    }

    public int getPrivatePhotosPaid() {
        return privatePhotosPaid;
    }

    public void setPrivatePhotosPaid(int privatePhotosPaid) {
        this.privatePhotosPaid = privatePhotosPaid;
    }

    public int getVideoPaid() {
        return videoPaid;
    }

    public void setVideoPaid(int videoPaid) {
        this.videoPaid = videoPaid;
    }

    public int getMyVipPaid() {
        return myVipPaid;
    }

    public void setMyVipPaid(int myVipPaid) {
        this.myVipPaid = myVipPaid;
    }

    public int getPrivatePaid() {
        return privatePaid;
    }

    public void setPrivatePaid(int privatePaid) {
        this.privatePaid = privatePaid;
    }

    public int getBackoutVipPay() {
        return backoutVipPay;
    }

    public void setBackoutVipPay(int backoutVipPay) {
        this.backoutVipPay = backoutVipPay;
    }

    public int getLightVipPay() {
        return lightVipPay;
    }

    public void setLightVipPay(int lightVipPay) {
        this.lightVipPay = lightVipPay;
    }

    public int getDynamicPaid() {
        return dynamicPaid;
    }

    public void setDynamicPaid(int dynamicPaid) {
        this.dynamicPaid = dynamicPaid;
    }

    /**
     * Returns the pay field, which is separate from drillPay, cashPay and the other paid fields;
     * none is summed into another here.
     */
    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getDrillPay() {
        return drillPay;
    }

    public void setDrillPay(int drillPay) {
        this.drillPay = drillPay;
    }

    public int getCashPay() {
        return cashPay;
    }

    public void setCashPay(int cashPay) {
        this.cashPay = cashPay;
    }

    public int getActivityClick() {
        return activityClick;
    }

    public void setActivityClick(int activityClick) {
        this.activityClick = activityClick;
    }

    public int getActivityClose() {
        return activityClose;
    }

    public void setActivityClose(int activityClose) {
        this.activityClose = activityClose;
    }

    public int getVersionSmall() {
        return versionSmall;
    }

    public void setVersionSmall(int versionSmall) {
        this.versionSmall = versionSmall;
    }

    public int getVersionMiddleClose() {
        return versionMiddleClose;
    }

    public void setVersionMiddleClose(int versionMiddleClose) {
        this.versionMiddleClose = versionMiddleClose;
    }

    public int getVersionMiddleUpgrade() {
        return versionMiddleUpgrade;
    }

    public void setVersionMiddleUpgrade(int versionMiddleUpgrade) {
        this.versionMiddleUpgrade = versionMiddleUpgrade;
    }

    /**
     * Last of the int getters; the fields after it are Strings.
     */
    public int getVersionBigUpgrade() {
        return versionBigUpgrade;
    }

    public void setVersionBigUpgrade(int versionBigUpgrade) {
        this.versionBigUpgrade = versionBigUpgrade;
    }

    /**
     * May return null, since String fields have no default value besides null.
     */
    public String getImei() {
        return imei;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the same value a direct read of the public TimiId field gives.
     */
    public String getTimiId() {
        return TimiId;
    }

    /**
     * this. is required because the parameter shares the field's name; without it the assignment
     * would only touch the parameter.
     */
    public void setTimiId(String TimiId) {
        this.TimiId = TimiId;
    }
}
