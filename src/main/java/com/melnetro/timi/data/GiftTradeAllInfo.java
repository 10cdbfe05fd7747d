/*
 * Holds one day's gift income total with its channel and exchange rate; exchangeRate is boxed and
 * may be null.
 */
package com.melnetro.timi.data;

public class GiftTradeAllInfo {


    /**
     * date : 06-11
     * exchangeRate : 0.0246500991
     * channel : 1
     * totalPrice : 600
     */

    public String date;
    public Float exchangeRate;
    public int channel;
    public int totalPrice;

}
