package com.melnetro.timi.data;

/**
 * A picture or video of a user's media list.
 */
public class MediaInfo {
    public long id;
    public long dynamicId;
    public int type;
    public String url;
    public String thumbnail;
    public int width;
    public int height;
}
