/*
 * Holds one unread count from a response, or zero when the field is absent.
 */
package com.melnetro.timi.data;

public class UnreadCountResultInfo
{

    /**
     * number : 6
     */

    public int number;
}
