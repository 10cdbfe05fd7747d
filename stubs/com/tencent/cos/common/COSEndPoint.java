// Stand-in for the Tencent COS v4 SDK (not served): the COS regions.
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_SH
}
