/*
 * Holds the recharge packages list, which is null until assigned.
 */
package com.melnetro.timi.data;

import java.util.List;

/**
 * Answer of query_pay_price.
 */
public class RechargeSortWrapInfo {
    public List<RechargeSortInfo> payPrices;
}
