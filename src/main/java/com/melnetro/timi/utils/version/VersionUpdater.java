package com.melnetro.timi.utils.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.melnetro.timi.BuildConfig;
import com.melnetro.timi.R;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.data.VersionInfo;

import java.io.File;

/**
 * App updates from the server's version answer (kept in AppCache): whether it is newer than this
 * build, the update dialog, the DownloadManager download of the package and its install.
 */
public class VersionUpdater {

    /**
     * upgradeType as the server sends it ("3" = major update). Each screen takes the callbacks
     * it counts.
     */
    public interface UpdateListener {
        /**
         * The update dialog is shown.
         */
        default void onShowUpdate(String upgradeType, VersionInfo info) {
        }

        /**
         * The user chose to update.
         */
        default void onUpdate(String upgradeType, VersionInfo info) {
        }

        void onCancel(String upgradeType);
    }

    private final Context context;
    private final VersionInfo versionInfo;
    private UpdateListener listener;

    public VersionUpdater(Context context) {
        this.context = context;
        versionInfo = parse(AppCache.getVersionData());
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public boolean hasNewVersion() {
        return versionInfo != null && compareVersions(versionInfo.currentVersionCode, BuildConfig.VERSION_NAME) > 0;
    }

    /**
     * Shows the update dialog when the server has a newer version; true when it is shown. The
     * dialog can only be answered, not dismissed.
     */
    public boolean checkUpdate() {
        if (!hasNewVersion() || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        String type = versionInfo.upgradeType;
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_new_version_publish, versionInfo.currentVersionCode))
                .setMessage(versionInfo.content)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    if (listener != null) {
                        listener.onUpdate(type, versionInfo);
                    }
                    startUpdate(versionInfo);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel(type);
                    }
                })
                .show();
        if (listener != null) {
            listener.onShowUpdate(type, versionInfo);
        }
        return true;
    }

    /**
     * Downloads the package with DownloadManager (UpdateReceiver installs it when done), or
     * installs it at once when it is already downloaded.
     */
    public void startUpdate(VersionInfo info) {
        AppCache.saveApkUrl(info.downloadUrl);
        File apk = getApkFile(context, info.downloadUrl);
        if (apk.exists()) {
            installApk(context, apk);
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.downloadUrl))
                .setTitle(context.getString(R.string.app_name))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(apk));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Parses the server's version answer and keeps it as the current version data; null when it
     * is no version.
     */
    public static VersionInfo parseVersionInfo(Context context, String json) {
        VersionInfo info = parse(json);
        if (info != null) {
            AppCache.saveVersionData(json);
        }
        return info;
    }

    public static void installApk(Context context, VersionInfo info) {
        if (info != null) {
            installApk(context, getApkFile(context, info.downloadUrl));
        }
    }

    public static void installApk(Context context, File apk) {
        if (apk.exists()) {
            ApkInstallUtil.installApk(context, apk.getPath());
        }
    }

    /**
     * Where the package of that URL is downloaded to.
     */
    public static File getApkFile(Context context, String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return new File(dir == null ? context.getFilesDir() : dir, name == null ? "update.apk" : name);
    }

    /**
     * The local file of a finished download; null when it did not succeed.
     */
    public static String getDownloadedFilePath(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                return uri == null ? null : Uri.parse(uri).getPath();
            }
        }
        return null;
    }

    private static VersionInfo parse(String json) {
        try {
            VersionInfo info = JSON.parseObject(json, VersionInfo.class);
            return info == null || info.currentVersionCode == null ? null : info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Compares dotted versions number by number, ignoring a leading "V" ("V2.1.0" > "2.0.9").
     */
    private static int compareVersions(String a, String b) {
        String[] left = a.replaceFirst("^[vV]", "").split("\\.");
        String[] right = b.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = number(left, i) - number(right, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
