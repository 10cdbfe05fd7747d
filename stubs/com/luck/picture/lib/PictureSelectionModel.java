// Stand-in for PictureSelector 2.x (the served v2.7.3 line lacks members the app calls): the options of a
// pick. The system picker shows the media itself, so theme, span count, previews and thumbnail size only
// describe the library's own gallery and are kept as given; kind, count, GIF and video length limits and
// compression are applied to the files that come back; with enableCrop a picture is first cropped, centred, to
// the aspect ratio through uCrop's crop task (the cropped file is the cut path, and what is compressed).
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.model.CropParameters;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.model.ImageState;
import com.yalantis.ucrop.task.BitmapCropTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    int themeStyleId;
    int imageSpanCount = 4;
    boolean previewImage;
    boolean previewVideo;
    /**
     * forResult and read never use this flag; in the real library it adds a camera entry to the
     * gallery.
     */
    boolean camera = true;
    boolean enableCrop;
    int aspectRatioX;
    int aspectRatioY;
    int overrideWidth;
    int overrideHeight;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private String compressSavePath;
    private int minimumCompressSizeKb = 100;
    private int videoMaxSecond;
    private boolean gif;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        previewVideo = enable;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        camera = enable;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        compressSavePath = path;
        return this;
    }

    /** Pictures up to this size (KB) are kept as they are. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSizeKb = kb;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        gif = enable;
        return this;
    }

    /** Opens the system picker; the answer arrives in onActivityResult with this request code. */
    public void forResult(int requestCode) {
        String type = mimeType == PictureMimeType.ofImage() ? "image/*" : mimeType == PictureMimeType.ofVideo() ? "video/*" : "*/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.ofAll()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE && maxSelectNum > 1);
        PictureSelector.lastRequest = this;
        selector.activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copying, cropping and compressing all happen here, during obtainMultipleResult on the
     * caller's thread; the real library finishes this work before its gallery returns the result.
     */
    List<LocalMedia> read(Context context, Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || context == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Picks beyond maxSelectNum are dropped silently, whereas the real gallery stops the user
        // from choosing more.
        int max = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        for (Uri uri : uris) {
            if (result.size() >= max) break;
            LocalMedia media = toMedia(context, uri);
            if (media == null || (!gif && "image/gif".equals(media.getPictureType()))) continue;
            if (PictureMimeType.isVideo(media.getPictureType()) && videoMaxSecond > 0
                    && media.getDuration() > videoMaxSecond * 1000L) continue;
            // No crop screen is shown: the real library lets the user frame the picture in uCrop's
            // activity, while here the centred crop is fixed.
            if (enableCrop && !PictureMimeType.isVideo(media.getPictureType())) crop(context, media);
            // The real library compresses with Luban; here a plain JPEG re-encode is used.
            if (compress && !PictureMimeType.isVideo(media.getPictureType())) compress(context, media);
            result.add(media);
        }
        // Too few picks give an empty list here; the real library refuses to finish until
        // minSelectNum is reached.
        return result.size() >= minSelectNum ? result : new ArrayList<>();
    }

    private static LocalMedia toMedia(Context context, Uri uri) {
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else if ("content".equals(uri.getScheme())) {
            // Content picks become copies in the cache directory, so the path is not the original
            // file's location as it is in the real library.
            path = copyToCache(context, uri);
        } else {
            path = uri.toString();
        }
        if (path == null) return null;
        String mime = "content".equals(uri.getScheme()) ? context.getContentResolver().getType(uri) : null;
        if (mime == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(path);
            mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        if (mime == null) mime = "image/jpeg";
        return new LocalMedia(path, mime, PictureMimeType.isVideo(mime) ? duration(path) : 0);
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File target = new File(PictureFileUtils.getDiskCacheDir(context), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return target.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Crops the picture, centred, to the aspect ratio (the whole picture's when none is set) with uCrop, as JPEG. */
    private void crop(Context context, LocalMedia media) {
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath());
        if (bitmap == null) return;
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        float ratio = aspectRatioX > 0 && aspectRatioY > 0 ? (float) aspectRatioX / aspectRatioY : width / height;
        float cropWidth = Math.min(width, height * ratio), cropHeight = cropWidth / ratio;
        RectF cropRect = new RectF((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);
        File target = new File(PictureFileUtils.getDiskCacheDir(context), "crop_" + System.currentTimeMillis() + ".jpg");
        ImageState state = new ImageState(cropRect, new RectF(0, 0, width, height), 1, 0);
        CropParameters parameters = new CropParameters(0, 0, Bitmap.CompressFormat.JPEG, 90, media.getPath(), target.getPath(), new ExifInfo(0, 0, 1));
        Throwable failure = new BitmapCropTask(context, bitmap, state, parameters, null) {
            Throwable cropNow() {
                return doInBackground();
            }
        }.cropNow();
        if (failure == null) media.setCutPath(target.getPath());
    }

    /** Re-encodes a picture (the cropped one when cut) bigger than minimumCompressSize as JPEG (quality 80) into compressSavePath. */
    private void compress(Context context, LocalMedia media) {
        File source = new File(media.isCut() ? media.getCutPath() : media.getPath());
        if (source.length() <= minimumCompressSizeKb * 1024L) return;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) return;
        File dir = new File(compressSavePath != null ? compressSavePath : PictureFileUtils.getDiskCacheDir(context));
        dir.mkdirs();
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) media.setCompressPath(target.getPath());
        } catch (Exception ignored) {
            // the original stays in use
        }
    }
}
