package com.melnetro.timi.data;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnetro.timi.R;

/**
 * A gift of query_gift_price ("gift01".."gift08") and its price in diamonds.
 */
public class RewardGiftInfo {
    public String code;
    public int price;

    private static final int[] GIFT_RES = {R.mipmap.chat_reward_flower, R.mipmap.chat_reward_love,
            R.mipmap.chat_reward_hug, R.mipmap.chat_reward_kiss, R.mipmap.chat_reward_drill,
            R.mipmap.chat_reward_car, R.mipmap.chat_reward_yacht, R.mipmap.chat_reward_rocket};

    /**
     * The picture of a gift code ("gift03" gives the third), 0 for an unknown code. The source
     * (1 sent in a chat, 2 sent in a call, 3 received) shows the same picture.
     */
    public static int getPresentID(String code, int source) {
        try {
            int index = Integer.parseInt(code.replace("gift", "")) - 1;
            return index >= 0 && index < GIFT_RES.length ? GIFT_RES[index] : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Plays the gift over the activity: it grows in the centre, then fades out and is removed.
     */
    public static void showGift(Activity activity, int resId) {
        if (resId == 0 || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        ImageView view = new ImageView(activity);
        view.setImageResource(resId);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setScaleX(0.2f);
        view.setScaleY(0.2f);
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(800).withEndAction(() ->
                view.animate().alpha(0f).setDuration(700).withEndAction(() -> root.removeView(view)));
    }
}
