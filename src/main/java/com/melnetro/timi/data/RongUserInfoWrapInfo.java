package com.melnetro.timi.data;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.model.UserInfo;

/**
 * Cached IM user info: id, name, portrait url and the extra JSON (RongUserInfoExtraInfo).
 */
public class RongUserInfoWrapInfo {
    public String userId;
    public String name;
    public String portrait;
    public String extra;

    public RongUserInfoWrapInfo(String userId, String name, String portrait, String extra) {
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
        this.extra = extra;
    }

    /**
     * Usable as it is: it names the user and carries the extra JSON.
     */
    public boolean isUseful() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(extra);
    }

    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo(userId, name, TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
        userInfo.setExtra(extra);
        return userInfo;
    }
}
