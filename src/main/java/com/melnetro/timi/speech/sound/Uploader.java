/*
 * Hands each file it is fed to a COS UploadTask on a single-thread executor, so uploads run one at
 * a time, in the order the files arrive. Results and errors are only logged.
 */
package com.melnetro.timi.speech.sound;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.cos.CosManager;
import com.melnetro.timi.cos.UploadTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import melnetro.basecode.ui.Logger;

/**
 * Uploads each finished recording to COS under the audio path, one after another.
 */
public class Uploader implements Supporter.FileConsumer {
    private static final String TAG = "Uploader";

    private ExecutorService executor;

    public void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void onFileFeed(File file) {
        // Files fed in before start are not uploaded.
        if (executor == null) return;
        // The shared manager instance gets this file's source and remote paths just before its
        // task is queued.
        CosManager cosManager = CosManager.getInstance(MyApp.getInstance());
        cosManager.setSrcPath(file.getAbsolutePath());
        // The remote path joins the audio path and the local file name with the platform
        // separator.
        cosManager.setCosPath(CosManager.AUDIO_PATH + File.separator + file.getName());
        new UploadTask(CosManager.AUDIO_PATH, UploadTask.UploadMode.SAMPLE, new UploadTask.UploadCallback() {
            @Override
            public void onComplete(List<String> results) {
                Logger.debug(TAG, "uploaded: " + results);
            }

            @Override
            public void onError(int code, String errorInfo) {
                Logger.e(TAG, "upload failed: " + code + " " + errorInfo);
            }

            @Override
            public void onProgress(long progress) {
            }
        }).executeOnExecutor(executor, cosManager);
    }
}
