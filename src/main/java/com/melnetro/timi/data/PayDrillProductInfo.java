package com.melnetro.timi.data;

/**
 * A video-call product: its code and its price in diamonds per minute for callees of country
 * (empty country = every other country).
 */
public class PayDrillProductInfo {
    public String code;
    public int unitPrice;
    public String country;
}
