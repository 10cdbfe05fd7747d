/*
 * Asks the Umeng share API, through the activity, whether the given platform's client app is
 * installed.
 */
package com.melnetro.timi.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtils {

    /**
     * 是否已安装应用
     */
    public static boolean isAppInstalled(Activity activity, SHARE_MEDIA platform) {
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }
}
