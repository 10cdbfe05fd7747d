/*
 * Shows a user's received gifts in a RecyclerView, one row per gift, with an icon and a count. The
 * constructor resolves each gift's icon once, writing it into the gift's own res field. After
 * that, binding a row only reads res and num.
 */
package com.melnetro.timi.ui.mine.present;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.timi.R;
import com.melnetro.timi.data.MyGiftInfo;
import com.melnetro.timi.widget.ButterKnifeViewHolder;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<MyGiftAdapter.ViewHolder> {
    private List<MyGiftInfo> gifts;
    /**
     * The order of the icon list matters: position k holds the icon for gift number k+1.
     */
    private int[] giftResIds;

    public MyGiftAdapter(List<MyGiftInfo> gifts) {
        this.gifts = gifts;
        giftResIds = new int[]{R.mipmap.chat_reward_flower, R.mipmap.chat_reward_love, R.mipmap.chat_reward_hug,
            R.mipmap.chat_reward_kiss, R.mipmap.chat_reward_drill, R.mipmap.chat_reward_car, R.mipmap.chat_reward_yacht,
            R.mipmap.chat_reward_rocket};
        // Gift codes look like "gift0N"; N (1-based) picks the icon
        for (MyGiftInfo gift : gifts
        ) {
            // For example, "gift03" becomes "3", then index 2, which is the hug icon. A code that
            // doesn't reduce to a number throws a NumberFormatException. A number outside 1–8
            // throws an ArrayIndexOutOfBoundsException. This loop changes the caller's objects in
            // place.
            gift.res = giftResIds[Integer.valueOf(gift.code.replace("gift0", "")) - 1];
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyGiftInfo giftInfo = gifts.get(position);
        holder.mImgPresent.setImageResource(giftInfo.res);
        // Shows the count with a leading "x", so a num of 5 reads "x5".
        holder.mTxtCount.setText("x" + giftInfo.num);
    }

    @Override
    public int getItemCount() {
        // The list stored by the constructor is the one read here. Changes made to it later show
        // up only when the adapter is told to refresh.
        return gifts.size();
    }

    static class ViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.img_present)
        ImageView mImgPresent;
        @BindView(R.id.txt_count)
        TextView mTxtCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
