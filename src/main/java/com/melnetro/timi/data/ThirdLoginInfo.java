/*
 * Carries the account details a sign-in platform returned (id, name, portrait, sex, language,
 * platform, country, email and phone) as plain String fields. Each field has a getter and setter,
 * so the object can be filled step by step and sent as one body. Nothing here derives or validates
 * any value.
 */
package com.melnetro.timi.data;

/**
 * Body of third_login: the account a sign-in platform returned.
 */
public class ThirdLoginInfo {
    private String uid;
    private String name;
    private String headPortrait;
    /**
     * Sex is a String here, unlike the Integer in IMUserInfo, so a value taken from a profile must
     * be converted before it is set.
     */
    private String sex;
    private String language;
    private String platform;
    private String country;
    /**
     * Email and phone may both stay null, because no method checks that either one is present.
     */
    private String email;
    private String phone;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
