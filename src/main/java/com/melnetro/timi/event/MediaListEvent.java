/*
 * Carries a media list and an int position, both public and set together.
 */
package com.melnetro.timi.event;

import com.melnetro.timi.data.MediaInfo;

import java.util.List;

public class MediaListEvent {

    public List<MediaInfo> mediaList;
    public int position;

    public MediaListEvent(List<MediaInfo> mediaList, int position) {
        this.mediaList = mediaList;
        this.position = position;
    }
}
