/*
 * Holds one cached IM user's name, portrait and extra data as a plain row object.
 * RongUserInfoManager looks rows up by loginUser plus userId and rewrites the three info fields in
 * place.
 */
package com.melnetro.timi.greendao.gen.data;

/**
 * One cached IM user (table RONG_USER_INFO_CACHE), kept per logged-in user.
 */
public class RongUserInfoCache {
    /**
     * Row key; it is left null for a new row so that the DAO's insert assigns it.
     */
    private Long id;
    /**
     * The logged-in user the row belongs to, so each account keeps its own copy of the same
     * userId.
     */
    private String loginUser;
    private String userId;
    private String name;
    private String portrait;
    /**
     * Free-form extra data, copied to and from RongUserInfoWrapInfo as is.
     */
    private String extra;

    public RongUserInfoCache() {
    }

    public RongUserInfoCache(Long id, String loginUser, String userId, String name, String portrait, String extra) {
        this.id = id;
        this.loginUser = loginUser;
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
