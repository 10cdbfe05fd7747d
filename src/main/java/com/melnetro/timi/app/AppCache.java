/*
 * Keeps login data, IM credentials, server snapshots and small UI values in one private
 * SharedPreferences file named app_cache. The file is reached through MyApp's instance, so every
 * method needs MyApp.onCreate to have run. Objects go through MyApp's Gson as JSON strings, and
 * plain values are stored directly. Each write commits with apply(), which updates the in-memory
 * values at once and writes to disk in the background. Readers return null, 0 or an empty string
 * when a key was never written.
 */
package com.melnetro.timi.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.timi.data.OfficialEventShowInfo;
import com.melnetro.timi.data.UserInfo;

/**
 * Values kept across starts, in the app's SharedPreferences; objects are stored as Gson JSON.
 */
public class AppCache {

    private static final String PREFS_NAME = "app_cache";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_RONG_TOKEN = "rong_token";
    private static final String KEY_RONG_USER_ID = "rong_user_id";
    private static final String KEY_OFFICIAL_EVENTS = "official_events";
    /**
     * A prefix: each show type gets its own key, e.g. showType "home" is stored under
     * official_event_show_home.
     */
    private static final String KEY_SHOW_INFO = "official_event_show_";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";
    private static final String KEY_FORCE_OFFLINE_CODE = "force_offline_code";
    private static final String KEY_FORCE_OFFLINE_MSG = "force_offline_msg";
    private static final String KEY_APK_URL = "apk_url";
    private static final String KEY_VERSION_DATA = "version_data";
    private static final String KEY_LAST_INPUT = "last_input";

    /**
     * Looked up on each call; Android hands back the same SharedPreferences object for one name,
     * so values from apply() are visible to the next read.
     */
    private static SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        putString(KEY_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
    }

    public static UserInfo loadUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        // Null when nothing was saved or after clearUserInfo; a stored value that is not valid
        // JSON makes Gson throw to the caller.
        return json == null ? null : MyApp.getInstance().getGson().fromJson(json, UserInfo.class);
    }

    public static void clearUserInfo() {
        remove(KEY_USER_INFO);
    }

    public static void saveRongToken(String token) {
        putString(KEY_RONG_TOKEN, token);
    }

    public static String getRongToken() {
        return prefs().getString(KEY_RONG_TOKEN, null);
    }

    public static void clearRongToken() {
        remove(KEY_RONG_TOKEN);
    }

    /**
     * Stored under its own key, apart from the token, so each can be cleared separately.
     */
    public static void saveRongUserId(String userId) {
        putString(KEY_RONG_USER_ID, userId);
    }

    public static void clearRongUserId() {
        remove(KEY_RONG_USER_ID);
    }

    /**
     * The official events configuration, read back by {@link #getOfficialEventJson()}.
     */
    public static void saveOfficialEventJson(String json) {
        putString(KEY_OFFICIAL_EVENTS, json);
    }

    public static String getOfficialEventJson() {
        return prefs().getString(KEY_OFFICIAL_EVENTS, null);
    }

    public static OfficialEventShowInfo getShowInfo(String showType) {
        String json = prefs().getString(KEY_SHOW_INFO + showType, null);
        return json == null ? null : MyApp.getInstance().getGson().fromJson(json, OfficialEventShowInfo.class);
    }

    /**
     * Replaces only the stored info of this show type.
     */
    public static void putShowInfo(String showType, OfficialEventShowInfo showInfo) {
        putString(KEY_SHOW_INFO + showType, MyApp.getInstance().getGson().toJson(showInfo));
    }

    public static int getKeyboardHeight() {
        // 0 until a height has been saved.
        return prefs().getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    public static void saveKeyboardHeight(int height) {
        prefs().edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    public static int getForceOfflineCode() {
        return prefs().getInt(KEY_FORCE_OFFLINE_CODE, 0);
    }

    public static String getForceOfflineMsg() {
        // An empty string, not null, when no message was stored.
        return prefs().getString(KEY_FORCE_OFFLINE_MSG, "");
    }

    public static void setForceOffline(int code, String msg) {
        // Code and message go in one edit, so they are applied together.
        prefs().edit().putInt(KEY_FORCE_OFFLINE_CODE, code).putString(KEY_FORCE_OFFLINE_MSG, msg).apply();
    }

    /**
     * Url of the downloaded update package; written by {@link #saveApkUrl(String)}.
     */
    public static String getApkUrl() {
        return prefs().getString(KEY_APK_URL, null);
    }

    public static void saveApkUrl(String url) {
        putString(KEY_APK_URL, url);
    }

    /**
     * The last version answer of the server; written by {@link #saveVersionData(String)}.
     */
    public static String getVersionData() {
        return prefs().getString(KEY_VERSION_DATA, null);
    }

    public static void saveVersionData(String data) {
        putString(KEY_VERSION_DATA, data);
    }

    public static void saveInput(String input) {
        putString(KEY_LAST_INPUT, input);
    }

    public static String getLastInput() {
        // An empty string when no input was saved.
        return prefs().getString(KEY_LAST_INPUT, "");
    }
}
