/*
 * Same wrapper, but the user sits under the key userInfo.
 */
package com.melnetro.timi.data;

public class UserInfoWrapResultInfo2
{
    public UserInfo userInfo;
}
