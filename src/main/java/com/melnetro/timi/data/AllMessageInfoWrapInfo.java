/*
 * Wraps the per-category unread message counts in one informNum field.
 */
package com.melnetro.timi.data;

public class AllMessageInfoWrapInfo {
    public AllMessageInfo informNum;
}
