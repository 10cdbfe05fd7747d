// Stand-in for the Tencent COS v4 SDK (not served): one file to upload.
package com.tencent.cos.model;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class PutObjectRequest extends COSRequest {
    private String srcPath;
    private String insertOnly = "1";
    private String sha;
    private String computedSha;
    private boolean sliceFlag;
    private int sliceSize = 1024 * 1024;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    /** "0" lets an upload overwrite an existing object. */
    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public String getInsertOnly() {
        return insertOnly;
    }

    /** Computes the SHA-1 of the source file (hex), read back with getsha(). */
    public void checkSha() {
        try (InputStream in = new FileInputStream(srcPath)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            computedSha = hex.toString();
        } catch (Exception e) {
            computedSha = null;
        }
    }

    public String getsha() {
        return computedSha;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public String getSha() {
        return sha;
    }

    public void setSliceFlag(boolean sliceFlag) {
        this.sliceFlag = sliceFlag;
    }

    public boolean isSliceFlag() {
        return sliceFlag;
    }

    public void setSlice_size(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public int getSlice_size() {
        return sliceSize;
    }
}
