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

import i.c.k_2;
import i.c.o;
import i.c.t;
import i.c.x;

import io.b.ab;

import okhttp3.ad;

public interface ApiService {

    // 首页启动页banner图
    @o(a = "/services/v1/query_splash_screes")
    ab<BaseResponse<SplashBannerWrapInfo>> querySplashBanners();

    // 充值排序
    @i.c.e_2
    @o(a = "/pay/v1/query_pay_price")
    ab<BaseResponse<RechargeSortWrapInfo>> queryPayPrice(@i.c.c_2(a = "type") int platformType);

    // 查询我的好友列表
    @i.c.e_2
    @o(a = "/services/v1/query_friend_list")
    ab<BaseResponse<UserinfoWrapInfo>> queryFriendList(@i.c.c_2(a = "pageSize") int pageSize,
                                                       @i.c.c_2(a = "pageNum") int pageNum,
                                                       @i.c.c_2(a = "timiId") String sTimiId);

    // 处理好友申请
    @i.c.e_2
    @o(a = "/services/v1/dispose_batch_friend_request")
    ab<BaseResponse<Void>> disposeFriendRequests(@i.c.c_2(a = "status") int status,
                                                           @i.c.c_2(a = "timiId") String sTimiIds);

    // 更新系统消息已读
    @i.c.e_2
    @o(a = "/services/v1/update_message_read")
    ab<BaseResponse<Void>> updateMessageRead(@i.c.c_2(a = "id") long id,
                                                       @i.c.c_2(a = "timiId") String sTimiId);

    // 分销
    @i.c.f_2(a = "/pay/v1/query_inviter_dividend_list")
    ab<BaseResponse<com.a.a.e_2>> queryInviterDividendList(
            @t(a = "createTime") long createTime,
            @t(a = "timiId") String timiId, @t(a = "pageSize") int pageSize);

    @o(a = "/services/v1/user_login")
    ab<BaseResponse<com.a.a.e_2>> userLogin(@i.c.a_2 LoginInfo info);

    @o(a = "/services/v1/password_login")
    ab<BaseResponse<com.a.a.e_2>> passwordLogin(@i.c.a_2 RegisterUserInfo info);

    @o(a = "/services/v1/third_login")
    ab<BaseResponse<com.a.a.e_2>> thirdLogin(@i.c.a_2 ThirdLoginInfo info);

    // 注册
    @o(a = "/services/v1/register")
    ab<BaseResponse<com.a.a.e_2>> register(
            @i.c.a_2 RegisterUserInfo info);

    // 更新用户信息
    @o(a = "/services/v1/update_user")
    ab<BaseResponse<Void>> updateUser(@i.c.a_2 UserInfo info);

    // 删除消息
    @i.c.e_2
    @o(a = "/services/v1/delete_message")
    ab<BaseResponse<Void>> deleteMessage(@i.c.c_2(a = "id") Long id,
                                                     @i.c.c_2(a = "timiId") String timiId);

    // 以GET请求任意地址
    @i.c.f_2
    ab<String> getUrl(@x String url);

    // 发送邮件
    @i.c.e_2
    @o(a = "/services/v1/send_email")
    ab<BaseResponse<Void>> sendEmail(@i.c.c_2(a = "email") String email,
                                               @i.c.c_2(a = "status") int status);

    // 获取图形验证码
    @i.c.e_2
    @o(a = "/services/v1/get_graphic_verify_code")
    ab<BaseResponse<com.a.a.e_2>> getGraphicVerifyCode(@i.c.c_2(a = "nationCode") String nationCode,
                                                                @i.c.c_2(a = "phone") String phone);

    // 获取验证码
    @i.c.e_2
    @o(a = "/services/v1/send_verify_code")
    ab<BaseResponse<com.a.a.e_2>> sendVerifyCode(@i.c.c_2(a = "nationCode") String nationCode,
                                                          @i.c.c_2(a = "phone") String phone,
                                                          @i.c.c_2(a = "status") int status);

