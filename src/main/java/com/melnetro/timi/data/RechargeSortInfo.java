package com.melnetro.timi.data;

/**
 * A recharge package of query_pay_price (type 1 diamonds, 3 authentication fee); selected,
 * localBuyVip, channelLocal and orderType are set on the client.
 */
public class RechargeSortInfo {
    public String code;
    public int type;
    public int number;
    public int discounts;
    public float price;
    public boolean selected;
    public boolean localBuyVip;
    public int channelLocal;
    public int orderType;

    public float getPrice() {
        return price;
    }
}
