/*
 * Wraps the list of blocked users in one blackList field.
 */
package com.melnetro.timi.data;

import java.util.List;

public class BlackListInfoWrapInfo {
    public List<BlackListInfo> blackList;
}
