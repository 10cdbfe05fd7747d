package com.melnetro.timi.data;

/**
 * Body of user_login / reset_password.
 */
public class LoginInfo {
    public String nationCode;
    public String phone;
    public String password;
}
