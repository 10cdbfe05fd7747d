package com.melnetro.timi.data;

/**
 * One follower (or followed user) entry of a fans / attention page.
 */
public class FansInfo {
    public String timiId;
}
