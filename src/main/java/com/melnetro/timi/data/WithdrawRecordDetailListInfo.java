/*
 * Pairs a title with its content and a showDrill flag. The two-argument form sets showDrill to
 * false.
 */
package com.melnetro.timi.data;

public class WithdrawRecordDetailListInfo {
    public WithdrawRecordDetailListInfo(String t, String c) {
        this(t, c, false);
    }

    public WithdrawRecordDetailListInfo(String t, String c, boolean s) {
        title = t;
        content = c;
        showDrill = s;
    }

    public String title;
    public String content;
    public boolean showDrill;
}
