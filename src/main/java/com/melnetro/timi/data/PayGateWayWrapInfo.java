package com.melnetro.timi.data;

/**
 * Body of pay_gatway: the RSA-encrypted order, wrapped as TradeGatewayWrapInfo wraps it.
 */
public class PayGateWayWrapInfo extends TradeGatewayWrapInfo {
    public PayGateWayWrapInfo(String tradeOrder) {
        super(tradeOrder);
    }
}
