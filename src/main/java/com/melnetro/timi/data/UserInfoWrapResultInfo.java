/*
 * Wraps one user under the JSON key user.
 */
package com.melnetro.timi.data;

public class UserInfoWrapResultInfo
{
    public UserInfo user;
}
