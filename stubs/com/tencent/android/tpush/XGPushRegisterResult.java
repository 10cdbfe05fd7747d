// Stand-in for the Tencent XG push SDK (not served).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    public XGPushRegisterResult(String token) {
    }
}
