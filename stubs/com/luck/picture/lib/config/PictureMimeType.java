// Stand-in for PictureSelector 2.x (the served v2.7.3 line lacks members the app calls): media kinds.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** pictureType is a mime type such as "video/mp4". */
    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** The path's image extension with its dot, ".png" when it has none. */
    public static String getLastImgType(String path) {
        int slash = path == null ? -1 : Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot <= slash) return ".png";
        String type = path.substring(dot).toLowerCase();
        int query = type.indexOf('?');
        return query > 0 ? type.substring(0, query) : type;
    }
}
