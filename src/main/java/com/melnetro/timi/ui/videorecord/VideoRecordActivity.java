/*
 * Camera screen whose layout is built in code: a full-screen SurfaceView preview, a close button
 * at the top start and a shutter at the bottom centre. onCreate opens the default camera, and
 * surfaceCreated starts the preview once the surface exists. Each shutter tap takes a picture or
 * starts or stops a MediaRecorder, depending on the mode from the intent. A capture ends either in
 * deliver, which posts the result on EventBus, or in fail, which shows a toast; both close the
 * screen, and onDestroy releases the recorder and camera.
 */
package com.melnetro.timi.ui.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnetro.timi.R;
import com.melnetro.timi.event.CopyableItem;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import melnetro.basecode.ui.ToastUtils;

/**
 * Camera screen on the platform camera and recorder. Mode 0 takes a photo; mode 1 records a video
 * (the shutter starts it, a second tap stops it). The result is posted as a {@link CopyableItem}
 * and the screen closes: a photo as CopyableItem(photo path), a video as CopyableItem(video path,
 * cover path, width, height) with its first frame as the cover.
 */
public class VideoRecordActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final int MODE_PHOTO = 0;
    public static final int MODE_VIDEO = 1;
    private static final String EXTRA_MODE = "bundle_mode";

    /**
     * MODE_PHOTO unless the intent says otherwise; any value other than MODE_PHOTO records video.
     */
    private int mode;
    private SurfaceView preview;
    private Camera camera;
    /**
     * Non-null exactly while a recording is running; onShutter uses this to decide between
     * starting and stopping.
     */
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * The recorder writes through this stream's descriptor, so it stays open until releaseRecorder
     * closes it after the recorder is released.
     */
    private FileOutputStream videoOut;

    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PHOTO);
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        root.addView(button(R.id.img_close, R.drawable.ic_close, Gravity.TOP | Gravity.START, v -> finish()));
        root.addView(button(R.id.img_camera, R.drawable.ic_camera, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, this::onShutter));
        setContentView(root);
        try {
            // Camera.open with no id opens the first back-facing camera and returns null when
            // there is none, while a busy or blocked camera throws; both cases end in fail.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            // fail finishes the activity, but if the surface still appears first, the null camera
            // throws a NullPointerException in surfaceCreated, which its RuntimeException catch
            // turns into fail again.
            fail();
        }
    }

    private ImageView button(int id, int icon, int gravity, View.OnClickListener listener) {
        ImageView view = new ImageView(this);
        view.setId(id);
        view.setImageResource(icon);
        // 16 dp converted to pixels and applied on every side to enlarge the tap area around the
        // icon.
        int padding = DensityUtils.dp2px(this, 16);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview can start only once the surface exists, which is why it happens in this
            // callback and not in onCreate.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Nothing is stopped here; the camera is released only in onDestroy.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void onShutter(View view) {
        try {
            if (mode == MODE_PHOTO) {
                // takePicture is asynchronous: the JPEG arrives in the callback after this
                // returns. The shutter and raw callbacks are not requested.
                camera.takePicture(null, null, (data, cam) -> onPhoto(data));
            } else if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    /**
     * Writes the JPEG bytes to a new cache file and delivers its path; a write error ends in fail
     * instead.
     */
    private void onPhoto(byte[] jpeg) {
        try {
            File photo = newFile(".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(jpeg);
            }
            deliver(new CopyableItem(photo.getAbsolutePath()));
        } catch (IOException e) {
            fail();
        }
    }

    private void startRecording() throws IOException {
        // The file stream opened here must stay open while recording, because the recorder writes
        // to its descriptor.
        videoFile = newFile(".mp4");
        videoOut = new FileOutputStream(videoFile);
        // The camera has to be unlocked before MediaRecorder.setCamera so the recorder can use it;
        // releaseRecorder locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder requires this order: sources, then output format, then encoders and output
        // file, then prepare and start; a different order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(videoOut.getFD());
        // The recorder uses the preview's surface, so the picture keeps showing while recording.
        recorder.setPreviewDisplay(preview.getHolder().getSurface());
        recorder.prepare();
        recorder.start();
    }

    private void stopRecording() throws IOException {
        try {
            // stop throws a RuntimeException when no valid data was recorded, for example on a
            // second tap right after the first. The finally still releases the recorder, relocks
            // the camera and closes the stream, and onShutter turns the exception into fail.
            recorder.stop();
        } finally {
            releaseRecorder();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            // The frame at time 0 becomes the cover. getFrameAtTime returns null when no frame can
            // be read; compress then throws, and onShutter's catch calls fail.
            Bitmap frame = retriever.getFrameAtTime(0);
            File cover = newFile(".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                // JPEG at quality 90 out of 100.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            deliver(new CopyableItem(videoFile.getAbsolutePath(), cover.getAbsolutePath(),
                    number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } finally {
            // The retriever is released whether delivery succeeded or threw.
            retriever.release();
        }
    }

    private static int number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        // Missing metadata reads as 0; for example "1280" gives 1280. A non-numeric value throws
        // NumberFormatException, which reaches onShutter's catch.
        return value == null ? 0 : Integer.parseInt(value);
    }

    private File newFile(String suffix) {
        // Files go to a "record" folder under the app's cache directory. mkdirs returns false when
        // the folder already exists, which is harmless here because only its existence matters.
        File dir = new File(getCacheDir(), "record");
        dir.mkdirs();
        // Named by the current time in milliseconds followed by the suffix.
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    private void deliver(CopyableItem item) {
        // A plain, non-sticky post: only subscribers registered at this moment receive the item,
        // and the screen closes right after.
        EventBus.getDefault().post(item);
        finish();
    }

    private void fail() {
        ToastUtils.showShort(R.string.publish_camera_data_null);
        finish();
    }

    private void releaseRecorder() throws IOException {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            // The recorder is released before the camera is locked back, and the stream is closed
            // last, once nothing writes to its descriptor any more.
            camera.lock();
            videoOut.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A recorder still running is released without being stopped. This also relocks the
            // camera before it is released below.
            releaseRecorder();
        } catch (IOException ignored) {
            // the recording is dropped with the screen
        }
        // camera is null when opening failed; otherwise it is released last, after the recorder no
        // longer holds it.
        if (camera != null) {
            camera.release();
        }
    }
}
