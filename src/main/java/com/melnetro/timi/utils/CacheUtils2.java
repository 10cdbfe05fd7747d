package com.melnetro.timi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.melnetro.timi.app.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's cache directory and the names of files to save or upload.
 */
public class CacheUtils2 {

    /**
     * A file (or folder) of that name in the cache directory; its parent exists.
     */
    public static String getCachePath(String name) {
        return cacheFile(MyApp.getInstance(), name).getPath();
    }

    public static String getCachePath(String name, String extension) {
        return getCachePath(name + extension);
    }

    /**
     * Where the picture picker saves compressed pictures (created).
     */
    public static String getCompressSavePath(Context context) {
        File dir = cacheFile(context, "compress");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Where the local picture of a picked video goes.
     */
    public static String getVideoCachePath(Context context, String videoPath) {
        return cacheFile(context, "video" + File.separator + new File(videoPath).getName() + ".jpg").getPath();
    }

    /**
     * A JPEG thumbnail of the video's first frame in the cache; null when none can be made.
     */
    public static String createVideoThumbnail(Context context, String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        try {
            return saveBitmap(context, getVideoCachePath(context, videoPath), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG to path and returns path.
     */
    public static String saveBitmap(Context context, String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    /**
     * A unique name for uploading the file: user, time and index, with the file's extension.
     */
    public static String buildFileName(String path, int index) {
        String extension = getExtension(path);
        return MyApp.getInstance().getRongUserId() + "_" + System.currentTimeMillis() + "_" + index
                + (extension.isEmpty() ? "" : "." + extension);
    }

    /**
     * The last part of a path or URL.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension without its dot, "" for none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * prefix + current time + extension (with its dot).
     */
    public static String createFileName(String prefix, String extension) {
        return prefix + System.currentTimeMillis() + extension;
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Deletes everything in the cache directory; true when all of it went.
     */
    public static boolean clearCache(Context context) {
        boolean deleted = true;
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleted &= delete(file);
            }
        }
        return deleted;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    private static File cacheFile(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        file.getParentFile().mkdirs();
        return file;
    }
}
