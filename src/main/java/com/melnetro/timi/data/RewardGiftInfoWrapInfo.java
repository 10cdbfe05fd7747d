/*
 * Holds the priced gifts as a public list, which is null until assigned.
 */
package com.melnetro.timi.data;

import java.util.List;

/**
 * Answer of query_gift_price.
 */
public class RewardGiftInfoWrapInfo {
    public List<RewardGiftInfo> prices;
}
