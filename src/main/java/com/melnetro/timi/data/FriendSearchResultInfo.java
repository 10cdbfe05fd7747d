/*
 * Holds the users a friend search found, as one list.
 */
package com.melnetro.timi.data;

import java.util.List;

public class FriendSearchResultInfo {
    public List<UserInfo> users;

}
