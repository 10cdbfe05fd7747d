/*
 * Keeps the login session of the current user in two places: the in-memory state on the MyApp
 * instance and the store behind AppCache. Each save path checks its input and then writes the
 * token, user id and user info to both places. loadUserFromCache fills the in-memory state back
 * from AppCache, and clearLoginState empties both. isLoggedIn and the profile checks read only the
 * in-memory state, so they see a session only after a save or a load has run. The class also has
 * helpers for client fields and sized image URLs.
 */
package com.melnetro.timi.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.ThirdLoginInfo;
import com.melnetro.timi.data.UserInfo;
import melnetro.basecode.ui.Logger;

/**
 * UserSessionHelper
 * <p>
 * 用户会话（融云 Token、TimiId、用户信息）的保存、加载与清理。
 */
public class UserSessionHelper {

    private static final String TAG = "bv";
    /**
     * toSizedImageUrl appends this as a query string followed by a pixel size, and it treats a URL
     * that already contains it as already sized.
     */
    public static final String IMAGE_SUFFIX = "imageView2/0/w/";
    /**
     * Response key under which both save methods read the Rong token.
     */
    public static final String RY_TOKEN_KEY = "ryToken";

    // ==================== 保存会话 ====================

    public static boolean saveRegisteredUserInfo(JSONObject response, UserInfo userInfo) {
        // A null user is rejected before the response is read, so nothing is stored.
        if (userInfo == null) {
            Logger.e(TAG, "saveRegisteredUserInfo() error, userInfo is null.");
            return false;
        }
        String token = response.getString(RY_TOKEN_KEY);
        String timiId = response.getString("timiId");

        // Both values are required, and nothing is stored if either is null or empty.
        if (TextUtils.isEmpty(timiId) || TextUtils.isEmpty(token)) {
            String detail = "Token:" + token + "  TimiId:" + timiId;
            Logger.e(TAG, "saveRegisteredUserInfo() error, " + detail);
            return false;
        }

        // The timiId from the response replaces any id already on userInfo, so the stored user and
        // the in-memory user id agree.
        userInfo.setTimiId(timiId);
        MyApp.getInstance().setUserInfo(userInfo);
        MyApp.getInstance().setRongUserId(timiId);
        MyApp.getInstance().setRongToken(token);
        AppCache.saveUserInfo(userInfo);
        AppCache.saveRongToken(token);
        return true;
    }

    /**
     * When parseUser is false, only the token is stored and the current user info and user id are
     * kept. When it is true, the user must parse and carry a non-empty timiId, or nothing is
     * stored.
     */
    public static boolean saveLoginFromResponse(JSONObject response, boolean parseUser) {
        String rongToken = response.getString(RY_TOKEN_KEY);

        // The token is checked first, so an empty token stores nothing even when parseUser is
        // false.
        if (TextUtils.isEmpty(rongToken)) {
            Logger.e(TAG, "parseUser() error, token is null or empty.");
            return false;
        }

        // 不解析用户时只保存 Token
        if (!parseUser) {
            MyApp.getInstance().setRongToken(rongToken);
            AppCache.saveRongToken(rongToken);
            return true;
        }

        UserInfo userInfo = response.getObject("user", UserInfo.class);
        if (userInfo == null) {
            Logger.e(TAG, "parseUser() error, userInfo is null.");
            return false;
        }

        String timiId = userInfo.getTimiId();
        // A user without an id is rejected so the in-memory user id is never set to an empty
        // value.
        if (timiId == null || timiId.isEmpty()) {
            Logger.e(TAG, "parseUser() error, timiId is null or empty.");
            return false;
        }

        MyApp.getInstance().setUserInfo(userInfo);
        MyApp.getInstance().setRongToken(rongToken);
        MyApp.getInstance().setRongUserId(timiId);
        AppCache.saveUserInfo(userInfo);
        AppCache.saveRongToken(rongToken);
        return true;
    }

    // ==================== 判断状态 ====================

    public static boolean isStatusOk(JSONObject response) {
        // A missing status gives null here, which counts as not OK.
        return "1".equals(response.getString("status"));
    }

