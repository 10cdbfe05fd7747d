/*
 * Holds the signed fields of a payment request as strings, ready for JSON mapping.
 */
package com.melnetro.timi.data;

import com.google.gson.annotations.SerializedName;

public class WeChatPayRequestInfo
{

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so SerializedName maps the JSON key onto packageStr.
     */
    @SerializedName("package") public String packageStr;
    public String noncestr;
    public String timestamp;
    public String sign;
}
