/*
 * Keeps IM user info in the greenDAO table, keyed by the logged-in user and the user's id. Every
 * public call first looks the row up through find, then reads, deletes, inserts or updates it.
 * copy moves the name, portrait and extra of a RongUserInfoWrapInfo onto the row.
 */
package com.melnetro.timi.greendao.gen.manage;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.RongUserInfoWrapInfo;
import com.melnetro.timi.greendao.gen.RongUserInfoCacheDao;
import com.melnetro.timi.greendao.gen.data.RongUserInfoCache;

import java.util.List;

/**
 * Database cache of IM users' info, one row per (logged-in user, user).
 */
public class RongUserInfoManager {

    private static RongUserInfoCacheDao dao() {
        return MyApp.getInstance().getDaoSession().getRongUserInfoCacheDao();
    }

    /**
     * Takes at most one row matching both ids; if duplicates exist, every caller sees only the
     * first one returned.
     */
    private static RongUserInfoCache find(String loginUser, String userId) {
        List<RongUserInfoCache> rows = dao().queryBuilder()
                .where(RongUserInfoCacheDao.Properties.LoginUser.eq(loginUser),
                        RongUserInfoCacheDao.Properties.UserId.eq(userId))
                .limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static RongUserInfoWrapInfo getRongUserInfo(String loginUser, String userId) {
        RongUserInfoCache row = find(loginUser, userId);
        // Null means the user is not cached.
        return row == null ? null : new RongUserInfoWrapInfo(row.getUserId(), row.getName(), row.getPortrait(), row.getExtra());
    }

    public static void deleteRongUserInfo(String loginUser, String userId) {
        RongUserInfoCache row = find(loginUser, userId);
        if (row != null) {
            dao().delete(row);
        }
    }

    public static void addUserInfo(String loginUser, String userId, RongUserInfoWrapInfo info) {
        // Goes through addOrUpdateUserInfo, so adding a user who is already cached updates that
        // row instead of inserting a second one.
        addOrUpdateUserInfo(loginUser, userId, info);
    }

    /**
     * Changes the stored row; nothing is stored when the user has no row yet.
     */
    public static void updateUserInfo(String loginUser, String userId, RongUserInfoWrapInfo info) {
        RongUserInfoCache row = find(loginUser, userId);
        if (row != null) {
            copy(info, row);
            dao().update(row);
        }
    }

    public static void addOrUpdateUserInfo(String loginUser, String userId, RongUserInfoWrapInfo info) {
        RongUserInfoCache row = find(loginUser, userId);
        if (row == null) {
            // The id is null so the insert assigns the key.
            dao().insert(copy(info, new RongUserInfoCache(null, loginUser, userId, null, null, null)));
        } else {
            dao().update(copy(info, row));
        }
    }

    /**
     * Overwrites all three fields, nulls included, so an info with a null portrait clears the
     * stored one.
     */
    private static RongUserInfoCache copy(RongUserInfoWrapInfo info, RongUserInfoCache row) {
        row.setName(info.name);
        row.setPortrait(info.portrait);
        row.setExtra(info.extra);
        return row;
    }
}
