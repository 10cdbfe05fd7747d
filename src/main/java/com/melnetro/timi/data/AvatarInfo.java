/*
 * Holds one profile photo entry with its full and thumbnail URLs, audit state, type and pixel
 * size, and turns lists of these entries into MediaInfo lists for code that handles generic media.
 */
package com.melnetro.timi.data;

import java.util.ArrayList;
import java.util.List;

public class AvatarInfo {
    public long id = 0;
    public String photoUrl;
    public int auditStatus = 1;
    public String thumbnail;
    public int photoType;
    public int width;
    public int height;

    public AvatarInfo() {
    }

    public AvatarInfo(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public AvatarInfo(String photoUrl, int photoType) {
        this.photoUrl = photoUrl;
        this.photoType = photoType;
    }

    /**
     * Sets the URL and thumbnail to empty strings, not null, zeroes id and puts auditStatus back
     * to its initial 1; photoType, width and height keep their values.
     */
    public void reset() {
        photoUrl = "";
        id = 0;
        thumbnail = "";
        auditStatus = 1;
    }

    /**
     * Builds a new list with one MediaInfo per entry, in input order, copying URL, thumbnail,
     * type, width and height; id and auditStatus are not carried over, and a null list or null
     * element throws.
     */
    public static List<MediaInfo> toMediaInfo(List<AvatarInfo> list) {
        List<MediaInfo> mediaInfoList = new ArrayList<>();
        for (AvatarInfo avatarInfo : list) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.thumbnail = avatarInfo.thumbnail;
            mediaInfo.type = avatarInfo.photoType;
            mediaInfo.width = avatarInfo.width;
            mediaInfo.height = avatarInfo.height;
            mediaInfo.url = avatarInfo.photoUrl;
            mediaInfoList.add(mediaInfo);
        }
        return mediaInfoList;
    }
}
