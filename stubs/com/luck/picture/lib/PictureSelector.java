// Stand-in for PictureSelector 2.x (the served v2.7.3 line lacks members the app calls). Instead of the
// library's own gallery it opens the system picker (ACTION_GET_CONTENT) and reads its answer back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class PictureSelector {
    static Context appContext;
    static PictureSelectionModel lastRequest;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofAll(), ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The picked files of a picker result, as the last request asked for them; empty when none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = lastRequest != null ? lastRequest : new PictureSelectionModel(null, 0);
        return request.read(appContext, data);
    }
}
