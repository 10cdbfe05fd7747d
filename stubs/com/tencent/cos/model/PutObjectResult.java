// Stand-in for the Tencent COS v4 SDK (not served).
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
    public String resource_path;
    public String source_url;
    public String url;
}
