/*
 * Requests a set of Android runtime permissions for one activity and reports a single granted or
 * denied result through a callback. Callers set the permissions, optionally set ignored ones, then
 * call requestPermissions. If any permission needs a rationale, a non-cancelable dialog shows all
 * rationale texts joined together first; otherwise the request goes straight out through
 * RxPermissions. Results for each permission are collected; on completion, denied names other than
 * ignored ones are shown in a toast and the callback gets false, or true if nothing was denied.
 * Static helpers supply common permission groups, probe camera and microphone hardware, and open
 * the app's settings page.
 */
package com.melnetro.timi.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.melnetro.timi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

public class PermissionHelper {

    private static final String TAG = "av";
    private Activity activity;
    private PermissionCallback callback;
    /**
     * Must be set through setPermissions before requestPermissions, because checkRationale and
     * requestAllPermissions read its length and entries directly.
     */
    private String[] permissions = null;
    private Map<String, PermissionInfo> permissionMap;
    /**
     * Affects only which denied names appear in the toast; a denied ignored permission still makes
     * the callback report false.
     */
    private List<String> ignoredPermissions = null;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        initPermissionMap();
    }

    private void initPermissionMap() {
        permissionMap = createPermissionMap();
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    /**
     * A null argument leaves the previous ignore list in place.
     */
    public void setIgnoredPermissions(String... permissions) {
        if (permissions != null) {
            this.ignoredPermissions = Arrays.asList(permissions);
        }
    }

    /**
     * The callback is stored because it fires later, from a dialog button or when the
     * RxPermissions stream completes.
     */
    public void requestPermissions(PermissionCallback callback) {
        this.callback = callback;
        checkRationale();
    }

    /**
     * Builds one message from the rationale of each permission that needs one, separated by blank
     * lines; for example, camera and audio both needing a rationale give two paragraphs in a
     * single dialog. When none is needed, the system request runs at once.
     */
    private void checkRationale() {
        String rationaleMessage = "";
        for (int i = 0; i < permissions.length; i++) {
            if (isRationaleNeeded(activity, permissions[i])) {
                if (!rationaleMessage.isEmpty()) {
                    rationaleMessage += "\n\n";
                }
                String msg = getRationaleMessage(permissions[i]);
                rationaleMessage += msg;
            }
        }
        if (!rationaleMessage.isEmpty()) {
            showRationaleDialog(rationaleMessage);
        } else {
            requestAllPermissions();
        }
    }

    /**
     * Cancel reports false without asking the system, and OK goes on to the real request;
     * setCancelable(false) stops back or outside taps from closing the dialog without either path.
     */
    private void showRationaleDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PermissionDialog);
        builder.setTitle(R.string.pms_rationale);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onPermissionGranted(false);
                }
            }
        });
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestAllPermissions();
            }
        });
        builder.show();
    }

    /**
     * A null or empty list means every permission was granted. Each denied name goes through
     * pms_name_wrapper and is appended with no separator; if all denied permissions are ignored,
     * no toast appears but the result is still false.
     */
    private void handleDeniedPermissions(List<String> deniedPermissions) {
        if (deniedPermissions == null || deniedPermissions.isEmpty()) {
            if (callback != null) {
                callback.onPermissionGranted(true);
            }
            return;
        }
        String deniedNames = "";
        for (int i = 0; i < deniedPermissions.size(); i++) {
            String permission = deniedPermissions.get(i);
            if (ignoredPermissions != null && ignoredPermissions.contains(permission)) {
                continue;
            }
            String name = getPermissionName(permission);
            deniedNames += name;
        }
        if (!deniedNames.isEmpty()) {
            ToastUtils.showShort(
                    activity.getString(R.string.pms_denied, deniedNames));
        }
        if (callback != null) {
            callback.onPermissionGranted(false);
        }
    }

    /**
     * requestEach emits one Permission per requested name and then completes, so
     * handleDeniedPermissions runs in onComplete, where the list is full.
     */
    private void requestAllPermissions() {
        final List<String> deniedPermissionList = new ArrayList<>();
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permissions).subscribe(new Observer<Permission>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Permission permission) {
                if (!permission.granted) {
                    deniedPermissionList.add(permission.name);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && EnvironmentUtils.isDomesticEnv()) {
                    if (Manifest.permission.CAMERA.equals(permission.name)
                            && !isCameraAvailable()) {
                        deniedPermissionList.add(permission.name);
                    } else if (Manifest.permission.RECORD_AUDIO.equals(permission.name)
                            && !isMicAvailable()) {
                        deniedPermissionList.add(permission.name);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                handleDeniedPermissions(deniedPermissionList);
            }
        });
    }

    /**
     * True only on API 23 or later, when the permission is not yet held and the system reports
     * that a rationale should be shown.
     */
    private boolean isRationaleNeeded(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Logs and returns an empty string for a permission missing from createPermissionMap, so that
     * permission adds nothing to the toast text.
     */
    private String getPermissionName(String permission) {
        String name = "";
        PermissionInfo permissionInfo = permissionMap.get(permission);
        if (permissionInfo != null) {
            String res = activity.getString(permissionInfo.nameRes);
            name = activity.getString(R.string.pms_name_wrapper, res);
        } else {
            Logger.error(TAG, "Not support permission:" + permission);
        }
        return name;
    }

    /**
     * The rationale format string takes the wrapped permission name. An unmapped permission adds
     * no text, and if it is the only one needing a rationale, no dialog appears.
     */
    private String getRationaleMessage(String permission) {
        String message = "";
        PermissionInfo permissionInfo = permissionMap.get(permission);
        if (permissionInfo != null) {
            String res = activity.getString(permissionInfo.nameRes);
            String nameWrapper = activity.getString(R.string.pms_name_wrapper, res);
            message = activity
                    .getString(permissionInfo.rationaleRes, nameWrapper);
        } else {
            Logger.error(TAG, "Not support permission:" + permission);
        }
        return message;
    }

    /**
     * Seven permissions are mapped; any other permission can still be requested, but it gets no
     * display name or rationale text.
     */
    private Map<String, PermissionInfo> createPermissionMap() {
        Map<String, PermissionInfo> permissionMap = new HashMap<>();
        permissionMap.put(Manifest.permission.READ_PHONE_STATE, new PermissionInfo(
                R.string.pms_name_read_phone_state, R.string.pms_rationale_read_phone_state));
        permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionInfo(R.string.pms_name_read_external_storage,
                        R.string.pms_rationale_read_external_storage));
        permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionInfo(R.string.pms_name_write_external_storage,
                        R.string.pms_rationale_write_external_storage));
        permissionMap.put(Manifest.permission.CAMERA,
                new PermissionInfo(R.string.pms_name_camera, R.string.pms_rationale_camera));
        permissionMap.put(Manifest.permission.RECORD_AUDIO,
                new PermissionInfo(R.string.pms_name_record_audio,
                        R.string.pms_rationale_record_audio));
        permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionInfo(R.string.pms_name_access_fine_location,
                        R.string.pms_rationale_access_fine_location));
        permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                new PermissionInfo(R.string.pms_name_access_coarse_location,
                        R.string.pms_rationale_access_coarse_location));
        return permissionMap;
    }

    /**
     * Probes the camera by opening it and writing back its own parameters, and treats any
     * exception as unavailable. Release runs in its own try, so a failure there cannot change the
     * result.
     */
    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean mCameraAvailable = false;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            mCameraAvailable = true;
        } catch (Exception e) {
            mCameraAvailable = false;
        }
        try {
            if (mCamera != null) {
                mCamera.release();
            }
        } catch (Exception e) {
        }
        return mCameraAvailable;
    }

    /**
     * Probes the microphone by starting a 44100 Hz mono 16-bit PCM recording. A negative value
     * from getMinBufferSize is an error code and means unavailable. The recorder is released on
     * each path that created it.
     */
    public static boolean isMicAvailable() {
        final int RECORDER_SAMPLERATE = 44100;// 采样频率
        final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;// 编码格式：16 位 PCM
        final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;// 单声道
        int bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS,
                RECORDER_AUDIO_ENCODING);
        if (bufferSize < 0) {
            return false;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE,
                    RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }
        // Creating and starting the recorder can return without an exception while it is not
        // actually recording, so the state is checked as well.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();

        return true;
    }

    public static String[] getPhoneStatePermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * Each getter builds a new array, so the array passed to setPermissions is not shared with
     * other callers.
     */
    public static String[] getLaunchPermissions() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    public static String[] getReadStoragePermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    public static String[] getReadStorageCameraPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    public static String[] getWriteStorageCameraAudioPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
    }

    public static String[] getWriteStoragePermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    public static String[] getCameraMicPermissions() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        };
    }

    public static String[] getAllMediaPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        };
    }

    /**
     * On API 9 and above, opens the system app details screen for this package; the FROYO branch
     * uses the older settings activity, passing the package name as an extra.
     * FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start it.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {

            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }
    /**
     * Does nothing for a null activity. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings
     * screen out of the back stack and the recents list once the user leaves it.
     */
    public static void openAppSettingsPage(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
    /**
     * Holds string resource ids: nameRes for the permission's display name, and rationaleRes for a
     * format string that takes the wrapped name.
     */
    private static class PermissionInfo {

        int nameRes;
        int rationaleRes;

        PermissionInfo(int nameRes, int rationaleRes) {
            this.nameRes = nameRes;
            this.rationaleRes = rationaleRes;
        }
    }

    /**
     * Receives true only when the collected denied list is empty.
     */
    public interface PermissionCallback {

        void onPermissionGranted(boolean isGranted);
    }
}
