/*
 * Wraps a list of withdrawal records in the field dias, which stays null until assigned.
 */
package com.melnetro.timi.data;

import java.util.List;

public class WithdrawRecordInfoWrapInfo {
    public List<WithdrawRecordInfo> dias;
}