    public static boolean isLoggedIn() {
        // This reads memory only. Until a save method or loadUserFromCache has run, it returns
        // false even if AppCache holds a session.
        String userId = MyApp.getInstance().getRongUserId();
        String token = MyApp.getInstance().getRongToken();
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)
                && MyApp.getInstance().getUserInfo() != null;
    }

    // ==================== 从缓存加载 ====================

    public static boolean loadUserFromCache() {
        String token = AppCache.getRongToken();
        UserInfo userInfo = AppCache.loadUserInfo();

        // A cached user without a timiId is treated the same as no session.
        if (TextUtils.isEmpty(token) || userInfo == null || TextUtils.isEmpty(userInfo.getTimiId())) {
            String detail = "Token:" + token + "  UserInfo:" + userInfo;
            Logger.debug(TAG, "LoadUser return false. " + detail);
            return false;
        }

        // Among the methods here, only the cache-load path passes the user id to ErrorReporter.
        ErrorReporter.setUserId(userInfo.getTimiId());
        MyApp.getInstance().setRongToken(token);
        MyApp.getInstance().setUserInfo(userInfo);
        MyApp.getInstance().setRongUserId(userInfo.getTimiId());
        return true;
    }

    // ==================== 统一登录 ====================

    /**
     * 将 Token、用户 ID 与用户信息保存到内存和缓存。
     */
    public static void saveLoginSession(String rongToken, String timiId, UserInfo userInfo) {
        // userInfo must be non-null or this throws. The in-memory user id comes from
        // userInfo.getTimiId(), while the cache stores the timiId argument, so callers should pass
        // matching values.
        MyApp.getInstance().setRongToken(rongToken);
        MyApp.getInstance().setUserInfo(userInfo);
        MyApp.getInstance().setRongUserId(userInfo.getTimiId());
        AppCache.saveRongUserId(timiId);
        AppCache.saveRongToken(rongToken);
        AppCache.saveUserInfo(userInfo);
    }

    // ==================== 登出 ====================

    public static void clearLoginState() {
        // The cache is cleared first and memory second. Afterwards isLoggedIn returns false and
        // loadUserFromCache finds no session.
        AppCache.clearUserInfo();
        AppCache.clearRongUserId();
        AppCache.clearRongToken();
        MyApp.getInstance().setRongToken(null);
        MyApp.getInstance().setRongUserId(null);
        MyApp.getInstance().setUserInfo(null);
    }

    // ==================== 设置标记 ====================

    public static void markUserForUpdate(UserInfo userInfo) {
        // A null user is ignored. Otherwise the flag is set to 1 and the user is written to memory
        // and cache.
        if (userInfo == null) return;
        userInfo.setIsUpdate(1);
        MyApp.getInstance().setUserInfo(userInfo);
        AppCache.saveUserInfo(userInfo);
    }

    // ==================== 更新资料 ====================

    /**
     * 当前用户的头像或昵称有变化时更新并保存，返回是否有变化。
     */
    public static boolean updateProfileIfChanged(UserInfo newUserInfo) {
        if (newUserInfo == null || newUserInfo.getTimiId() == null) return false;
        // The update applies only when the id matches the current in-memory user. Otherwise false
        // is returned and nothing changes.
        if (!newUserInfo.getTimiId().equals(MyApp.getInstance().getRongUserId())) return false;

        // This expects in-memory user info to be present, since a null value here would throw.
        String currentAvatar = MyApp.getInstance().getUserInfo().getHeadPortrait();
        String currentName = MyApp.getInstance().getUserInfo().getNickName();
        boolean changed = false;

        // A null field in newUserInfo means "leave unchanged". For example, a new avatar with a
        // null nickname updates only the avatar and returns true.
        if (newUserInfo.getHeadPortrait() != null
                && !newUserInfo.getHeadPortrait().equals(currentAvatar)) {
            MyApp.getInstance().getUserInfo().setHeadPortrait(newUserInfo.getHeadPortrait());
            changed = true;
        }
        if (newUserInfo.getNickName() != null
                && !newUserInfo.getNickName().equals(currentName)) {
            MyApp.getInstance().getUserInfo().setNickName(newUserInfo.getNickName());
            changed = true;
        }
        // The cache is written only when something changed, so the user object in memory and the
        // cached one stay the same.
        if (changed) {
            AppCache.saveUserInfo(MyApp.getInstance().getUserInfo());
        }
        return changed;
    }

    // ==================== 迁移 ThirdLoginInfo → UserInfo ====================

    public static UserInfo fromThirdLogin(ThirdLoginInfo thirdLoginInfo) {
        // Only five fields are copied. The timiId, nickname and birthday stay unset.
        UserInfo userInfo = new UserInfo();
        userInfo.setPhone(thirdLoginInfo.getPhone());
        userInfo.setEmail(thirdLoginInfo.getEmail());
        userInfo.setCountry(thirdLoginInfo.getCountry());
        userInfo.setLanguage(thirdLoginInfo.getLanguage());
        userInfo.setHeadPortrait(thirdLoginInfo.getHeadPortrait());
        return userInfo;
    }

    // ==================== 判断是否需要填充资料 ====================

    public static boolean isProfileIncomplete() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // This requires non-null in-memory user info. It returns true if any one of nickname,
        // avatar, country or birthday is missing.
        return TextUtils.isEmpty(userInfo.getNickName())
                || TextUtils.isEmpty(userInfo.getHeadPortrait())
                || TextUtils.isEmpty(userInfo.getCountry())
                || userInfo.getBirthday() == null;
    }

    // ==================== 判断是否需要绑定帐号 ====================

    public static boolean needsAccountBinding() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (userInfo == null) return false;

        String phone = userInfo.getPhone();
        String email = userInfo.getEmail();
        String country = userInfo.getCountry();
        String plateTag = userInfo.getPlatform();

        if (!TextUtils.isEmpty(phone)) return false;

        if (!TextUtils.isEmpty(plateTag)) {
            return "qq".equals(plateTag) || "weixin".equals(plateTag)
                    || "weibo".equals(plateTag) || "huawei".equals(plateTag);
        }

        return "CN".equals(country) && !TextUtils.isEmpty(email) && !email.endsWith("@company.example");
    }

    // ==================== 填充客户端信息 ====================

    public static void fillClientInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        userInfo.channel = ChannelInfoManager.getBuriedPointChannel();
        // isVersionOutdated compares against this same literal, so the two must change together.
        userInfo.version = "V2.0.0";
        userInfo.systemType = "1";
    }

    public static boolean isVersionOutdated(UserInfo userInfo) {
        // A null version counts as outdated, but a null user does not.
        return userInfo != null && !"V2.0.0".equals(userInfo.version);
    }

    // ==================== 图片 URL 工具 ====================

    public static String toThumbnailUrl(String rawUrl) {
        // Example: "a.jpg" becomes "a.jpg?imageView2/0/w/140".
        return toSizedImageUrl(rawUrl, 140);
    }

    public static String toSizedImageUrl(String rawUrl, int size) {
        if (rawUrl == null) return null;
        // A URL that is already sized is returned unchanged, so calling this twice does not add
        // the suffix twice.
        if (rawUrl.contains(IMAGE_SUFFIX)) return rawUrl;
        return rawUrl + "?" + IMAGE_SUFFIX + size;
    }
}