    // 保存意见反馈
    @i.c.e_2
    @o(a = "services/v1/save_couple_back")
    ab<BaseResponse<Void>> saveCoupleBack(@i.c.c_2(a = "name") String name,
                                                    @i.c.c_2(a = "timiId") String timiId,
                                                    @i.c.c_2(a = "sex") int sex,
                                                    @i.c.c_2(a = "content") String content,
                                                    @i.c.c_2(a = "version") String version,
                                                    @i.c.c_2(a = "channel") String channel,
                                                    @i.c.c_2(a = "systemType") String systemType,
                                                    @i.c.c_2(a = "phoneModel") String phoneModel,
                                                    @i.c.c_2(a = "phoneVersion") String phoneVersion,
                                                    @i.c.c_2(a = "phoneSystem") String phoneSystem);

    // 验证图形验证码
    @i.c.e_2
    @o(a = "/services/v1/verify_graphic_check")
    ab<BaseResponse<com.a.a.e_2>> verifyGraphicCheck(@i.c.c_2(a = "nationCode") String nationCode,
                                                              @i.c.c_2(a = "phone") String phone,
                                                              @i.c.c_2(a = "verifyCode") String verifyCode);

    // 验证手机验证码
    @i.c.e_2
    @o(a = "/services/v1/verify_phone_check")
    ab<BaseResponse<Void>> verifyPhoneCheck(
            @i.c.c_2(a = "nationCode") String nationCode,
            @i.c.c_2(a = "phone") String phone, @i.c.c_2(a = "verifyCode") String verifyCode,
            @i.c.c_2(a = "status") int status);

    // 保存/更换个人视频秀
    @i.c.e_2
    @o(a = "/services/v1/set_show_video")
    ab<BaseResponse<Void>> setShowVideo(@i.c.c_2(a = "timiId") String timiId,
                                                  @i.c.c_2(a = "url") String url, @i.c.c_2(a = "thumbnail") String thumbnail,
                                                  @i.c.c_2(a = "width") int width, @i.c.c_2(a = "height") int height);

    //更新用户信息
    @i.c.e_2
    @o(a = "/services/v1/update_user_info")
    ab<BaseResponse<Void>> updateUserInfo(@i.c.c_2(a = "timiId") String timiId,
                                                    @i.c.c_2(a = "nickName") String nickname,
                                                    @i.c.c_2(a = "headPortrait") String headPortrait,
                                                    @i.c.c_2(a = "birthday") Long birthday,
                                                    @i.c.c_2(a = "stature") Integer height,
                                                    @i.c.c_2(a = "weight") Integer weight,
                                                    @i.c.c_2(a = "introduce") String introduce,
                                                    @i.c.c_2(a = "isUpdate") int isUpdate);

    @i.c.e_2
    @o(a = "/services/v1/set_user_system")
    ab<BaseResponse<com.a.a.e_2>> setUserSystem(@i.c.c_2(a = "channel") String channel,
                                                         @i.c.c_2(a = "timiId") String timiId,
                                                         @i.c.c_2(a = "systemType") String systemType,
                                                         @i.c.c_2(a = "version") String version,
                                                         @i.c.c_2(a = "ip") String ip);


    // 绑定手机号 邮箱
    @i.c.e_2
    @o(a = "/services/v1/phone_email_binding")
    ab<BaseResponse<String>> bindPhoneEmail(
            @i.c.c_2(a = "nationCode") String nationCode, @i.c.c_2(a = "phone") String phone,
            @i.c.c_2(a = "email") String email, @i.c.c_2(a = "verifyCode") String verifyCode,
            @i.c.c_2(a = "timiId") String timiId, @i.c.c_2(a = "type") int type,
            @i.c.c_2(a = "imei") String imei);

    @i.c.e_2
    @o(a = "/pay/v1/send_gift")
    ab<BaseResponse<Void>> sendGift(@i.c.c_2(a = "timiId") String timiId,
                                              @i.c.c_2(a = "code") String code,
                                              @i.c.c_2(a = "sendTimiId") String sendTimiId,
                                              @i.c.c_2(a = "receiveTimiId") String receiveTimiId,
                                              @i.c.c_2(a = "country") String country,
                                              @i.c.c_2(a = "videoOrderNo") String videoOrderNo);

    @o(a = "/pay/v1/pay_gatway")
    ab<BaseResponse<PayOrderInfo>> payGateway(@i.c.a_2 ad info);


    @o(a = "/pay/v1/query_gift_price")
    ab<BaseResponse<RewardGiftInfoWrapInfo>> queryGiftPrice();

