// Stand-in for the Tencent LiteAV UGC SDK (not served; native code).
package com.tencent.ugc;

public final class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    private TXVideoInfoReader() {
    }

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }
}
