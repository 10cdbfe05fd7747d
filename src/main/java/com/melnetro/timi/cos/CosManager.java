/*
 * Lazily builds one process-wide COSClient on the COS_SH endpoint and holds the upload settings
 * callers fill in before running an UploadTask. UploadTask reads the bucket, client, cosPath,
 * srcPath, file list and SHA flag from this single shared object, so settings made for one upload
 * stay in place for the next.
 */
package com.melnetro.timi.cos;

import android.content.Context;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.common.COSEndPoint;

import java.util.List;

/**
 * COS 客户端及上传参数
 */
public class CosManager {
    public static final String HEAD_PATH = "/head";
    /**
     * UploadTask compares its own cosPath with this value to decide whether to rewrite the
     * returned source URL.
     */
    public static final String IMG_PATH = "/img";
    public static final String VIDEO_PATH = "/video";
    public static final String AUDIO_PATH = "/audio";

    public static CosManager instance = null;
    /**
     * Used only as the monitor for first construction in getInstance; the zero-length array holds
     * no data.
     */
    protected static byte[] lock = new byte[0];

    protected COSClient cosClient;
    /**
     * Passed to the COSClient constructor once, so reassigning this field later does not change
     * the existing client.
     */
    protected String cosAppId = "YOUR_COS_APP_ID";
    protected String bucket = "worldtalk";
    protected String cosAppName = "qcloud";
    protected boolean uploadEnabled = false;
    protected boolean shaEnabled = false;
    protected COSConfig cosConfig;
    protected COSEndPoint endPoint;
    protected String cosPath;
    protected String srcPath;
    protected String resourcePath;
    protected String accessUrl;
    protected String localPath;


    private List<String> filePaths;

    private CosManager(Context context) {
        cosConfig = new COSConfig();
        endPoint = COSEndPoint.COS_SH;
        cosConfig.setEndPoint(endPoint);
        cosClient = new COSClient(context, cosAppId, cosConfig, cosAppName);
    }

    /**
     * Double-checked creation: the unlocked null test skips locking once the instance exists, and
     * the second test inside the lock stops two threads from both constructing it. Only the first
     * caller's context reaches the constructor; later arguments are ignored.
     */
    public static CosManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CosManager(context);
                }
            }
        }

        return instance;
    }

    public String getBucket() {
        return bucket;
    }

    public COSClient getCosClient() {
        return cosClient;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }


    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public boolean isUploadEnabled() {
        return this.uploadEnabled;
    }

    public void setShaEnabled(boolean shaEnabled) {
        this.shaEnabled = shaEnabled;
    }

    public boolean isShaEnabled() {
        return this.shaEnabled;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    /**
     * Stores the caller's list itself; UploadTask calls size() on it in LIST mode, so it must be
     * non-null and unchanged while that upload runs.
     */
    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