    //我的消息列表
    @i.c.e_2
    @o(a = "/services/v1/query_message_list")
    ab<BaseResponse<SystemMessageWrapInfo>> queryMessageList(@i.c.c_2(a = "pageSize") int pageSize,
                                                                        @i.c.c_2(a = "pageNum") int pageNum,
                                                                        @i.c.c_2(a = "timiId") String sTimiId);


    @i.c.f_2(a = "/pay/v1/query_pay_order_list")
    ab<BaseResponse<com.a.a.e_2>> queryPayOrderList(
            @t(a = "createTime") long createTime,
            @t(a = "timiId") String timiId, @t(a = "pageSize") int pageSize);

    // 密码重置
    @o(a = "/services/v1/reset_password")
    ab<BaseResponse<com.a.a.e_2>> resetPassword(
            @i.c.a_2 LoginInfo info);

    //验证码登录
    @o(a = "/services/v1/auth_code_login")
    ab<BaseResponse<com.a.a.e_2>> authCodeLogin(
            @i.c.a_2 RegisterUserInfo info);


    @i.c.e_2
    @o(a = "/services/v1/send_code")
    ab<BaseResponse<com.a.a.e_2>> sendCode(@i.c.c_2(a = "phoneOrEmail") String phoneOrEmail);


    //设置性别
    @i.c.e_2
    @o(a = "/services/v1/set_user_sex")
    ab<BaseResponse<Void>> setUserSex(@i.c.c_2(a = "timiId") String timiId,
                                                @i.c.c_2(a = "sex") int sex);

    //用户详情
    @i.c.e_2
    @o(a = "/services/v1/query_user_detail")
    ab<BaseResponse<UserInfoWrapResultInfo>> queryUserDetail(@i.c.c_2(a = "timiId") String timiId,
                                                                                         @i.c.c_2(a = "othersTimiId") String othersTimiId);

    @i.c.e_2
    @o(a = "/services/v1/verify_email_check")
    ab<BaseResponse<Void>> verifyEmailCheck(@i.c.c_2(a = "email") String email,
                                                      @i.c.c_2(a = "verifyCode") String verifyCode, @i.c.c_2(a = "status") int status);

    @i.c.e_2
    @k_2(a = {"CONNECT_TIMEOUT:30000", "READ_TIMEOUT:30000", "WRITE_TIMEOUT:30000"})
    @o(a = "http://203.0.113.10:8088/pay/v1/google_pay_result_call")
    ab<BaseResponse<Object>> googlePayResultCall(
            @i.c.c_2(a = "packgName") String packgName, @i.c.c_2(a = "orderNo") String orderNo,
            @i.c.c_2(a = "mToken") String mToken);

    //举报
    @i.c.e_2
    @o(a = "/services/v1/save_impeach")
    ab<BaseResponse<Void>> saveImpeach(
            @i.c.c_2(a = "timiId") String timiId,
            @i.c.c_2(a = "impeachTimiId") String impeachTimiId,
            @i.c.c_2(a = "impeachImage") String impeachImage,
            @i.c.c_2(a = "name") String name, @i.c.c_2(a = "country") String country);

    @o(a = "/pay/v1/trade_gateway")
    ab<BaseResponse<String>> tradeGateway(@i.c.a_2 ad bizContent);

    //获取Ip信息
    @k_2(a = {"CONNECT_TIMEOUT:30000", "READ_TIMEOUT:30000", "WRITE_TIMEOUT:30000"})
    @i.c.f_2(a = "http://ip.taobao.com/service/getIpInfo.php?ip=myip")
    ab<String> getIpInfo();

    // 收益列表
    @i.c.f_2(a = "/pay/v1/query_income_list")
    ab<BaseResponse<com.a.a.e_2>> queryIncomeList(
            @t(a = "endTime") long endTime, @t(a = "timiId") String timiId,
            @t(a = "pageSize") int pageSize);


    @k_2(a = {"CONNECT_TIMEOUT:30000", "READ_TIMEOUT:30000", "WRITE_TIMEOUT:30000"})
    @i.c.f_2(a = "http://pv.sohu.com/cityjson?ie=utf-8")
    ab<String> getCityInfo();

