/*
 * The notice travels as a fastjson string under KEY_MESSAGE. start serialises it into the intent,
 * and onCreate parses it back before filling the toolbar, the title and the body, with the body
 * passing through SystemMessageActivity.buildDiamondText.
 */
package com.melnetro.timi.ui.chat.system.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melnetro.timi.R;
import com.melnetro.timi.data.SystemMessageInfo;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.ui.chat.system.SystemMessageActivity;
import com.melnetro.timi.widget.ToolbarView;

/**
 * One system notice in full: its title and its whole text.
 */
public class SystemMessageDetailActivity extends BaseActivity {
    private static final String KEY_MESSAGE = "bundle_system_message";

    public static void start(Context context, SystemMessageInfo info) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        // A JSON string lets the whole SystemMessageInfo ride in the intent whether or not it is
        // Parcelable; onCreate must parse it back with the same class.
        intent.putExtra(KEY_MESSAGE, JSON.toJSONString(info));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        SystemMessageInfo info = JSON.parseObject(getIntent().getStringExtra(KEY_MESSAGE), SystemMessageInfo.class);
        ((ToolbarView) findViewById(R.id.toolbar)).setupTitleRes(this, R.string.system_message_title);
        ((TextView) findViewById(R.id.txt_title)).setText(info.title);
        ((TextView) findViewById(R.id.txt_content)).setText(SystemMessageActivity.buildDiamondText(info.info));
    }
}
