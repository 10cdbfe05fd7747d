package com.melnetro.timi.data;

/**
 * The extra JSON kept in an IM user info (Gson).
 */
public class RongUserInfoExtraInfo {
    public String remark;
    public String country;
    public Integer sex;
    public int vip;
    public String language;
    public Integer isFriend;
    public String grade;
    public String orderNum;
}
