/*
 * Uploads picked media to remote storage and reports the resulting paths to the pick view. A
 * picture is one SAMPLE-mode upload under /img. A video is two chained uploads: the cover image
 * first under /img, then, from the cover's completion callback, the video in SLICE mode under
 * /video. Every upload sets the shared cosManager's source and remote paths before its UploadTask
 * is built and run with it. The task field holds the most recently started task, so detachView can
 * cancel it.
 */
package com.melnetro.timi.media;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.cos.CosManager;
import com.melnetro.timi.cos.UploadTask;
import com.melnetro.timi.utils.CacheUtils2;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class MediaPickPresenter extends BasePresenter2<MediaContract.PickView> implements
        MediaContract.PickPresenter
{
    /**
     * Shared by every upload; its source and remote paths are overwritten before each task, so
     * they describe only the latest upload.
     */
    private CosManager cosManager;
    /**
     * Replaced by each new task, including the video task that follows a cover upload; detachView
     * cancels whatever it holds.
     */
    private UploadTask task;

    public MediaPickPresenter(LifecycleOwner owner)
    {
        super(owner);
        cosManager = CosManager.getInstance(MyApp.getInstance());
    }

    @Override
    public void uploadPicture(String localPath)
    {
        // A null or empty path does nothing: no loading is shown and no task starts.
        if (TextUtils.isEmpty(localPath))
        {
            return;
        }
        withView(BaseView2::showLoading);
        cosManager.setSrcPath(localPath);
        // Remote path is "/img/" followed by the name from buildFileName(localPath, 0).
        cosManager.setCosPath("/img" + File.separator + CacheUtils2.buildFileName(localPath, 0));

        task = new UploadTask("/img", UploadTask.UploadMode.SAMPLE, new UploadTask.UploadCallback()
        {

            @Override
            public void onProgress(long progress)
            {

            }

            @Override
            public void onComplete(List<String> result)
            {
                withView(view -> {
                    view.hideLoading();
                    // A null or empty result list counts as nothing uploaded and shows the empty
                    // state instead of paths.
                    if (result == null || result.size() == 0)
                    {
                        view.showEmpty();
                    } else
                    {
                        view.showPaths(result);
                    }
                });
            }

            @Override
            public void onError(int errCode, String msg)
            {
                withView(BaseView2::hideLoading);
            }
        });

        // Runs on a newly created cached thread pool and is handed the already configured
        // cosManager, so the paths must be set before this call.
        task.executeOnExecutor(Executors.newCachedThreadPool(), cosManager);
    }

    /**
     * 上传视频和预览图
     */
    @Override
    public void uploadVideo(String localPath, String coverPath)
    {
        // Both paths are required; if either is empty nothing starts, so a video is never sent
        // without its cover.
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(coverPath))
        {
            return;
        }
        withView(BaseView2::showLoading);
        // The cover goes first; processVideo later points cosManager at the video file.
        cosManager.setSrcPath(coverPath);
        cosManager.setCosPath("/img" + File.separator + CacheUtils2.buildFileName(coverPath, 0));

        task = new UploadTask("/img", UploadTask.UploadMode.SAMPLE, new UploadTask.UploadCallback()
        {

            @Override
            public void onProgress(long progress)
            {

            }

            @Override
            public void onComplete(List<String> result)
            {
                withView(view -> {
                    // The video upload is started from inside this withView callback, so it starts
                    // only if withView runs the lambda.
                    showResult(result, localPath, view);
                });
            }

            private void showResult(List<String> result, String path, MediaContract.PickView view)
            {
                // Loading is hidden only on the empty branch; on success it stays visible until
                // the video upload reports back.
                if (result == null || result.size() == 0)
                {
                    view.hideLoading();
                    view.showEmpty();
                } else
                {
                    // Only the first cover result is passed on as the image path; for example, a
                    // result list [a, b] gives image path a.
                    processVideo(path, result.get(0));
                }
            }

            @Override
            public void onError(int errCode, String msg)
            {
                // A failed cover upload ends the flow, and the video is never uploaded.
                withView(BaseView2::hideLoading);
            }
        });

        task.executeOnExecutor(Executors.newCachedThreadPool(), cosManager);
    }

    /**
     * 上传视频和预览图
     */
    private void processVideo(String videoPath, String imagePath)
    {
        if (TextUtils.isEmpty(videoPath))
        {
            // An empty video path clears loading and shows the empty state through reportEmpty.
            withView(MediaPickPresenter::reportEmpty);
            return;
        }

        cosManager.setSrcPath(videoPath);
        cosManager.setCosPath("/video" + File.separator + CacheUtils2.buildFileName(videoPath, 0));

        // The video uses SLICE mode under /video, unlike the SAMPLE mode of the image uploads.
        task = new UploadTask("/video", UploadTask.UploadMode.SLICE, new UploadTask.UploadCallback()
        {

            @Override
            public void onProgress(long progress)
            {

            }

            @Override
            public void onComplete(List<String> result)
            {
                withView(view -> {
                    showResult(result, imagePath, view);
                });
            }

            private void showResult(List<String> result, String imagePath, MediaContract
                    .PickView view)
            {
                view.hideLoading();
                if (result == null || result.size() == 0)
                {
                    view.showEmpty();
                } else
                {
                    // Reports exactly two paths, in order: the video's first upload result, then
                    // the cover result that was passed in.
                    view.showPaths(Arrays.asList(result.get(0), imagePath));
                }
            }

            @Override
            public void onError(int errCode, String msg)
            {
                withView(BaseView2::hideLoading);
            }
        });

        task.executeOnExecutor(Executors.newCachedThreadPool(), cosManager);
    }

    /**
     * Static, so it can be handed to withView as a method reference; it hides loading, then shows
     * empty.
     */
    private static void reportEmpty(MediaContract.PickView view)
    {
        view.hideLoading();
        view.showEmpty();
    }

    @Override
    public void detachView()
    {
        // Cancels only the task held in the field. During a video flow that is the cover task
        // until processVideo replaces it with the video task.
        super.detachView();

        if (task != null)
        {
            task.cancelUpload();
        }
    }
}
