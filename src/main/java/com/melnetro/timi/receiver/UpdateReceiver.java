/*
 * Listens for download-complete broadcasts and installs the finished APK: the download id is
 * resolved to a local file path, handed to ApkInstallUtil, and a successful install posts
 * LogoutEvent.
 */
package com.melnetro.timi.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melnetro.timi.event.LogoutEvent;
import com.melnetro.timi.utils.version.VersionUpdater;
import com.melnetro.timi.utils.version.ApkInstallUtil;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.ui.Logger;

public class UpdateReceiver extends BroadcastReceiver {
    private static final String TAG = "UpdateReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A missing id extra yields -1, which is still passed on to the path lookup.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            installDownloadedApk(context, downloadId);
        }
    }

    /**
     * 根据downloadId安装APK
     *
     * @param context    context
     * @param downloadId 下载ID
     */
    private void installDownloadedApk(Context context, long downloadId) {
        String path = VersionUpdater.getDownloadedFilePath(context, downloadId);
        // An empty path skips installing and only logs the id.
        if (!TextUtils.isEmpty(path)) {
            boolean succeed = ApkInstallUtil.installApk(context, path);
            if (succeed) {
               // Posted only when installApk reports success; a failed install posts nothing.
               EventBus.getDefault().post(new LogoutEvent());
            }
        } else {
            Logger.e(TAG, "No such file with download id:" + downloadId);
        }
    }
}
