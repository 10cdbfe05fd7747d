// Stand-in for the Tencent COS v4 SDK (not served). putObject sends the file to the app's own server
// (system property timi.server) as POST <server>/cos/upload?path=<cosPath> with the bytes as body; the
// server answers {"code":0,"data":{"url":"<where it serves the file>"}}. putObject blocks (call it off
// the main thread) and reports progress, then success / failure / cancel, to the request's listener.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class COSClient {
    private final String appId;
    private final Map<Integer, HttpURLConnection> running = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> cancelled = new ConcurrentHashMap<>();

    /**
     * The context, config and persistenceId are ignored here, unlike the COS SDK, which sends
     * uploads to the region set on the config.
     */
    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
        this.appId = appId;
    }

    public PutObjectResult putObject(PutObjectRequest request) {
        PutObjectResult result = new PutObjectResult();
        IUploadTaskListener listener = request.getListener();
        int id = request.getRequestId();
        // Uploads go to the server named by the timi.server system property, not to COS. When it
        // is unset, the exception is caught below and the listener gets onFailed with code -1.
        String server = System.getProperty("timi.server");
        File file = new File(String.valueOf(request.getSrcPath()));
        HttpURLConnection connection = null;
        try {
            if (server == null) throw new IllegalStateException("no upload server: timi.server is not set");
            if (!file.isFile()) throw new IllegalArgumentException("no such file: " + file);
            long total = file.length();
            URL url = new URL(server + "/cos/upload?path=" + URLEncoder.encode(request.getCosPath(), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            running.put(id, connection);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (request.getSign() != null) connection.setRequestProperty("Authorization", request.getSign());
            connection.setRequestProperty("x-cos-insert-only", request.getInsertOnly());
            if (request.getSha() != null) connection.setRequestProperty("x-cos-sha1", request.getSha());
            // The slice flag only switches this single POST to chunked streaming, with the slice
            // size as the chunk length. The COS SDK's slice upload instead sends the file as
            // separate part requests.
            if (request.isSliceFlag()) connection.setChunkedStreamingMode(request.getSlice_size());
            else connection.setFixedLengthStreamingMode(total);
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) listener.onProgress(request, sent, total);
                }
            }
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject json = new JSONObject(read(body));
            result.code = json.optInt("code", status < 400 ? 0 : status);
            result.msg = json.optString("msg", "");
            if (result.code == 0) {
                String fileUrl = json.getJSONObject("data").getString("url");
                result.access_url = fileUrl;
                result.source_url = fileUrl;
                result.url = fileUrl;
                result.resource_path = "/" + appId + "/" + request.getBucket() + request.getCosPath();
                if (listener != null) listener.onSuccess(request, result);
            } else if (listener != null) {
                listener.onFailed(request, result);
            }
        } catch (Exception e) {
            if (cancelled.containsKey(id)) {
                result.code = -99;
                result.msg = "cancelled";
                if (listener != null) listener.onCancel(request, result);
            } else {
                result.code = -1;
                result.msg = e.getMessage();
                if (listener != null) listener.onFailed(request, result);
            }
        } finally {
            running.remove(id);
            cancelled.remove(id);
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "{}";
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Aborts a running upload: its putObject reports onCancel. */
    public boolean cancelTask(int requestId) {
        HttpURLConnection connection = running.get(requestId);
        if (connection == null) return false;
        cancelled.put(requestId, true);
        connection.disconnect();
        return true;
    }
}
