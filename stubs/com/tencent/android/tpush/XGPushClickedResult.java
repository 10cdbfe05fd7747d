// Stand-in for the Tencent XG push SDK (not served): a notification the user acted on.
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushShowedResult {
    private final long actionType;

    public XGPushClickedResult(long msgId, String title, String content, String customContent, long actionType) {
        super(msgId, title, content, customContent);
        this.actionType = actionType;
    }

    /** What was done with the notification (0 = opened, 2 = cleared, ...). */
    public long getActionType() {
        return actionType;
    }
}
