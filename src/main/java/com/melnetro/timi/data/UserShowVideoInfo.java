/*
 * Describes a profile video by id, thumbnail, URL and pixel size; UserInfo parses it from the
 * showVideo string.
 */
package com.melnetro.timi.data;

public class UserShowVideoInfo
{

    /**
     * id : 149709
     * width : 720
     * height : 1280
     */

    public long id;
    public String thumbnail;
    public String url;
    public int width;
    public int height;
}
