/*
 * Turns incoming pass-through text messages into in-app reactions. onTextMessage finds the
 * system-notice JSON, which is either the whole message or the string under its content key.
 * dispatchSystemNotice then parses it into SystemNoticeInfo and, depending on infoType, posts
 * EventBus events, updates the cached user, shows a banner over the current screen, or raises a
 * styled local notification for a successful recharge. showTopBanner draws on the foreground
 * BaseActivity and caches its vertical offset in two instance fields. Notification clicks only
 * increment launch counters, and the remaining push callbacks do nothing.
 */
package com.melnetro.timi.receiver;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.SystemNoticeInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.ReadEvent;
import com.melnetro.timi.event.NetworkEvent;
import com.melnetro.timi.event.AvatarChangedEvent;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.UserSessionHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends XGPushBaseReceiver {

    /**
     * Pixel heights cached after the first banner. A toolbarHeight of 0 means not yet measured,
     * and statusBarHeight stays 0 when the system dimension cannot be found.
     */
    private int toolbarHeight;
    private int statusBarHeight;

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.e("-->>", "推送  " + xgPushTextMessage);
        //获取内容
        String content = xgPushTextMessage.getContent();
        // Empty messages are dropped before any parsing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("content")) {
                String innerContent = jsonObject.getString("content");
                // A wrapper whose content string mentions infoType is unwrapped, and only that
                // inner string is dispatched as the notice.
                if (innerContent.contains("infoType")) {

                    dispatchSystemNotice(context, jsonObject.getString("content"));
                    return;
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Reached when the message is not JSON, has no content key, or its content lacks infoType;
        // the whole message is then parsed as the notice itself.
        dispatchSystemNotice(context, content);

    }

    private void dispatchSystemNotice(Context context, String content) {
        // A JSON syntax error from Gson is not caught here or in onTextMessage.
        SystemNoticeInfo info = MyApp.getInstance().getGson().fromJson(content, SystemNoticeInfo.class);
        // The local message, its title and the builder are used only by the recharge-success
        // branch; every other branch returns before reaching them.
        XGLocalMessage msg = new XGLocalMessage();
        msg.setStyle_id(0);

        XGCustomPushNotificationBuilder builder = new XGCustomPushNotificationBuilder();
        msg.setTitle(context.getString(R.string.app_name));

        msg.setAction_type(3);
        // Every case returns, so exactly one reaction runs. Types with no case fall to the
        // default, which only shows the banner.
        switch (info.infoType) {
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_BANNED:
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_REVIEW_HEAD_PORTRAIT:
                showTopBanner(info.content);
                // Banned and head-portrait review notices also post ReadEvent after showing the
                // banner.
                EventBus.getDefault().post(new ReadEvent());
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_REVIEW_NICKNAME:
                showTopBanner(info.content);
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_NEW_MOMENTS:
                EventBus.getDefault().post(new NetworkEvent());
                return;
            // Likes, friend requests and visitor notices are consumed with no visible reaction.
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_NEW_LIKE:
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_NEW_FRIEND_REQUEST:
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_GIVE_VIP:
                // A VIP grant sets the vip flag on the in-memory user and passes it to
                // markUserForUpdate; no banner is shown.
                UserInfo userInfo = MyApp.getInstance().getUserInfo();
                userInfo.setVip(1);
                UserSessionHelper.markUserForUpdate(userInfo);
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_PRIVATE_PHOTO:
                EventBus.getDefault().post(new AvatarChangedEvent());
                showTopBanner(info.content);
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_MOMENTS_REWARD:
                EventBus.getDefault().post(new NetworkEvent());
                EventBus.getDefault().post(new AvatarChangedEvent());
                showTopBanner(info.content);
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_CIRCLE_REWARD:
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_CIRCLE_COMMENT:
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_CIRCLE_LIKED:
                EventBus.getDefault().post(new NetworkEvent());
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_VISITOR:
                return;
            case SystemNoticeInfo.SYSTEM_NOTICE_TYPE_RECHARGE_SUCCESS:
                showTopBanner(info.content);
                EventBus.getDefault().post(new AvatarChangedEvent());
                // This is the only case that raises a system notification. The builder gets the
                // alarm ringtone, default vibration, auto-cancel and the custom layout with its
                // text, title and icon views, and is set as the default builder before the local
                // message is added.
                builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
                builder.setDefaults(Notification.DEFAULT_VIBRATE);//设置默认振动
                builder.setFlags(Notification.FLAG_AUTO_CANCEL);//点击后自动取消
                // 修改消息栏UI
                builder.setLayoutId(R.layout.notification_customer);
                builder.setLayoutTextId(R.id.txt_content);
                builder.setLayoutTitleId(R.id.txt_title);
                builder.setLayoutIconId(R.id.img_icon_notification);
                builder.setLayoutIconDrawableId(R.mipmap.ic_launcher);
                builder.setIcon(R.drawable.notification_icon_stroke);
                XGPushManager.setDefaultNotificationBuilder(context, builder);

                msg.setContent(info.content);
                XGPushManager.addLocalNotification(context, msg);
                return;
            default:
                showTopBanner(info.content);
                return;
        }
    }


    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        // An action type of 5 counts as a launch through the splash screen, and any other value as
        // a launch without it.
        if (xgPushClickedResult.getActionType() == 5) {
            AppCountInfoManage.addPushSplashLaunchCount();
        } else {
            AppCountInfoManage.addPushNoSplashLaunchCount();
        }
    }

    /**
     * Does nothing when no activity is current or the current one is not a BaseActivity.
     */
    public void showTopBanner(String message) {
        Activity activity = ActivityUtils.getCurrentActivity();
        if (activity == null) return;
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // Measured only once per receiver instance. The status bar height is looked up by name
            // from the platform dimensions, and an identifier of 0 means it was not found.
            if (toolbarHeight == 0) {
                toolbarHeight = activity.getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
                int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
            }
            // The notice sits below the status bar and toolbar, e.g. 72 px plus 168 px gives an
            // offset of 240.
            baseActivity.showSystemNotice(message, toolbarHeight + statusBarHeight);
        }


    }

    /**
     * The remaining callbacks are no-ops.
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

}
