/*
 * Confirmation screen for one gift. start passes only the gift's code, under the list screen's
 * key, and its price; the send button returns that same code with RESULT_OK so the list screen can
 * buy it.
 */
package com.melnetro.timi.ui.chat.reward.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.timi.R;
import com.melnetro.timi.data.RewardGiftInfo;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.ui.chat.reward.ChatRewardActivity;
import com.melnetro.timi.widget.ToolbarView;

/**
 * One gift large with its price; "send" confirms it to the gift list (RESULT_OK with its code).
 */
public class ChatRewardDetailActivity extends BaseActivity {
    private static final String KEY_PRICE = "bundle_gift_price";

    public static void start(Activity activity, RewardGiftInfo gift, int requestCode) {
        Intent intent = new Intent(activity, ChatRewardDetailActivity.class);
        intent.putExtra(ChatRewardActivity.KEY_GIFT_CODE, gift.code);
        intent.putExtra(KEY_PRICE, gift.price);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_reward_detail);
        // The code read here is both drawn and returned unchanged; a missing price extra shows as
        // 0.
        String code = getIntent().getStringExtra(ChatRewardActivity.KEY_GIFT_CODE);
        ((ToolbarView) findViewById(R.id.toolbar)).setupTitleRes(this, R.string.me_gift);
        ((ImageView) findViewById(R.id.img_present)).setImageResource(RewardGiftInfo.getPresentID(code, 1));
        ((TextView) findViewById(R.id.txt_count)).setText(getString(R.string.me_balance) + ": " + getIntent().getIntExtra(KEY_PRICE, 0));
        // Leaving by back keeps the default RESULT_CANCELED, which the list screen ignores.
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(ChatRewardActivity.KEY_GIFT_CODE, code));
            finish();
        });
    }
}
