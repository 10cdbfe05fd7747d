/*
 * Builds an encrypted HTTP body. Any object is turned into JSON, the JSON is encrypted, and the
 * cipher text is wrapped in the tradeOrder field and sent as JSON.
 */
package com.melnetro.timi.data;

import com.google.gson.Gson;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.RsaUtil;
import com.melnetro.timi.utils.JsonRequestBodies;

import okhttp3.RequestBody;

public class TradeGatewayWrapInfo
{

    public String tradeOrder;

    public TradeGatewayWrapInfo(String tradeOrder)
    {
        this.tradeOrder = tradeOrder;
    }

    /**
     * Uses the app-wide Gson for both serialization passes. Any exception is printed and null is
     * returned, so a caller must check for null before sending.
     */
    public static RequestBody getRequestBody(Object info)
    {
        Gson gson = MyApp.getInstance().getGson();
        try
        {
            String infoJson = gson.toJson(info);
            TradeGatewayWrapInfo wrapInfo = new TradeGatewayWrapInfo(RsaUtil.encryptString(infoJson));
            String wrapInfoJson = gson.toJson(wrapInfo);
            return JsonRequestBodies.createJsonRequestBody(wrapInfoJson);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
