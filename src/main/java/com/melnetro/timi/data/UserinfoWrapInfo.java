/*
 * One page of users, plus the number of the next page to request.
 */
package com.melnetro.timi.data;

import java.util.List;

public class UserinfoWrapInfo
{
    public int nextPage;
    public List<UserInfo> users;
}
