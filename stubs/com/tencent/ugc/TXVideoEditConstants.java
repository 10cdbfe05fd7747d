// Stand-in for the Tencent LiteAV UGC SDK (not served; native code).
package com.tencent.ugc;

public final class TXVideoEditConstants {
    private TXVideoEditConstants() {
    }

    public static class TXVideoInfo {
        /** Milliseconds. */
        public long duration;
        public int width;
        public int height;
    }
}
