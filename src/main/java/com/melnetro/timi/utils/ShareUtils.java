package com.melnetro.timi.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.c.d_2;

public class ShareUtils {

    /**
     * 是否已安装应用
     */
    public static boolean isAppInstalled(Activity activity, d_2 platform) {
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }
}
