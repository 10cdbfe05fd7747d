/*
 * Opened by the WeChat SDK with a result intent. onCreate and onNewIntent each pass the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this handler. Pay responses are posted on
 * the default EventBus as a WeChatPayResultEvent carrying errCode, and the activity finishes after
 * any response.
 */
package com.melnetro.timi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.pay.PayConstants;
import melnetro.basecode.data.WeChatPayResultEvent;

/**
 * WeChat returns the result of a payment to this screen; it is handed on to the pay screen as a
 * WeChatPayResultEvent with WeChat's error code.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayConstants.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent a reused instance just received.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; other response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WeChatPayResultEvent(resp.errCode));
        }
        // Runs for every response, so this screen closes once WeChat has answered.
        finish();
    }
}
