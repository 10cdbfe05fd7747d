/*
 * Collects the nation code, phone, verification code and password that a sign-up or login request
 * sends, each with a plain getter and setter and no checks.
 */
package com.melnetro.timi.data;

/**
 * Body of register / password_login / auth_code_login.
 */
public class RegisterUserInfo {
    /**
     * The nation code is a String, unlike Region's int dialling code, so a Region code must be
     * turned into text before it is set here.
     */
    private String nationCode;
    private String phone;
    private String verifyCode;
    private String password;

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
