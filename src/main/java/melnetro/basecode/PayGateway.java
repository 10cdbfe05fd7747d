package melnetro.basecode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import melnetro.basecode.data.PayGateWayInfo;

/**
 * Shared contract for a payment channel, covering setup, authorization, payment, order queries,
 * reading onActivityResult data and release.
 */
public interface PayGateway {
    /**
     * Request code for payment screens. Host activities should give their own
     * startActivityForResult calls other codes, so onActivityResult can tell the results apart.
     */
    int REQUEST_CODE_PAY = 1001;

    /**
     * 支付网关初始化
     *
     * @param context
     */
    void init(Context context);

    /**
     * 购买网关预加载
     *
     * @param context
     */
    void preload(Context context);

    /**
     * 请求支付网关支付
     * @param activity             用于发起支付请求的应用
     * @param payGateWayInfo       支付所需的数据
     * @param orderId              订单号
     * @param payAmount            支付金额
     */
    void payWithGateway(Activity activity, PayGateWayInfo payGateWayInfo, String orderId, float payAmount);

    /**
     * 执行授权操作
     *
     * @param activity 用于发起支付宝支付的应用
     * @param callback 授权结果的回调
     */
    void authorize(@NonNull Activity activity, @NonNull LoginListener callback);

    /**
     * 支付宝支付
     *
     * @param activity 用于发起支付宝支付的应用
     * @param orderInfo 订单信息
     * @param outTradeNo 订单号
     * @param callback 支付结果的回调
     */
    void requestPayment(@NonNull final Activity activity, @NonNull final String orderInfo, @NonNull final String outTradeNo, @Nullable final PayCallback callback);

    /**
     * 构建请求微信支付的参数
     * @param activity
     * @param orderInfo
     * @return
     */
    Map<String, String> buildPayParams(Activity activity, String orderInfo);

    /**
     * 上报日志
     * @param payChannel
     * @param targetId
     * @param amount
     * @param serverId
     * @param productId
     * @param failureReason
     * @param accessToken
     */
    void reportPayLog(String payChannel, String targetId, String amount, String serverId, String productId,  String failureReason, String accessToken);

    /**
     * 查询某个订单号是否支付成功
     * @param payGateWayInfo
     * @param orderId
     * @param orderCallback
     */
    void queryOrder(final PayGateWayInfo payGateWayInfo, final String orderId, @NonNull final QueryCallback orderCallback);

    boolean isAvailable();

    /**
     * 用于支付界面的onActivityResult方法的判断
     * 获取支付宝支付结果消息
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Takes the same onActivityResult arguments as handleActivityResult but returns a String
     * instead of a boolean.
     */
    String parseActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 释放资源
     */
    void release();
}
