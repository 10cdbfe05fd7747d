/*
 * Runs one COS upload off the main thread: it first posts the bucket and cosPath to the server's
 * sign service, then, with the returned sign, uploads one file whole or in 1 MiB slices, or each
 * file of a list. UploadListener appends each resulting URL to resultList, or replaces it with an
 * error code and message, and onPostExecute hands that list to UploadCallback. Error lists are
 * [code, message]; a list whose first entry is not an integer counts as success. cancelUpload
 * stops the task and, when a request id is known, the COS request.
 */
package com.melnetro.timi.cos;

import android.os.AsyncTask;
import android.util.Log;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.utils.CacheUtils2;
import melnetro.basecode.ui.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadTask extends AsyncTask<CosManager, Long, List<String>> {

    private static final String TAG = "UploadTask";

    private static final String SIGN_SERVICE_PATH = "/services/v1/create_upload_sign";
    /**
     * Error result lists start with one of these codes, followed by a message.
     */
    public static final String FAILED_CODE = "-1";
    public static final String CANCEL_CODE = "-99";

    private CosManager currentItem;
    private List<String> resultList = new ArrayList<>();
    private UploadMode mode;
    // 回调
    private UploadCallback callback;
    private UploadListener listener;
    /**
     * Sent to the sign service and compared with IMG_PATH in onSuccess; the upload target itself
     * comes from the manager's cosPath.
     */
    private String cosPath;

    /**
     * Set only from a successful sign response; still null or empty after the request means the
     * upload stops with FAILED_CODE.
     */
    private String sign = null;
    private int totalCount = 1;
    private long totalBytes = 0;

    // 取消上传request id
    private int requestId = -1;

    // 上传模式
    public enum UploadMode {
        SAMPLE(1, "简单文件上传模式"),
        SLICE(2, "分片文件上传模式"),
        LIST(3, "一键文件上传模式");

        private int code;
        private String label;

        UploadMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }
    }

    // 回调自己定义
    public interface UploadCallback {
        /**
         * Receives the result list when its first entry does not parse as an integer.
         */
        void onComplete(List<String> results);

        /**
         * Gets -2 for a null or empty result, otherwise the leading code with the second entry as
         * message.
         */
        void onError(int code, String errorInfo);

        /**
         * Receives the percent computed in UploadListener.onProgress, truncated to a whole number.
         */
        void onProgress(long progress);
    }

    /**
     * Only stores its arguments; the CosManager is passed later to execute, and only its first
     * element is read.
     */
    public UploadTask(String cosPath, UploadMode mode, UploadCallback callback) {
        this.callback = callback;
        this.listener = new UploadListener();
        this.mode = mode;
        this.cosPath = cosPath;
    }

    @Override
    protected List<String> doInBackground(CosManager... params) {
        return uploadFiles(params);
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        handleResult(strings);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        handleProgress(values);
    }

    /**
     * Any failure while fetching the sign is logged and swallowed, so it surfaces below as the
     * empty-sign error; the finally block disconnects whenever a connection was opened.
     */
    protected List<String> uploadFiles(CosManager... cosManagers) {

        String signUrl = AppConfig.systemAddress + SIGN_SERVICE_PATH;
        Logger.info(TAG, "Upload File:================");
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(signUrl);
            StringBuffer signData = new StringBuffer();
            signData.append("bucket=").append(cosManagers[0].getBucket());
            signData.append("&cosPath=").append(cosPath);
            MyApp app = MyApp.getInstance();
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length counts the bytes of the same default-charset encoding that is written
            // below, so the two agree.
            urlConnection.setRequestProperty("Content-Length", String.valueOf(signData.toString().getBytes().length));
            urlConnection.setRequestProperty("ut", app.getRongToken());
            urlConnection.setDoOutput(true);
            OutputStream os = urlConnection.getOutputStream();
            os.write(signData.toString().getBytes());
            os.close();
            Logger.debug(TAG, "Get COS Sign response code:" + urlConnection.getResponseCode());
            Logger.debug(TAG, "Get COS Sign response msg:" + urlConnection.getResponseMessage());
            InputStream is = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Only the first line of the body is parsed, so the JSON reply must fit on one line;
            // an empty body returns null, which handleResult reports as error -2.
            String line = reader.readLine();
            reader.close();
            if (line == null) {
                return null;
            }
            JSONObject jSONObjectRead = new JSONObject(line);
            // A reply without data leaves sign null; a data object without sign makes getString
            // throw, which the catch turns into the same failure.
            if (jSONObjectRead.has("data")) {
                sign = jSONObjectRead.getJSONObject("data").getString("sign");
                Logger.debug(TAG, "COS Sign received");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, e.toString());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Checked after the sign request so that a cancel during it yields CANCEL_CODE instead of
        // starting an upload.
        if (isCancelled()) {
            resultList.add(CANCEL_CODE);
            resultList.add("取消");

            return resultList;
        }
        if (sign == null || sign.isEmpty()) {
            resultList.add(FAILED_CODE);
            resultList.add("获取签名失败");
            return resultList;
        }
        // Set only once a sign exists, so cancelUpload does nothing before this point.
        currentItem = cosManagers[0];
        switch (mode) {
            //简单模式
            case SAMPLE:
                uploadSimple(cosManagers[0]);
                totalCount = 1;
                break;
            //分片模式
            case SLICE:
                uploadSliced(cosManagers[0]);
                totalCount = 1;
                break;
            case LIST:
                uploadList(cosManagers[0]);
                totalCount = cosManagers[0].getFilePaths().size();
                break;
        }


        return resultList;
    }

    /**
     * Parses the first entry as an integer to tell outcomes apart: a URL fails to parse and means
     * success, while ["-1", "获取签名失败"] becomes onError(-1, "获取签名失败"). COS failure codes take the
     * same error path.
     */
    protected void handleResult(List<String> result) {
        if (callback != null) {
            // A null list comes from an empty sign response; an empty one means nothing was added
            // before this ran.
            if (result == null || result.isEmpty()) {
                callback.onError(-2, "Sys Error: Fields is null");
                return;
            }
            boolean isSuccess = false;
            int errorCode = 0;
            try {
                errorCode = Integer.valueOf(result.get(0));
            } catch (NumberFormatException e) {
                isSuccess = true;
            }
            if (isSuccess) {
                callback.onComplete(result);
            } else {
                callback.onError(errorCode, result.get(1));
            }
        }
    }

    protected void handleProgress(Long... currentBytes) {
        if (callback != null) {
            callback.onProgress(currentBytes[0]);
        }
    }

    /**
     * 上传单个文件
     */
    protected void uploadSimple(CosManager cosManager) {
        // 构造request请求
        PutObjectRequest photo = new PutObjectRequest();
        photo.setBucket(cosManager.getBucket());
        photo.setCosPath(cosManager.getCosPath());
        photo.setSrcPath(cosManager.getSrcPath());
        photo.setInsertOnly("0");
        photo.setSign(sign);
        // The SHA is computed and attached only when the manager's flag is on.
        if (cosManager.isShaEnabled()) {
            //计算文件的sha
            photo.checkSha();
            photo.setSha(photo.getsha());
        }
        photo.setListener(listener);
        // Saved before putObject so cancelUpload can cancel this request by id.
        requestId = photo.getRequestId();
        cosManager.getCosClient().putObject(photo);
    }

    /**
     * 分片上传文件
     */
    protected void uploadSliced(CosManager cosManager) {
        PutObjectRequest photo = new PutObjectRequest();
        photo.setBucket(cosManager.getBucket());
        photo.setCosPath(cosManager.getCosPath());
        photo.setSrcPath(cosManager.getSrcPath());
        photo.setSliceFlag(true);
        // 1048576 bytes is 1 MiB per slice.
        photo.setSlice_size(1048576);
        photo.setSign(sign);
        photo.setInsertOnly("0");
        if (cosManager.isShaEnabled()) {
            //计算文件的sha
            photo.checkSha();
            photo.setSha(photo.getsha());
        }
        photo.setListener(listener);
        requestId = photo.getRequestId();
        cosManager.getCosClient().putObject(photo);
    }

    /**
     * Each file goes to the manager's cosPath plus a separator and a name from
     * CacheUtils2.buildFileName with its index. Cancellation is checked before each file, so files
     * already handed to the client are not withdrawn; no SHA or request id is set in this mode.
     */
    protected void uploadList(CosManager cosManager) {
        List<String> filePaths = cosManager.getFilePaths();
        for (int i = 0; i < filePaths.size(); i++) {
            if (isCancelled()) {
                resultList.add(CANCEL_CODE);
                resultList.add("取消");
                return;
            }
            String postfix = CacheUtils2.buildFileName(filePaths.get(i), i);
            PutObjectRequest photo = new PutObjectRequest();
            photo.setBucket(cosManager.getBucket());
            photo.setCosPath(cosManager.getCosPath() + File.separator + postfix);
            photo.setSign(sign);
            photo.setListener(listener);
            photo.setSrcPath(filePaths.get(i));
            cosManager.getCosClient().putObject(photo);
        }
    }

    /**
     * Returns early if already cancelled, not running, or before the sign was obtained
     * (currentItem still null). cancel(true) makes isCancelled stop the remaining steps; the COS
     * request is cancelled only when a request id was recorded.
     */
    public void cancelUpload() {
        if (isCancelled()) {
            return;
        }
        if (getStatus() != Status.RUNNING) {
            return;
        }
        if (currentItem == null) {
            return;
        }
        cancel(true);
        if (requestId != -1) {
            currentItem.getCosClient().cancelTask(requestId);
            currentItem = null;
            requestId = -1;
        }
    }

    // 上传回调
    protected class UploadListener implements IUploadTaskListener {
        @Override
        public void onProgress(COSRequest cosRequest, long uploaded, long totalToUpload) {
            // Doubles avoid integer division: 512 of 2048 bytes gives 100 * 512 / 2048 = 25. A
            // total of 0 gives NaN or infinity, which the long cast turns into 0 or
            // Long.MAX_VALUE; publishProgress delivers it to onProgressUpdate on the main thread.
            double sub = uploaded;
            double total = totalToUpload;
            double percent = 100 * sub / total;
            UploadTask.this.publishProgress((long) percent);
        }

        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            PutObjectResult putObjectResult = (PutObjectResult) cosResult;
            String msg = "COS onSuccess: ret=" + putObjectResult.code + "; msg =" + putObjectResult.msg +
                    "\naccess_url= " + putObjectResult.access_url + "\nresource_path= " +
                    putObjectResult.resource_path + "\nsource_url= " + putObjectResult.source_url +
                    "\nurl= " + putObjectResult.url;
            Logger.debug(TAG, msg);
            // 给访问的url换域名
            String sourceUrl = putObjectResult.source_url;
            // The substring is swapped only when the task's own cosPath equals IMG_PATH, not the
            // manager's.
            if (CosManager.IMG_PATH.equals(cosPath) && sourceUrl != null) {
                sourceUrl = sourceUrl.replace("cossh", "picsh");
            }
            resultList.add(sourceUrl);
        }

        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            // Clearing first makes the list exactly [code, message], dropping URLs already
            // collected, so handleResult reports an error.
            resultList.clear();
            resultList.add(cosResult.code + "");
            resultList.add(cosResult.msg);
            Log.i(TAG, "COS onFailed: " + resultList);
        }

        @Override
        public void onCancel(COSRequest cosRequest, COSResult cosResult) {

        }
    }
}
