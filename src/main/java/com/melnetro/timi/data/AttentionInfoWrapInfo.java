/*
 * One page of followed users, with the next page number and total count.
 */
package com.melnetro.timi.data;

import java.util.List;

public class AttentionInfoWrapInfo {
    /**
     * nextPage : 1
     * total : 3
     */
    public int nextPage;
    public int total;
    public List<FansInfo> attention;
}
