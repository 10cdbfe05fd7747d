/*
 * Wraps a list of daily gift trade totals in the dias field.
 */
package com.melnetro.timi.data;

import java.util.List;

public class GiftTradeAllInfoWrapInfo {

    public List<GiftTradeAllInfo> dias;

}
