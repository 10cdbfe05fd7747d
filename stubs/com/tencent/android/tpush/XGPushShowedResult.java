// Stand-in for the Tencent XG push SDK (not served): a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    public XGPushShowedResult(long msgId, String title, String content, String customContent) {
    }
}
