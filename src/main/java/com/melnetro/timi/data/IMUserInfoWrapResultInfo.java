package com.melnetro.timi.data;

/**
 * Answer of query_user_im.
 */
public class IMUserInfoWrapResultInfo {
    public IMUserInfo userIm;
}
