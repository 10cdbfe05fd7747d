package com.melnetro.timi.data;

/**
 * Answer of pay_gatway: the order and the request handed to the chosen pay channel.
 */
public class PayOrderInfo {
    public String orderNo;
    public String payRequest;
}
