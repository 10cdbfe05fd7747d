/*
 * Saves one remote image or video into a TIMI folder on external storage and reports the outcome
 * through a callback; the type given at construction picks the path. Images are fetched through
 * Glide on a background AsyncTask, copied into the folder and handed to the media scanner. Videos
 * are queued with the system DownloadManager. The callback stored by save() is shared state that
 * is read when the work ends, so calling save() again on the same instance replaces the listener
 * of an earlier, unfinished image save. The callback's tag is the saved path, SAVE_START_TAG or an
 * error tag.
 */
package com.melnetro.timi.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;

import java.io.File;
import java.util.concurrent.Executors;

import melnetro.basecode.ui.Logger;

public class MediaSaver {

    /**
     * For videos this only means the download was queued, not that the file exists yet.
     */
    public static final String SAVE_START_TAG = "video_save_start";

    public static final String ERROR_PATH_TAG = "error_media_path";

    public static final String ERROR_TYPE_TAG = "error_media_type";

    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_VIDEO = 2;


    /**
     * Either TYPE_IMAGE or TYPE_VIDEO; any other value makes save() fail at once with
     * ERROR_TYPE_TAG.
     */
    private int mediaType;

    private String source;

    private MediaSaveCallback callback;

    public MediaSaver(int type, String source) {
        this.source = source;
        this.mediaType = type;
    }

    /**
     * For images the callback runs later on the main thread from onPostExecute; for video and
     * unknown types it runs before save() returns.
     */
    public void save(MediaSaveCallback callback) {
        this.callback = callback;

        if (mediaType == TYPE_IMAGE) {
            // Each image save gets its own new cached thread pool, so the blocking Glide get() in
            // saveImage runs off the caller's thread, as Glide requires.
            new ImageSaveTask().executeOnExecutor(Executors.newCachedThreadPool(), source);
        } else if (mediaType == TYPE_VIDEO) {
            saveVideo(source);
        } else {
            Logger.e("MediaSaver", "No such type " + mediaType);
            if (this.callback != null) this.callback.onMediaSaved(false, ERROR_TYPE_TAG);
        }
    }

    /**
     * Returns the external storage root plus "/TIMI", creating only that last folder with mkdir;
     * null means the folder did not exist and could not be made.
     */
    private String getSaveDirectory() {
        String directory = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "TIMI";

        File saveDir = new File(directory);
        if (!saveDir.exists()) {
            if (saveDir.mkdir()) {
                return directory;
            } else {
                return null;
            }
        }

        return directory;
    }

    private void saveVideo(String url) {
        String saveDir = getSaveDirectory();
        // A missing folder is reported as failure with ERROR_PATH_TAG; otherwise success with
        // SAVE_START_TAG is reported as soon as the request is queued.
        if (saveDir == null || saveDir.isEmpty()) {
            if (callback != null) callback.onMediaSaved(false, ERROR_PATH_TAG);
        } else {
            enqueueDownload(url, saveDir);
            if (callback != null) callback.onMediaSaved(true, SAVE_START_TAG);
        }
    }

    /**
     * Builds a DownloadManager request that writes to a fresh TIMI_VD_ .mp4 name inside saveDir
     * over Wi-Fi or mobile data, with a visible notification, and returns the id from enqueue().
     */
    private long enqueueDownload(String url, String saveDir) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        String fileName = saveDir + File.separator + CacheUtils2.createFileName("TIMI_VD_", ".mp4");
        request.setDestinationUri(Uri.fromFile(new File(fileName)));

        request.setTitle(MyApp.getInstance().getString(R.string.app_name));
        request.setDescription(MyApp.getInstance().getString(R.string.video_saving));
        request.allowScanningByMediaScanner();

        // The idle and charging requirement setters exist only from API 24, so older versions skip
        // them.
        if (Build.VERSION.SDK_INT >= 24) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }

        DownloadManager manager = (DownloadManager) MyApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    private class ImageSaveTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String[] p1) {
            return saveInBackground(p1);
        }

        @Override
        protected void onPostExecute(String p1) {
            notifyResult(p1);
        }

        /**
         * Runs on the worker thread; only the first parameter is used, as the image URL.
         */
        protected String saveInBackground(String... params) {
            String saveDir = getSaveDirectory();
            if (saveDir == null || saveDir.isEmpty()) {
                return ERROR_PATH_TAG;
            }
            return saveImage(params[0], saveDir);
        }

        /**
         * Success is false for a null or empty result (saveImage failed) or for ERROR_PATH_TAG.
         * The same string goes to the callback as its tag, so a failed image download reports a
         * null tag.
         */
        protected void notifyResult(String path) {
            super.onPostExecute(path);
            boolean success = true;
            if (path == null || path.isEmpty() || ERROR_PATH_TAG.equals(path)) {
                success = false;
            }
            if (MediaSaver.this.callback != null) {
                MediaSaver.this.callback.onMediaSaved(success, path);
            }
        }
    }

    /**
     * Glide delivers the image as a File, from its cache or a fresh download. The copy keeps that
     * file's extension under a new timi_IMG_ name in dir, is passed to MediaUtils.scanFile so it
     * is indexed, and its absolute path is returned; any exception gives null.
     */
    private String saveImage(String url, String dir) {
        try {
            File file = Glide.with(MyApp.getInstance())
                    .asFile()
                    .load(url)
                    .submit()
                    .get();
            String type = "." + CacheUtils2.getExtension(file.getPath());
            String fileName = CacheUtils2.createFileName("timi_IMG_", type);
            File newFile = new File(dir, fileName);
            CacheUtils2.copyFile(file, newFile);
            MediaUtils.scanFile(MyApp.getInstance(), newFile.getAbsolutePath());
            return newFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface MediaSaveCallback {
        void onMediaSaved(boolean success, String tag);
    }
}
