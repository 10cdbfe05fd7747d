// Stand-in for the Tencent COS v4 SDK (not served): code 0 = success.
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
