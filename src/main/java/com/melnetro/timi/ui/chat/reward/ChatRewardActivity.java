/*
 * Gift picker that spans two screens. start opens this list for a result and keeps the peer id,
 * call order and country in its intent. The presenter loads the wallet, whose balance reaches the
 * text view through walletObservable, and the gift list, shown four per row. A tapped gift opens
 * ChatRewardDetailActivity. When that screen returns RESULT_OK with the gift code, the matching
 * gift is sent through the presenter with the saved extras; onGiftSent then returns the code to
 * the caller, while onGiftSendFailed reloads the balance.
 */
package com.melnetro.timi.ui.chat.reward;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.RewardGiftInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.chat.option.RewardGiftContract;
import com.melnetro.timi.ui.chat.option.RewardGiftPresenter;
import com.melnetro.timi.ui.chat.reward.detail.ChatRewardDetailActivity;
import com.melnetro.timi.widget.ToolbarView;

import java.util.List;

/**
 * The gifts one can send to the chat or call partner, with the own diamond balance. A gift picked
 * and confirmed on its detail screen is bought on the server; RESULT_OK then carries its code.
 */
public class ChatRewardActivity extends MvpActivity<RewardGiftContract.RewardGiftView, RewardGiftPresenter>
        implements RewardGiftContract.RewardGiftView {
    /**
     * Shared with the detail screen: it is used in that screen's start intent and result, and in
     * this screen's own result.
     */
    public static final String KEY_GIFT_CODE = "bundle_gift_code";
    private static final String KEY_PEER_ID = "bundle_peer_id";
    private static final String KEY_ORDER_NO = "bundle_order_no";
    private static final String KEY_COUNTRY = "bundle_country";
    /**
     * Request code for the detail screen only; the caller's requestCode matters only to the
     * activity that started this one.
     */
    private static final int REQUEST_DETAIL = 1;

    private TextView txtBalance;
    private GiftAdapter giftAdapter;

    /**
     * orderNo is the running video call's order, null in a chat.
     */
    public static void start(Activity activity, String peerId, String orderNo, String country, int requestCode) {
        Intent intent = new Intent(activity, ChatRewardActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_ORDER_NO, orderNo);
        intent.putExtra(KEY_COUNTRY, country);
        activity.startActivityForResult(intent, requestCode);
    }

    @NonNull
    @Override
    public RewardGiftPresenter createPresenter() {
        return new RewardGiftPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_reward;
    }

    @Override
    protected void initView() {
        ((ToolbarView) findViewById(R.id.toolbar)).setupTitleRes(this, R.string.me_gift);
        txtBalance = findViewById(R.id.txt_balance);
        RecyclerView rcvGift = findViewById(R.id.rcv_gift);
        rcvGift.setLayoutManager(new GridLayoutManager(this, 4));
        giftAdapter = new GiftAdapter();
        rcvGift.setAdapter(giftAdapter);
    }

    @Override
    protected void initData() {
        // Every wallet value the presenter emits updates the balance text, including the reload
        // after a failed send.
        addDisposable(presenter.walletObservable().subscribe(info ->
                txtBalance.setText(getString(R.string.me_balance) + ": " + info.wallet.rechargeAmount)));
        presenter.loadWallet();
        presenter.loadRewards();
    }

    @Override
    protected void initListener() {
        giftAdapter.setOnItemClickListener((adapter, view, position) ->
                ChatRewardDetailActivity.start(this, giftAdapter.getItem(position), REQUEST_DETAIL));
    }

    @Override
    public void showRewards(List<RewardGiftInfo> lists) {
        giftAdapter.setNewData(lists);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the detail screen without sending returns no RESULT_OK, so nothing is bought.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra(KEY_GIFT_CODE);
            // The returned code is matched against the gifts currently shown; a code that is not
            // in the list sends nothing.
            for (RewardGiftInfo gift : giftAdapter.getData()) {
                if (gift.code.equals(code)) {
                    // Peer id, country and order number are read back from this activity's own
                    // start intent.
                    presenter.sendGift(gift, getIntent().getStringExtra(KEY_PEER_ID),
                            getIntent().getStringExtra(KEY_COUNTRY), getIntent().getStringExtra(KEY_ORDER_NO));
                }
            }
        }
    }

    /**
     * The gift was bought: the caller shows and sends it.
     */
    @Override
    public void onGiftSent(int price, String code) {
        // The caller reads the bought gift back under KEY_GIFT_CODE.
        setResult(RESULT_OK, new Intent().putExtra(KEY_GIFT_CODE, code));
        finish();
    }

    /**
     * The purchase failed; the server's reason was already shown and the list stays open.
     */
    @Override
    public void onGiftSendFailed() {
        presenter.loadWallet();
    }

    /**
     * One grid cell per gift, with its picture taken from its code and its price shown as the
     * count.
     */
    private static class GiftAdapter extends BaseQuickAdapter<RewardGiftInfo, BaseViewHolder> {
        GiftAdapter() {
            super(R.layout.item_my_gift);
        }

        @Override
        protected void convert(BaseViewHolder holder, RewardGiftInfo item) {
            // The detail screen makes the same getPresentID(code, 1) call, so both screens show
            // the same picture.
            holder.setImageResource(R.id.img_present, RewardGiftInfo.getPresentID(item.code, 1));
            holder.setText(R.id.txt_count, String.valueOf(item.price));
        }
    }
}
