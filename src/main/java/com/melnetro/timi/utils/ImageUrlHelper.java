package com.melnetro.timi.utils;

/**
 * Image URLs of the image service: a thumbnail is the URL with the width suffix of
 * UserSessionHelper ("?imageView2/0/w/N").
 */
public class ImageUrlHelper {

    /**
     * The original picture: the URL without any size suffix.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("?" + UserSessionHelper.IMAGE_SUFFIX);
        return index < 0 ? url : url.substring(0, index);
    }

    public static String withWidthThumbnail(String url, int width) {
        return UserSessionHelper.toSizedImageUrl(url, width);
    }
}
