package com.melnetro.timi.app;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.melnetro.timi.config.ConfigLoader;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.MessageReceiveEvent;
import com.melnetro.timi.greendao.gen.DaoMaster;
import com.melnetro.timi.greendao.gen.DaoSession;
import com.melnetro.timi.im.ChatEventListener;
import com.melnetro.timi.im.push.ForegroundTracker;
import com.melnetro.timi.im.push.PushHelper;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.rong.VideoCallUtil;
import com.melnetro.timi.speech.google.GoogleServiceChecker;
import com.melnetro.timi.utils.ActivityUtils;
import com.melnetro.timi.utils.ChannelInfoManager;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.utils.ProcessHelper;
import com.melnetro.timi.utils.UserSessionHelper;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import melnetro.basecode.locale.LocaleManager;
import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

/**
 * The application: holds the logged-in session (user, IM id and token), the shared Gson and the
 * database session, and starts the app's services.
 */
public class MyApp extends Application {

    private static final String TAG = "MyApp";
    private static final String DB_NAME = "timi.db";
    private static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";

    private static MyApp instance;

    private UserInfo userInfo;
    private String rongUserId;
    private String rongToken;
    private Gson gson;
    private DaoSession daoSession;

    public static MyApp getInstance() {
        return instance;
    }

    public static boolean isInForeground() {
        return ForegroundTracker.getInstance().isForeground();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        gson = new Gson();
        // UserInfo reads the channel in its field initializers, so this comes before any user is
        // built (the session load below builds one).
        ChannelInfoManager.initChannelInfo();
        ToastUtils.init(this);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
        ActivityUtils.register(this);
        ForegroundTracker.register(this);
        PushHelper.initHms(this);
        new ConfigLoader().fetchConfig();
        GoogleServiceChecker.check();
        boolean hasSession = UserSessionHelper.loadUserFromCache();
        if (ProcessHelper.isMainProcess(this)) {
            initIm(hasSession);
        }
    }

    private void initIm(boolean hasSession) {
        RongIMClient.init(this, RONG_APP_KEY);
        RongIMClient.registerMessageType(RongIMCustomMessage.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                onMessageReceived(message, left);
                return false;
            }
        });
        if (hasSession) {
            ImUtils.connect(new ChatEventListener() {
                @Override
                public void onFinished() {
                    Logger.log(TAG, "IM connect finished");
                }

                @Override
                public void onEventReceived(String event, int code, String message) {
                    Logger.log(TAG, "IM event " + event + " " + code + " " + message);
                }
            });
        }
    }

    /**
     * Call signalling goes to VideoCallUtil, a friend's removal refreshes that user's cached info,
     * every other message is posted for the open screens.
     */
    private void onMessageReceived(Message message, int left) {
        if (message.getContent() instanceof CommandMessage) {
            String name = ((CommandMessage) message.getContent()).getName();
            if (VideoCallUtil.isCallCommand(name)) {
                VideoCallUtil.handleCallCommand(message);
                return;
            }
            if (RongIMCustomMessage.MSG_TYPE_DELETE_FRIEND.equals(name)) {
                ImUtils.getUserInfo(message.getTargetId(), true);
            }
            // no other command is shown: CHECK_BLACKLIST only probes the sender's blacklist state
            return;
        }
        EventBus.getDefault().post(new MessageReceiveEvent(message, left));
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getRongUserId() {
        return rongUserId;
    }

    public void setRongUserId(String rongUserId) {
        this.rongUserId = rongUserId;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public Gson getGson() {
        return gson;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Loads the IM user's info (from the caches, or the server when refresh is set); the result
     * is posted on the EventBus.
     */
    public void getRongUserInfo(String userId, boolean refresh) {
        ImUtils.getUserInfo(userId, refresh);
    }
}
