package com.melnetro.timi.ui.chat.rongim;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.data.RongUserInfoExtraInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.rong.UIConversation;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.ImageUrlHelper;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.widget.SwipeMenuLayout;
import com.melnetro.timi.widget.UserFlagLinearLayout;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * List adapter for private chat conversations. Each row shows the avatar, unread badge, draft or
 * last content, flags and a swipe-to-delete menu.
 */
public class ConversationListAdapter extends BaseQuickAdapter<UIConversation, BaseViewHolder> {
    private Gson gson = MyApp.getInstance().getGson();
    private Context context = MyApp.getInstance();

    /**
     * Resolved once per adapter and passed to the thumbnail URL so avatars are requested at their
     * on-screen pixel size.
     */
    private int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.chat_conversation_head_size);

    public ConversationListAdapter(@Nullable List<UIConversation> data) {
        super(R.layout.item_chat_conversation, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UIConversation conversation) {
        ImageView avatar = holder.getView(R.id.iv_item_chat_conversation_head);
        UserFlagLinearLayout userFlagLayout = holder.getView(R.id.user_flag_layout);
        userFlagLayout.setShowGender(false);
        TextView unreadView = holder.getView(R.id.tv_item_chat_conversation_unread);
        // The views are looked up and the gender flag is turned off before this check, so even a
        // null item leaves the flag layout in that state.
        if (conversation == null) return;

        holder.setText(R.id.tv_item_chat_conversation_name, conversation.getTitle());
        ConstraintLayout.LayoutParams userFlagLayoutParams = (ConstraintLayout.LayoutParams)userFlagLayout.getLayoutParams();
        // Ends the flag layout at the time view so the flags do not overlap the timestamp.
        userFlagLayoutParams.endToStart = R.id.tv_item_chat_conversation_time;

        holder.setText(R.id.tv_item_chat_conversation_time, DateTimeUtils.formatRelative(conversation.getConversationTime()));
        long unreadCount = conversation.getUnreadMessageCount();
        // Zero or negative counts hide the badge.
        if (unreadCount <= 0) {
            unreadView.setVisibility(View.GONE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
            String text = String.valueOf(unreadCount);
            // Counts 1 to 9 use the small badge background; 10 and above, e.g. 10 or 128, use the
            // wider one.
            if (unreadCount < 10) {
                unreadView.setBackgroundResource(R.mipmap.ic_chat_point1);
            } else {
                unreadView.setBackgroundResource(R.mipmap.ic_chat_point2);
            }
            unreadView.setText(text);
        }

        // A non-empty draft takes the description line, prefixed with the draft label, ahead of
        // the conversation content.
        if(!TextUtils.isEmpty(conversation.getDraft()) || conversation.isMentioned()) {
            // 存在草稿
            if (!TextUtils.isEmpty(conversation.getDraft())) {
                holder.setText(R.id.tv_item_chat_conversation_desc, MyApp.getInstance().getString(R.string.conversation_draft) + conversation.getDraft());
            }
        } else {
            holder.setText(R.id.tv_item_chat_conversation_desc, conversation.getConversationContent());
        }

        ConstraintLayout.LayoutParams descLayoutParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.tv_item_chat_conversation_desc).getLayoutParams();
        descLayoutParams.endToStart = R.id.tv_item_chat_conversation_unread;
        descLayoutParams.setMarginEnd(0);

        // Gson returns null for a null or empty extra, so gender and VIP level stay 0 and no
        // region flag is set.
        RongUserInfoExtraInfo extra = gson.fromJson(conversation.getExtra(),
                RongUserInfoExtraInfo.class);
        int gender = 0, vipLevel = 0;
        if(extra != null) {
            Region region = RegionManager.getRegion(MyApp.getInstance(), extra.country);
            if(region != null) {
                holder.setImageResource(R.id.iv_item_chat_conversation_head_light,region.getFlag());
            }
            gender = extra.sex;
            vipLevel = extra.vip;
        }

        ImageLoader.with(avatar.getContext())
                .load(ImageUrlHelper.withWidthThumbnail(conversation.getPortraitUri()==null?"":conversation.getPortraitUri().toString(), avatarSize))
                .circleCrop()
                .placeholder(UserInfo.getPlaceHolder(gender))
                .into(avatar);

        holder.setVisible(R.id.txt_delete, false);
        holder.setVisible(R.id.img_delete, true);

        // Click and swipe listeners are set on every bind, so a recycled row always refers to its
        // current holder.
        holder.setOnClickListener(R.id.fyt_delete, v -> onDeleteClick(holder, v));
        ((SwipeMenuLayout)holder.getView(R.id.swipe_menu_layout)).setOnStateChangeListener((isOpen) -> onSwipeStateChanged(holder, isOpen));
        holder.addOnClickListener(new int[] { R.id.txt_delete });
        holder.addOnClickListener(new int[]{R.id.cyt_container});
        userFlagLayout.setFlags(gender, vipLevel, conversation.getTargetId());
    }

    /**
     * When txt_delete is invisible, the first tap swaps the state of the two delete views. Any
     * later tap is forwarded as a click on img_delete.
     */
    private static void onDeleteClick(BaseViewHolder holder, View btn) {
        View txtDelete = holder.getView(R.id.txt_delete);
        if(txtDelete.getVisibility() == View.INVISIBLE) {
            holder.setVisible(R.id.txt_delete, true);
            holder.setVisible(R.id.img_delete, false);
        } else {
            holder.getView(R.id.img_delete).performClick();
        }
    }

    private static void onSwipeStateChanged(BaseViewHolder holder, boolean isOpen) {
        // Closing the swipe menu puts the delete views back as they were first bound, so the next
        // open starts again from the first tap.
        if(!isOpen) {
            holder.setVisible(R.id.txt_delete, false);
            holder.setVisible(R.id.img_delete, true);
        }
    }

    /**
     * Matches on both type and targetId and returns the last matching index, or -1 when nothing
     * matches.
     */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        int found = -1;
        List<UIConversation> conversations = getData();
        for(int i = 0, size = conversations.size(); i < size; i++) {
            if(conversations.get(i).getConversationType() == type) {
                if(TextUtils.equals(conversations.get(i).getTargetId(), targetId)) {
                    found = i;
                }
            }
        }
        return found;
    }

    /**
     * Matches on targetId only, ignoring conversation type.
     */
    public void removeConversation(UIConversation target) {
        List<UIConversation> conversations = getData();
        for(int i = 0, size = conversations.size(); i < size; i++) {
            // Stops at the first match: the cached size would be stale once an item is removed.
            if(TextUtils.equals(target.getTargetId(), conversations.get(i).getTargetId())) {
                remove(i);
                break;
            }
        }
    }

    public void removeByTarget(String target) {
        List<UIConversation> conversations = getData();
        for(int i = 0, size = conversations.size(); i < size; i++) {
            if(TextUtils.equals(target, conversations.get(i).getTargetId())) {
                remove(i);
                break;
            }
        }
    }

    public void insertConversation(int index, UIConversation conversation) {
        getData().add(index, conversation);
    }

    public void removeAt(int location) {
        getData().remove(location);
    }

    public int getConversationCount() {
        return getData().size();
    }
}
