// Stand-in for the Umeng share/login SDK (not served). Third-party sign-in is not rebuilt: a platform
// counts as installed and signs in only once it was given a user, with the test hook
// UMShareAPI.answerPlatformInfo(SHARE_MEDIA.FACEBOOK, map of uid, name, iconurl, gender, ...);
// getPlatformInfo then answers onComplete with a copy of that map (on the main thread), otherwise onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> USERS = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test hook: the user the platform signs in as (null: the platform is absent again). */
    public static synchronized void answerPlatformInfo(SHARE_MEDIA platform, Map<String, String> user) {
        if (user == null) USERS.remove(platform);
        else USERS.put(platform, new HashMap<>(user));
    }

    private static synchronized Map<String, String> user(SHARE_MEDIA platform) {
        Map<String, String> user = USERS.get(platform);
        return user == null ? null : new HashMap<>(user);
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return user(platform) != null;
    }

    /** Forgets this device's authorisation for the platform; always completes. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>()));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> user = user(platform);
        handler.post(() -> {
            if (user != null) {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, user);
            } else {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new IllegalStateException(platform + " is not installed"));
            }
        });
    }

    /** The stand-in opens no platform screen, so no result is awaited here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
