package com.melnetro.timi.data;

/**
 * A user I had a finished video call with (list key users of query_video_users): the profile, the
 * call's end time and its length in seconds.
 */
public class VideoPersonInfo extends UserInfo {
    public long endTime;
    public long videoTime;
}
