package com.melnetro.timi.data;

/**
 * One entry of a user's blacklist.
 */
public class BlackListInfo {
    public String blackTimiId;
}
