/*
 * saveUserInfo sends one profile update with a loading indicator and tells the view when it
 * succeeds. uploadAvatar points the shared CosManager at the picked file and at a head-folder
 * object name, then runs an UploadTask off the main thread and reports either the resulting list
 * or a failure.
 */
package com.melnetro.timi.ui.mine.edit;

import android.os.AsyncTask;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.cos.CosManager;
import com.melnetro.timi.cos.UploadTask;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.utils.CacheUtils2;

import java.io.File;
import java.util.List;

/**
 * Saves the edited profile (update_user_info) and uploads a new avatar to the head folder.
 */
public class EditPresenter extends BasePresenter2<EditContract.View> {

    public EditPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * type is sent as isUpdate: 2 when the avatar or the nickname changed, else 1.
     */
    public void saveUserInfo(int type, String head, String nick, Long birthday, int stature, int weight, String introduce) {
        // The argument order differs from the method's own: the nickname comes before head, and
        // type goes last.
        api.updateUserInfo(MyApp.getInstance().getRongUserId(), nick, head, birthday, stature, weight, introduce, type)
                .compose(withLoading())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        withView(EditContract.View::onSaveSuccess);
                    }
                });
    }

    public void uploadAvatar(String path) {
        CosManager cosManager = CosManager.getInstance(MyApp.getInstance());
        cosManager.setSrcPath(path);
        // The object name is HEAD_PATH, the file separator and a name CacheUtils2 builds from the
        // local path. Both paths must be set before the task starts, since the task gets this same
        // CosManager instance.
        cosManager.setCosPath(CosManager.HEAD_PATH + File.separator + CacheUtils2.buildFileName(path, 0));
        // Shown here and hidden in both onComplete and onError; progress callbacks are ignored.
        withView(EditContract.View::showLoading);
        // THREAD_POOL_EXECUTOR lets the upload run alongside other AsyncTasks instead of queuing
        // on the serial default executor.
        new UploadTask(CosManager.HEAD_PATH, UploadTask.UploadMode.SAMPLE, new UploadTask.UploadCallback() {
            @Override
            public void onComplete(List<String> results) {
                withView(view -> {
                    view.hideLoading();
                    view.onAvatarUploaded(results);
                });
            }

            @Override
            public void onError(int code, String errorInfo) {
                withView(view -> {
                    view.hideLoading();
                    view.onAvatarUploadFailed();
                });
            }

            @Override
            public void onProgress(long progress) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cosManager);
    }
}
