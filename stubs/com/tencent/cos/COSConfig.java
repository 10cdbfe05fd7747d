// Stand-in for the Tencent COS v4 SDK (not served).
package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

public class COSConfig {
    /** The region is not used: COSClient uploads to the app's own server. */
    public void setEndPoint(COSEndPoint endPoint) {
    }
}
