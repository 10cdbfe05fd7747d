// Stand-in for the Tencent XG push SDK (not served): a notification the app posts itself.
package com.tencent.android.tpush;

public class XGLocalMessage {
    private String title = "";
    private String content = "";
    private int actionType = 1;

    /** The notification style is not used here. */
    public void setStyle_id(int styleId) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** 1 = open the app's launcher activity when tapped. */
    public void setAction_type(int actionType) {
        this.actionType = actionType;
    }

    public int getAction_type() {
        return actionType;
    }
}