    // 邀请用户列表
    @i.c.f_2(a = "/pay/v1/query_inviter_user_list")
    ab<BaseResponse<com.a.a.e_2>> queryInviterUserList(
            @t(a = "createTime") long createTime, @t(a = "timiId") String timiId,
            @t(a = "pageSize") int pageSize);

    @i.c.e_2
    @o(a = "services/v1/query_agora_token")
    ab<BaseResponse<com.a.a.e_2>> queryAgoraToken(
            @i.c.c_2(a = "channelName") String channelName);

    @i.c.e_2
    @o(a = "/pay/v1/pay_pal_result_call")
    ab<BaseResponse<Object>> payPalResultCall(
            @i.c.c_2(a = "orderNo") String orderNo, @i.c.c_2(a = "paymentId") String paymentId);

    //删除黑名单
    @i.c.e_2
    @o(a = "/services/v1/delete_black_list")
    ab<BaseResponse<Void>> deleteBlackList(
            @i.c.c_2(a = "timiId") String timiId,
            @i.c.c_2(a = "blackTimiId") String blackTimiId,
            @i.c.c_2(a = "type") int type);

    //修改密码
    @i.c.e_2
    @o(a = "services/v1/update_user_password")
    ab<BaseResponse<Void>> updateUserPassword(@i.c.c_2(a = "timiId") String timiId,
                                                        @i.c.c_2(a = "password") String password,
                                                        @i.c.c_2(a = "newPassword") String newPassword);


    @o(a = "/pay/v1/query_product_price")
    ab<BaseResponse<PayDrillProductInfoWrapInfo>> queryProductPrice();

    @i.c.f_2(a = "/pay/v1/query_consume_list")
    ab<BaseResponse<com.a.a.e_2>> queryConsumeList(
            @t(a = "endTime") long endTime, @t(a = "timiId") String timiId,
            @t(a = "pageSize") int pageSize);

    //查询活动列表
    @i.c.e_2
    @o(a = "services/v1/query_activity ")
    ab<BaseResponse<String>> queryActivity(@i.c.c_2(a = "language") String language);

    @i.c.e_2
    @o(a = "/services/v1/query_system_version")
    ab<BaseResponse<String>> querySystemVersion(@i.c.c_2(a = "channelPackCode") String channel,
                                                          @i.c.c_2(a = "version") String version);

    @i.c.e_2
    @o(a = "/services/v1/query_labels")
    ab<BaseResponse<com.a.a.e_2>> queryLabels(@i.c.c_2(a = "language") String language,
                                                       @i.c.c_2(a = "timiId") String timiId,
                                                       @i.c.c_2(a = "sex") int sex);

    //提现记录
    @i.c.f_2(a = "/pay/v1/query_withdrawai_list")
    ab<BaseResponse<com.a.a.e_2>> queryWithdrawalList(@t(a = "createTime") long createTime,
                                                               @t(a = "timiId") String sTimiId,
                                                               @t(a = "pageSize") int pageSize);

    // 消息
    @i.c.e_2
    @o(a = "/services/v1/query_informs")
    ab<BaseResponse<AllMessageInfoWrapInfo>> queryInforms(@i.c.c_2(a = "timiId") String timiId);

    // 订单检测
    @i.c.e_2
    @o(a = "/pay/v1/order_detection")
    ab<BaseResponse<VideoCallDetectionResult>> orderDetection(@i.c.c_2(a = "timiId") String timiId, @i.c.c_2(a = "orderNo") String orderNo);

    // 挂断视频订单
    @i.c.e_2
    @o(a = "/pay/v1/end_video_order")
    ab<BaseResponse<FinishVideoCallResultInfo>> endVideoOrder(@i.c.c_2(a = "orderNo") String orderNo, @i.c.c_2(a = "timiId") String timiId,
                                                                        @i.c.c_2(a = "type") int type);

    @i.c.f_2(a = "/pay/v1/query_video_users")
    ab<BaseResponse<com.a.a.e_2>> queryVideoUsers(
            @t(a = "endTime") long endTime, @t(a = "timiId") String timiId,
            @t(a = "pageSize") int pageSize);


    //用户信息
    @i.c.e_2
    @o(a = "/services/v1/query_user_info")
    ab<BaseResponse<UserInfoWrapResultInfo2>> queryUserInfo(@i.c.c_2(a = "timiId") String timiId);

