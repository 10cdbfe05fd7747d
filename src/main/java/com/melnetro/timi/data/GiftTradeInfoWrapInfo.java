/*
 * One page of gift transactions with the number of the next page.
 */
package com.melnetro.timi.data;

import java.util.List;

public class GiftTradeInfoWrapInfo {

    /**
     * nextPage : 1
     */

    public int nextPage;
    public List<GiftTradeInfo> gifts;

}
