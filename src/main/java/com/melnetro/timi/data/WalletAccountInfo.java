package com.melnetro.timi.data;

public class WalletAccountInfo
{

    /**
     * name : 支付宝
     * type : UC
     * num : 1234444444
     * bindDate :
     */

    public String name;
    public String type;
    /**
     * num is a String, so account numbers keep any leading zeros.
     */
    public String num;
    public String bindDate;
}