    // 上传身份图片
    @i.c.e_2
    @o(a = "/services/v1/set_ident_image")
    ab<BaseResponse<Void>> setIdentImage(@i.c.c_2(a = "timiId") String timiId, @i.c.c_2(a = "identImage") String identImage);

    // 提交国家
    @i.c.e_2
    @o(a = "/services/v1/set_ident_country")
    ab<BaseResponse<Void>> setIdentCountry(@i.c.c_2(a = "timiId") String timiId, @i.c.c_2(a = "country") String country);

    // 加入黑名单
    @i.c.e_2
    @o(a = "/services/v1/save_black_list")
    ab<BaseResponse<Void>> saveBlackListByTarget(
            @i.c.c_2(a = "blackTimiId") String blackTimiId,
            @i.c.c_2(a = "timiId") String timiId);

    // 修改语言
    @i.c.e_2
    @o(a = "/services/v1/set_user_language")
    ab<BaseResponse<Void>> setUserLanguage(
            @i.c.c_2(a = "timiId") String timiId,
            @i.c.c_2(a = "language") String language);

    // 开始视频
    @i.c.e_2
    @o(a = "/pay/v1/call_video_order")
    ab<BaseResponse<Void>> callVideoOrder(
            @i.c.c_2(a = "orderNo") String orderNo,
            @i.c.c_2(a = "serverTimiId") String serverTimiId
    );

    @i.c.e_2
    @o(a = "/services/v1/update_user_remark")
    ab<BaseResponse<Void>> updateUserRemark(
            @i.c.c_2(a = "timiId") String timiId,
            @i.c.c_2(a = "friendTimiId") String friendTimiId,
            @i.c.c_2(a = "remark") String remark
    );

    @o(a = "/pay/v1/create_video_order")
    ab<BaseResponse<CreateVideoCallResultInfo>> createVideoOrder(
                                                                        @i.c.a_2 ad info);

    @i.c.e_2
    @o(a = "/services/v1/query_home_page_list")
    ab<BaseResponse<HomeResultWrapBean>> queryHomePageList(
            @i.c.c_2(a = "timiId") String timiId, @i.c.c_2(a = "pageSize") int pageSize,
            @i.c.c_2(a = "sex") int sex, @i.c.c_2(a = "statisticalWeight") long statisticalWeight);

    @i.c.f_2(a = "/pay/v1/apply_withdrawal")
    ab<BaseResponse<com.a.a.e_2>> applyWithdrawal(@t(a = "name") String name,
                                                           @t(a = "withdrawalPlatform") int withdrawalPlatform,
                                                           @t(a = "withdrawalAccount") String withdrawalAccount,
                                                           @t(a = "withdrawalMoney") float withdrawalMoney,
                                                           @t(a = "timiId") String timiId);

    @i.c.e_2
    @o(a = "pay/v1/get_wallet")
    ab<BaseResponse<MineWalletWrapInfo>> getWallet(
            @i.c.c_2(a = "timiId") String timiId);

    @i.c.f_2(a = "/pay/v1/update_order_grade")
    ab<BaseResponse<Void>> updateOrderGrade(
            @t(a = "timiId") String timiId,
            @t(a = "otherTimiId") String otherTimiId,
            @t(a = "grade") float grade, @t(a = "appraise") String appraise,
            @t(a = "orderNo") String orderNo,
            @t(a = "labelCode") String labelCode,
            @t(a = "type") int type);

    //设置订单状态
    @i.c.e_2
    @o(a = "/services/v1/set_user_order_status")
    ab<BaseResponse<Void>> setUserOrderStatus(
            @i.c.c_2(a = "timiId") String timiId,
            @i.c.c_2(a = "orderStatus") int orderStatus);

    //查询IM用户信息
    @i.c.e_2
    @o(a = "/services/v1/query_user_im")
    ab<BaseResponse<IMUserInfoWrapResultInfo>> queryUserIm(
            @i.c.c_2(a = "timiId") String timiId,
            @i.c.c_2(a = "othersTimiId") String othersTimiId);

    //加入黑名单
    @i.c.e_2
    @o(a = "/services/v1/save_black_list")
    ab<BaseResponse<Void>> saveBlackList(
            @i.c.c_2(a = "timiId") String timiId,
            @i.c.c_2(a = "blackTimiId") String blackTimiId,
            @i.c.c_2(a = "type") int type);

}
