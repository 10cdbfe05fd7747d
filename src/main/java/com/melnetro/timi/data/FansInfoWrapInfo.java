/*
 * One page of fans, with the next page number and total count.
 */
package com.melnetro.timi.data;

import java.util.List;

public class FansInfoWrapInfo {


    /**
     * nextPage : 1
     * total : 1
     */

    public int nextPage;
    public int total;
    public List<FansInfo> fans;
}
