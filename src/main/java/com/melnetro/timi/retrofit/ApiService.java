/*
 * Declares the Retrofit endpoints of the app's backend, one method per server route, each
 * returning an RxJava Observable, so nothing is sent until that Observable is subscribed, and each
 * subscription sends a new request. Most routes post form fields or an object body and wrap the
 * reply in BaseResponse. Its data type is a specific model, a raw fastjson JSONObject, a String,
 * or Void when the caller only needs the outcome. Paths with a leading slash replace the base
 * URL's path, paths without one are resolved against it, and absolute URLs skip the base URL
 * entirely. Paging uses either pageNum with pageSize or a timestamp cursor with pageSize.
 */
package com.melnetro.timi.retrofit;

import com.melnetro.timi.data.AllMessageInfoWrapInfo;
import com.melnetro.timi.data.CreateVideoCallResultInfo;
import com.melnetro.timi.data.FinishVideoCallResultInfo;
import com.melnetro.timi.data.HomeResultWrapBean;
import com.melnetro.timi.data.IMUserInfoWrapResultInfo;
import com.melnetro.timi.data.LoginInfo;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.PayDrillProductInfoWrapInfo;
import com.melnetro.timi.data.PayOrderInfo;
import com.melnetro.timi.data.RechargeSortWrapInfo;
import com.melnetro.timi.data.RegisterUserInfo;
import com.melnetro.timi.data.RewardGiftInfoWrapInfo;
import com.melnetro.timi.data.SplashBannerWrapInfo;
import com.melnetro.timi.data.SystemMessageWrapInfo;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.data.UserInfoWrapResultInfo;
import com.melnetro.timi.data.UserInfoWrapResultInfo2;
import com.melnetro.timi.data.UserinfoWrapInfo;
import com.melnetro.timi.data.VideoCallDetectionResult;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Holds no state of its own; an implementation comes from a Retrofit instance, and every method
 * can be called repeatedly because each call only builds a fresh Observable.
 */
public interface ApiService {

    // 首页启动页banner图
    @POST("/services/v1/query_splash_screes")
    Observable<BaseResponse<SplashBannerWrapInfo>> querySplashBanners();

    // 充值排序
    @retrofit2.http.FormUrlEncoded
    @POST("/pay/v1/query_pay_price")
    Observable<BaseResponse<RechargeSortWrapInfo>> queryPayPrice(@retrofit2.http.Field("type") int platformType);

    // 查询我的好友列表
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_friend_list")
    Observable<BaseResponse<UserinfoWrapInfo>> queryFriendList(@retrofit2.http.Field("pageSize") int pageSize,
                                                       @retrofit2.http.Field("pageNum") int pageNum,
                                                       @retrofit2.http.Field("timiId") String sTimiId);

    // 处理好友申请
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/dispose_batch_friend_request")
    Observable<BaseResponse<Void>> disposeFriendRequests(@retrofit2.http.Field("status") int status,
                                                           @retrofit2.http.Field("timiId") String sTimiIds);

    // 更新系统消息已读
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/update_message_read")
    Observable<BaseResponse<Void>> updateMessageRead(@retrofit2.http.Field("id") long id,
                                                       @retrofit2.http.Field("timiId") String sTimiId);

    // 分销
    @retrofit2.http.GET("/pay/v1/query_inviter_dividend_list")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryInviterDividendList(
            @Query("createTime") long createTime,
            @Query("timiId") String timiId, @Query("pageSize") int pageSize);

    /**
     * The LoginInfo object is written as the request body by the converter the Retrofit instance
     * was built with, not as form fields. The reply's data stays an untyped JSONObject, so callers
     * read the login result by key name.
     */
    @POST("/services/v1/user_login")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> userLogin(@retrofit2.http.Body LoginInfo info);

    /**
     * Takes RegisterUserInfo, the same body type as register and authCodeLogin, so which of its
     * fields the caller fills decides what this route receives.
     */
    @POST("/services/v1/password_login")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> passwordLogin(@retrofit2.http.Body RegisterUserInfo info);

