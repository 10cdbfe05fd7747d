/*
 * Holds one user's IM profile as plain fields, each with a getter and setter. No method derives or
 * checks a value, so every getter returns exactly what was last set.
 */
package com.melnetro.timi.data;

/**
 * The peer's profile as query_user_im answers it (isFriend 0 = friend).
 */
public class IMUserInfo {
    private String timiId;
    private String name;
    private String headPortrait;
    private String remark;
    private String country;
    /**
     * This is a boxed Integer, so a profile whose answer lacks sex keeps null here rather than 0.
     * Callers that unbox it must check for null first.
     */
    private Integer sex;
    /**
     * Unlike sex and isFriend, this is a primitive int, so an absent value reads as 0 and looks
     * the same as an explicit 0.
     */
    private int vip;
    private String language;
    /**
     * This is null when not set, so comparing it to 0 with == after auto-unboxing would throw. Use
     * a null check or Integer.equals.
     */
    private Integer isFriend;

    public String getTimiId() {
        return timiId;
    }

    public void setTimiId(String timiId) {
        this.timiId = timiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }
}
