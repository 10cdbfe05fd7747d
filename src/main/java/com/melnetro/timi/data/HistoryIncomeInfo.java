/*
 * Holds one day's income total with its channel and exchange rate.
 */
package com.melnetro.timi.data;

public class HistoryIncomeInfo {


    /**
     * date : 2018-06-01
     * totalPrice : 400
     * channel : 1
     * exchangeRate : 1.0246500502
     */

    public String date;
    public int totalPrice;
    public int channel;
    public float exchangeRate;

    /**
     * Not among the sample keys above; a boolean that starts as false.
     */
    public boolean isOpenState;

}
