// Stand-in for RongCloud IMLib (needs RongCloud's cloud): content with a file: the local copy and, once sent, the
// remote URL the upload gave (POST <timi.server>/cos/upload).
package io.rong.imlib.model;

import android.net.Uri;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    protected static Uri toUri(String s) {
        return s == null || s.isEmpty() ? null : Uri.parse(s);
    }
}