    /**
     * Same shape as the other login routes: an object body out, an untyped JSONObject back,
     * leaving the caller to pick the fields it needs from the result.
     */
    @POST("/services/v1/third_login")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> thirdLogin(@retrofit2.http.Body ThirdLoginInfo info);

    // 注册
    @POST("/services/v1/register")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> register(
            @retrofit2.http.Body RegisterUserInfo info);

    // 更新用户信息
    @POST("/services/v1/update_user")
    Observable<BaseResponse<Void>> updateUser(@retrofit2.http.Body UserInfo info);

    // 删除消息
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/delete_message")
    Observable<BaseResponse<Void>> deleteMessage(@retrofit2.http.Field("id") Long id,
                                                     @retrofit2.http.Field("timiId") String timiId);

    // 以GET请求任意地址
    @retrofit2.http.GET
    Observable<String> getUrl(@Url String url);

    // 发送邮件
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/send_email")
    Observable<BaseResponse<Void>> sendEmail(@retrofit2.http.Field("email") String email,
                                               @retrofit2.http.Field("status") int status);

    // 获取图形验证码
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/get_graphic_verify_code")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> getGraphicVerifyCode(@retrofit2.http.Field("nationCode") String nationCode,
                                                                @retrofit2.http.Field("phone") String phone);

    // 获取验证码
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/send_verify_code")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> sendVerifyCode(@retrofit2.http.Field("nationCode") String nationCode,
                                                          @retrofit2.http.Field("phone") String phone,
                                                          @retrofit2.http.Field("status") int status);

    // 保存意见反馈
    @retrofit2.http.FormUrlEncoded
    @POST("services/v1/save_couple_back")
    Observable<BaseResponse<Void>> saveCoupleBack(@retrofit2.http.Field("name") String name,
                                                    @retrofit2.http.Field("timiId") String timiId,
                                                    @retrofit2.http.Field("sex") Integer sex,
                                                    @retrofit2.http.Field("content") String content,
                                                    @retrofit2.http.Field("version") String version,
                                                    @retrofit2.http.Field("channel") String channel,
                                                    @retrofit2.http.Field("systemType") String systemType,
                                                    @retrofit2.http.Field("phoneModel") String phoneModel,
                                                    @retrofit2.http.Field("phoneVersion") String phoneVersion,
                                                    @retrofit2.http.Field("phoneSystem") String phoneSystem);

    // 验证图形验证码
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/verify_graphic_check")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> verifyGraphicCheck(@retrofit2.http.Field("nationCode") String nationCode,
                                                              @retrofit2.http.Field("phone") String phone,
                                                              @retrofit2.http.Field("verifyCode") String verifyCode);

    // 验证手机验证码
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/verify_phone_check")
    Observable<BaseResponse<Void>> verifyPhoneCheck(
            @retrofit2.http.Field("nationCode") String nationCode,
            @retrofit2.http.Field("phone") String phone, @retrofit2.http.Field("verifyCode") String verifyCode,
            @retrofit2.http.Field("status") int status);

    // 保存/更换个人视频秀
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/set_show_video")
    Observable<BaseResponse<Void>> setShowVideo(@retrofit2.http.Field("timiId") String timiId,
                                                  @retrofit2.http.Field("url") String url, @retrofit2.http.Field("thumbnail") String thumbnail,
                                                  @retrofit2.http.Field("width") int width, @retrofit2.http.Field("height") int height);

    //更新用户信息
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/update_user_info")
    Observable<BaseResponse<Void>> updateUserInfo(@retrofit2.http.Field("timiId") String timiId,
                                                    @retrofit2.http.Field("nickName") String nickname,
                                                    @retrofit2.http.Field("headPortrait") String headPortrait,
                                                    @retrofit2.http.Field("birthday") Long birthday,
                                                    @retrofit2.http.Field("stature") Integer height,
                                                    @retrofit2.http.Field("weight") Integer weight,
                                                    @retrofit2.http.Field("introduce") String introduce,
                                                    @retrofit2.http.Field("isUpdate") int isUpdate);

    /**
     * All five values are Strings, so any left null is dropped from the form instead of being sent
     * empty. With ip null, for example, only channel, timiId, systemType and version reach the
     * server.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/set_user_system")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> setUserSystem(@retrofit2.http.Field("channel") String channel,
                                                         @retrofit2.http.Field("timiId") String timiId,
                                                         @retrofit2.http.Field("systemType") String systemType,
                                                         @retrofit2.http.Field("version") String version,
                                                         @retrofit2.http.Field("ip") String ip);


    // 绑定手机号 邮箱
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/phone_email_binding")
    Observable<BaseResponse<String>> bindPhoneEmail(
            @retrofit2.http.Field("nationCode") String nationCode, @retrofit2.http.Field("phone") String phone,
            @retrofit2.http.Field("email") String email, @retrofit2.http.Field("verifyCode") String verifyCode,
            @retrofit2.http.Field("timiId") String timiId, @retrofit2.http.Field("type") int type,
            @retrofit2.http.Field("imei") String imei);

    /**
     * Carries both the caller's timiId and an explicit sendTimiId next to receiveTimiId.
     * videoOrderNo links the gift to a video order, and a null order number is simply omitted from
     * the form.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/pay/v1/send_gift")
    Observable<BaseResponse<Void>> sendGift(@retrofit2.http.Field("timiId") String timiId,
                                              @retrofit2.http.Field("code") String code,
                                              @retrofit2.http.Field("sendTimiId") String sendTimiId,
                                              @retrofit2.http.Field("receiveTimiId") String receiveTimiId,
                                              @retrofit2.http.Field("country") String country,
                                              @retrofit2.http.Field("videoOrderNo") String videoOrderNo);

    /**
     * The caller builds the RequestBody itself, so its content type and encoding are whatever that
     * body declares. Retrofit sends it unchanged and parses the reply into PayOrderInfo.
     */
    @POST("/pay/v1/pay_gatway")
    Observable<BaseResponse<PayOrderInfo>> payGateway(@retrofit2.http.Body RequestBody info);


    /**
     * A POST with no parameters; Retrofit still sends it as a POST with an empty body, and the
     * reply is parsed into RewardGiftInfoWrapInfo.
     */
    @POST("/pay/v1/query_gift_price")
    Observable<BaseResponse<RewardGiftInfoWrapInfo>> queryGiftPrice();

    //我的消息列表
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_message_list")
    Observable<BaseResponse<SystemMessageWrapInfo>> queryMessageList(@retrofit2.http.Field("pageSize") int pageSize,
                                                                        @retrofit2.http.Field("pageNum") int pageNum,
                                                                        @retrofit2.http.Field("timiId") String sTimiId);


    /**
     * Pages by a createTime cursor instead of a page number. createTime=0, timiId=u1 and
     * pageSize=20 become the query string ?createTime=0&timiId=u1&pageSize=20, and a null timiId
     * is left out of it.
     */
    @retrofit2.http.GET("/pay/v1/query_pay_order_list")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryPayOrderList(
            @Query("createTime") long createTime,
            @Query("timiId") String timiId, @Query("pageSize") int pageSize);

    // 密码重置
    @POST("/services/v1/reset_password")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> resetPassword(
            @retrofit2.http.Body LoginInfo info);

    //验证码登录
    @POST("/services/v1/auth_code_login")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> authCodeLogin(
            @retrofit2.http.Body RegisterUserInfo info);


    /**
     * One field, phoneOrEmail, serves both a phone number and an email address, so the route
     * itself tells them apart, not the client.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/send_code")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> sendCode(@retrofit2.http.Field("phoneOrEmail") String phoneOrEmail);


    //设置性别
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/set_user_sex")
    Observable<BaseResponse<Void>> setUserSex(@retrofit2.http.Field("timiId") String timiId,
                                                @retrofit2.http.Field("sex") int sex);

    //用户详情
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_user_detail")
    Observable<BaseResponse<UserInfoWrapResultInfo>> queryUserDetail(@retrofit2.http.Field("timiId") String timiId,
                                                                                         @retrofit2.http.Field("othersTimiId") String othersTimiId);

    /**
     * status is a primitive int, so it is always sent, even as 0. The String fields are dropped
     * from the form when null.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/verify_email_check")
    Observable<BaseResponse<Void>> verifyEmailCheck(@retrofit2.http.Field("email") String email,
                                                      @retrofit2.http.Field("verifyCode") String verifyCode, @retrofit2.http.Field("status") int status);

    /**
     * The absolute URL in the annotation overrides the base URL, so this call always goes to the
     * host written here, whatever the client was built with. The three timeout entries are sent as
     * ordinary request headers with value 30000. The wire names packgName and mToken must match
     * the server's exactly, and the reply's data is left as a plain Object.
     */
    @retrofit2.http.FormUrlEncoded
    @Headers({"CONNECT_TIMEOUT:30000", "READ_TIMEOUT:30000", "WRITE_TIMEOUT:30000"})
    @POST("http://203.0.113.10:8088/pay/v1/google_pay_result_call")
    Observable<BaseResponse<Object>> googlePayResultCall(
            @retrofit2.http.Field("packgName") String packgName, @retrofit2.http.Field("orderNo") String orderNo,
            @retrofit2.http.Field("mToken") String mToken);

    //举报
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/save_impeach")
    Observable<BaseResponse<Void>> saveImpeach(
            @retrofit2.http.Field("timiId") String timiId,
            @retrofit2.http.Field("impeachTimiId") String impeachTimiId,
            @retrofit2.http.Field("impeachImage") String impeachImage,
            @retrofit2.http.Field("name") String name, @retrofit2.http.Field("country") String country);

    /**
     * Like payGateway, the caller supplies the finished body, but here the reply's data is a
     * String the caller has to parse itself.
     */
    @POST("/pay/v1/trade_gateway")
    Observable<BaseResponse<String>> tradeGateway(@retrofit2.http.Body RequestBody bizContent);

    //获取Ip信息
    @Headers({"CONNECT_TIMEOUT:30000", "READ_TIMEOUT:30000", "WRITE_TIMEOUT:30000"})
    @retrofit2.http.GET("http://ip.taobao.com/service/getIpInfo.php?ip=myip")
    Observable<String> getIpInfo();

    // 收益列表
    @retrofit2.http.GET("/pay/v1/query_income_list")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryIncomeList(
            @Query("endTime") long endTime, @Query("timiId") String timiId,
            @Query("pageSize") int pageSize);


    /**
     * Returns the raw response text without a BaseResponse wrapper, and its absolute URL makes it
     * independent of the base URL. The same 30000 timeout headers as getIpInfo are attached.
     */
    @Headers({"CONNECT_TIMEOUT:30000", "READ_TIMEOUT:30000", "WRITE_TIMEOUT:30000"})
    @retrofit2.http.GET("http://pv.sohu.com/cityjson?ie=utf-8")
    Observable<String> getCityInfo();

    // 邀请用户列表
    @retrofit2.http.GET("/pay/v1/query_inviter_user_list")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryInviterUserList(
            @Query("createTime") long createTime, @Query("timiId") String timiId,
            @Query("pageSize") int pageSize);

    /**
     * The path has no leading slash, so it is appended to the base URL's own path instead of
     * replacing it. It requests a token for the given channel name and returns it inside an
     * untyped JSONObject.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("services/v1/query_agora_token")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryAgoraToken(
            @retrofit2.http.Field("channelName") String channelName);

    /**
     * Reports a finished payment by order number and payment id. Unlike googlePayResultCall, it
     * goes to the base URL with no extra headers.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/pay/v1/pay_pal_result_call")
    Observable<BaseResponse<Object>> payPalResultCall(
            @retrofit2.http.Field("orderNo") String orderNo, @retrofit2.http.Field("paymentId") String paymentId);

    //删除黑名单
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/delete_black_list")
    Observable<BaseResponse<Void>> deleteBlackList(
            @retrofit2.http.Field("timiId") String timiId,
            @retrofit2.http.Field("blackTimiId") String blackTimiId,
            @retrofit2.http.Field("type") int type);

    //修改密码
    @retrofit2.http.FormUrlEncoded
    @POST("services/v1/update_user_password")
    Observable<BaseResponse<Void>> updateUserPassword(@retrofit2.http.Field("timiId") String timiId,
                                                        @retrofit2.http.Field("password") String password,
                                                        @retrofit2.http.Field("newPassword") String newPassword);


    /**
     * Parameterless POST, sent with an empty body; the product list comes back parsed into
     * PayDrillProductInfoWrapInfo.
     */
    @POST("/pay/v1/query_product_price")
    Observable<BaseResponse<PayDrillProductInfoWrapInfo>> queryProductPrice();

    /**
     * Pages by endTime, not createTime, so the cursor passed must be the field this route filters
     * on. The three values go in the query string in parameter order.
     */
    @retrofit2.http.GET("/pay/v1/query_consume_list")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryConsumeList(
            @Query("endTime") long endTime, @Query("timiId") String timiId,
            @Query("pageSize") int pageSize);

    //查询活动列表
    @retrofit2.http.FormUrlEncoded
    @POST("services/v1/query_activity")
    Observable<BaseResponse<String>> queryActivity(@retrofit2.http.Field("language") String language);

    /**
     * The Java parameter named channel is sent as the form field channelPackCode, so the two names
     * differ on the wire. The reply's data is a raw String.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_system_version")
    Observable<BaseResponse<String>> querySystemVersion(@retrofit2.http.Field("channelPackCode") String channel,
                                                          @retrofit2.http.Field("version") String version);

    /**
     * sex is a primitive int and is always sent, so 0 reaches the server as sex=0 rather than
     * being omitted. language and timiId are dropped if null.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_labels")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryLabels(@retrofit2.http.Field("language") String language,
                                                       @retrofit2.http.Field("timiId") String timiId,
                                                       @retrofit2.http.Field("sex") int sex);

    //提现记录
    @retrofit2.http.GET("/pay/v1/query_withdrawai_list")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryWithdrawalList(@Query("createTime") long createTime,
                                                               @Query("timiId") String sTimiId,
                                                               @Query("pageSize") int pageSize);

    // 消息
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_informs")
    Observable<BaseResponse<AllMessageInfoWrapInfo>> queryInforms(@retrofit2.http.Field("timiId") String timiId);

    // 订单检测
    @retrofit2.http.FormUrlEncoded
    @POST("/pay/v1/order_detection")
    Observable<BaseResponse<VideoCallDetectionResult>> orderDetection(@retrofit2.http.Field("timiId") String timiId, @retrofit2.http.Field("orderNo") String orderNo);

    // 挂断视频订单
    @retrofit2.http.FormUrlEncoded
    @POST("/pay/v1/end_video_order")
    Observable<BaseResponse<FinishVideoCallResultInfo>> endVideoOrder(@retrofit2.http.Field("orderNo") String orderNo, @retrofit2.http.Field("timiId") String timiId,
                                                                        @retrofit2.http.Field("type") int type);

    /**
     * A GET with an endTime cursor like queryIncomeList and queryConsumeList; the result is
     * returned as an untyped JSONObject for the caller to unpack.
     */
    @retrofit2.http.GET("/pay/v1/query_video_users")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> queryVideoUsers(
            @Query("endTime") long endTime, @Query("timiId") String timiId,
            @Query("pageSize") int pageSize);


    //用户信息
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_user_info")
    Observable<BaseResponse<UserInfoWrapResultInfo2>> queryUserInfo(@retrofit2.http.Field("timiId") String timiId);

    // 上传身份图片
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/set_ident_image")
    Observable<BaseResponse<Void>> setIdentImage(@retrofit2.http.Field("timiId") String timiId, @retrofit2.http.Field("identImage") String identImage);

    // 提交国家
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/set_ident_country")
    Observable<BaseResponse<Void>> setIdentCountry(@retrofit2.http.Field("timiId") String timiId, @retrofit2.http.Field("country") String country);

    // 加入黑名单
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/save_black_list")
    Observable<BaseResponse<Void>> saveBlackListByTarget(
            @retrofit2.http.Field("blackTimiId") String blackTimiId,
            @retrofit2.http.Field("timiId") String timiId);

    // 修改语言
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/set_user_language")
    Observable<BaseResponse<Void>> setUserLanguage(
            @retrofit2.http.Field("timiId") String timiId,
            @retrofit2.http.Field("language") String language);

    // 开始视频
    @retrofit2.http.FormUrlEncoded
    @POST("/pay/v1/call_video_order")
    Observable<BaseResponse<Void>> callVideoOrder(
            @retrofit2.http.Field("orderNo") String orderNo,
            @retrofit2.http.Field("serverTimiId") String serverTimiId
    );

    /**
     * A null remark is left out of the form entirely, so the server receives only timiId and
     * friendTimiId in that case.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/update_user_remark")
    Observable<BaseResponse<Void>> updateUserRemark(
            @retrofit2.http.Field("timiId") String timiId,
            @retrofit2.http.Field("friendTimiId") String friendTimiId,
            @retrofit2.http.Field("remark") String remark
    );

    /**
     * The caller supplies the whole body as a RequestBody, and the reply is parsed into
     * CreateVideoCallResultInfo.
     */
    @POST("/pay/v1/create_video_order")
    Observable<BaseResponse<CreateVideoCallResultInfo>> createVideoOrder(
                                                                        @retrofit2.http.Body RequestBody info);

    /**
     * All four fields are always present, since pageSize, sex and statisticalWeight are
     * primitives. The long statisticalWeight is written in full decimal form, so large values are
     * sent exactly.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_home_page_list")
    Observable<BaseResponse<HomeResultWrapBean>> queryHomePageList(
            @retrofit2.http.Field("timiId") String timiId, @retrofit2.http.Field("pageSize") int pageSize,
            @retrofit2.http.Field("sex") int sex, @retrofit2.http.Field("statisticalWeight") long statisticalWeight);

    /**
     * A GET whose withdrawal details all travel in the query string. The float amount is written
     * as its decimal text, e.g. 12.5f becomes withdrawalMoney=12.5, and a null name or account is
     * omitted.
     */
    @retrofit2.http.GET("/pay/v1/apply_withdrawal")
    Observable<BaseResponse<com.alibaba.fastjson.JSONObject>> applyWithdrawal(@Query("name") String name,
                                                           @Query("withdrawalPlatform") int withdrawalPlatform,
                                                           @Query("withdrawalAccount") String withdrawalAccount,
                                                           @Query("withdrawalMoney") float withdrawalMoney,
                                                           @Query("timiId") String timiId);

    /**
     * Relative path without a leading slash, resolved against the base URL's path like
     * queryAgoraToken; the wallet data is parsed into MineWalletWrapInfo.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("pay/v1/get_wallet")
    Observable<BaseResponse<MineWalletWrapInfo>> getWallet(
            @retrofit2.http.Field("timiId") String timiId);

    /**
     * A GET that carries a float grade and free text in the query string. grade 4.5f becomes
     * grade=4.5, and spaces or other reserved characters in appraise are percent-encoded. Any null
     * String argument is dropped.
     */
    @retrofit2.http.GET("/pay/v1/update_order_grade")
    Observable<BaseResponse<Void>> updateOrderGrade(
            @Query("timiId") String timiId,
            @Query("otherTimiId") String otherTimiId,
            @Query("grade") float grade, @Query("appraise") String appraise,
            @Query("orderNo") String orderNo,
            @Query("labelCode") String labelCode,
            @Query("type") int type);

    //设置订单状态
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/set_user_order_status")
    Observable<BaseResponse<Void>> setUserOrderStatus(
            @retrofit2.http.Field("timiId") String timiId,
            @retrofit2.http.Field("orderStatus") int orderStatus);

    //查询IM用户信息
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/query_user_im")
    Observable<BaseResponse<IMUserInfoWrapResultInfo>> queryUserIm(
            @retrofit2.http.Field("timiId") String timiId,
            @retrofit2.http.Field("othersTimiId") String othersTimiId);

    //加入黑名单
    @retrofit2.http.FormUrlEncoded
    @POST("/services/v1/save_black_list")
    Observable<BaseResponse<Void>> saveBlackList(
            @retrofit2.http.Field("timiId") String timiId,
            @retrofit2.http.Field("blackTimiId") String blackTimiId,
            @retrofit2.http.Field("type") int type);

}
