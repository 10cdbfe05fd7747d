/*
 * Names a media item to delete by its post id, media id and type.
 */
package com.melnetro.timi.data;

public class DeleteMediaInfo {
    public long dynamicID;
    public long mediaID;
    public int type;

    public DeleteMediaInfo(long dynamicID, long mediaID, int type) {
        this.dynamicID = dynamicID;
        this.mediaID = mediaID;
        this.type = type;
    }

    /**
     * Takes dynamicId, id and type from the MediaInfo in that order; a null argument throws.
     */
    public DeleteMediaInfo(MediaInfo mediaInfo) {
        this(mediaInfo.dynamicId, mediaInfo.id, mediaInfo.type);
    }
}
