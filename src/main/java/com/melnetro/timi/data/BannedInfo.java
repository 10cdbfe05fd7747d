/*
 * Holds when a ban ends and the name of its operator.
 */
package com.melnetro.timi.data;

public class BannedInfo {
    /**
     * prohibitionEndTime : 2556979200000
     */

    public long prohibitionEndTime;
    public String prohibitionOperatorName;
}
