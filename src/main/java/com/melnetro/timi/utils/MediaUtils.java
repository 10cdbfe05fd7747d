/*
 * Reads width, height, rotation and duration of local media files into MediaInfo2, and asks the
 * system media scanner to index saved files. Images are read from EXIF first, with a header-only
 * bitmap decode as fallback; videos are read through MediaMetadataRetriever. Both paths swap width
 * and height for 90 or 270 degree rotations, and the public readers swallow read errors and return
 * whatever fields were filled.
 */
package com.melnetro.timi.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {

    /**
     * Sizes are in pixels after rotation correction; duration, in milliseconds, is set only by
     * getVideoInfo, and rotation, in degrees, only by the EXIF path.
     */
    public static class MediaInfo2 {

        public int height;

        public int width;

        public int duration;

        public int rotation;

    }

    /**
     * If EXIF yields no positive width and height, the bitmap header result replaces the EXIF one
     * entirely, including its rotation of zero. If readExifInfo throws, no fallback runs and all
     * fields stay zero.
     */
    public static MediaInfo2 getMediaInfo(String url) {
        MediaInfo2 mediaInfo = new MediaInfo2();
        try {
            mediaInfo = readExifInfo(url);
            if (!isValidSize(mediaInfo, false)) {
                mediaInfo = readBitmapBounds(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaInfo;
    }

    /**
     * Metadata values arrive as strings and may be null; parseIntSafe turns missing ones into 0.
     * The retriever is released in finally whether or not reading succeeded, and the rotation is
     * only used for the swap, not stored.
     */
    public static MediaInfo2 getVideoInfo(String url) {
        MediaInfo2 mediaInfo = new MediaInfo2();
        MediaMetadataRetriever metadata = new MediaMetadataRetriever();
        try {
            metadata.setDataSource(url);
            String duration = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String r = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // 如果旋转角度是90或270，需颠倒width/height
            int rotation = parseIntSafe(r) / 90;
            // Degrees divided by 90 give quarter turns: "90" gives 1 and "270" gives 3, both odd,
            // so width and height swap; "180" gives 2 and "0" gives 0, leaving them as read.
            if (rotation % 2 == 1) {
                String tempWidth = width;
                width = height;
                height = tempWidth;
            }

            mediaInfo.width = parseIntSafe(width);
            mediaInfo.height = parseIntSafe(height);
            mediaInfo.duration = parseIntSafe(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                metadata.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mediaInfo;
    }

    /**
     * Returns 0 for null or non-numeric input, so "12a" or null gives 0 while "1920" gives 1920;
     * the failure is only printed.
     */
    public static int parseIntSafe(String in) {
        int ret = 0;
        try {
            ret = Integer.valueOf(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The video form also requires a positive duration; getMediaInfo uses only the size form.
     */
    private static boolean isValidSize(MediaInfo2 info, boolean forCheckVideo) {
        if (info == null) {
            return false;
        }

        if (forCheckVideo) return info.height > 0 && info.width > 0 && info.duration > 0;
        else return info.height > 0 && info.width > 0;
    }

    /**
     * Orientation defaults to 1 when absent, and only the three pure rotations map to degrees, so
     * mirrored orientations count as 0 and keep the raw sizes. A 4000x3000 photo tagged ROTATE_90
     * comes out as width 3000, height 4000. IOException from opening the file propagates to the
     * caller.
     */
    private static MediaInfo2 readExifInfo(String url) throws IOException {
        MediaInfo2 mediaInfo = new MediaInfo2();

        ExifInterface exif = new ExifInterface(url);

        int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
        int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        int degree;

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
        }

        mediaInfo.rotation = degree;

        if (degree == 90 || degree == 270) {
            mediaInfo.height = width;
            mediaInfo.width = height;
        } else {
            mediaInfo.height = height;
            mediaInfo.width = width;
        }

        return mediaInfo;
    }

    private static MediaInfo2 readBitmapBounds(String url) {
        MediaInfo2 mediaInfo = new MediaInfo2();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the header and fill outWidth and outHeight
        // without allocating pixels; no rotation is applied here.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(url, options);
        mediaInfo.width = options.outWidth;
        mediaInfo.height = options.outHeight;
        return mediaInfo;
    }

    /**
     * From API 19 the file is scanned through MediaScannerConnection, and once the scan completes
     * the Uri it reports is broadcast with ACTION_MEDIA_SCANNER_SCAN_FILE. Older versions
     * broadcast ACTION_MEDIA_MOUNTED for the file's parent folder instead.
     */
    public static void scanFile(Context context, String path) {
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                    ((p1, p2) -> sendScanIntent(context, p1, p2)));

        } else {
            Uri uri = Uri.fromFile(new File(path).getParentFile());
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, uri));
        }
    }

    private static void sendScanIntent(Context context, String p1, Uri p2) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(p2);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Collects only regular files directly inside target, not subfolders, and scans them in one
     * call. A missing target yields an empty list, and below API 19 nothing is scanned.
     */
    public static void scanDirectory(Context context, String target) {
        File dir = new File(target);
        List<String> list = new ArrayList<>();

        if (dir.exists() && dir.isDirectory()) {
            for (File f : dir.listFiles()) {
                if (f.exists() && f.isFile()) {
                    list.add(f.getAbsolutePath());
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context, list.toArray(new String[0]), null,
                    (p1, p2) -> broadcastScanIntent(context, p1, p2));
        }
    }

    private static void broadcastScanIntent(Context context, String s, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
