// Stand-in for the iFlytek MSC speech SDK (not served; native code).
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_MATCH = 10118;
    public static final int ERROR_ENGINE_BUSY = 10132;

    private ErrorCode() {
    }
}
