/*
 * Renders a chat conversation's messages as list rows and builds each bubble's inner view from the
 * message's content type. convert prepares the shared row parts (time label, send-failure icon,
 * progress bar, translate icon and unread dot). createContentView then sends each message to a
 * builder for its content type, which inflates a bubble and adjusts those row parts. Builders
 * register taps through bindAction, which stores the message and an action code as view tags. The
 * two shared listeners read those tags back and pass them to the OnActionListener set by the host.
 */
package com.melnetro.timi.adapter.chat;

import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.MessageEntity;
import com.melnetro.timi.data.VideoMessageExtra;
import com.melnetro.timi.im.ChatMessageUtils;
import com.melnetro.timi.im.MessageTextCache;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.rong.RongIMCustomMessage;
import com.melnetro.timi.rong.VideoCallUtil;
import com.melnetro.timi.translate.TranslateManager;
import com.melnetro.timi.utils.DateTimeUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import melnetro.basecode.ui.Logger;

/**
 * 聊天消息列表适配器
 */
public class ChatMessageAdapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {

    /**
     * Action codes delivered to OnActionListener; bindAction routes ACTION_LONG_CLICK through the
     * long-click listener and every other code through the click listener.
     */
    public static final int ACTION_PLAY = 1001;
    public static final int ACTION_LONG_CLICK = 1002;
    public static final int ACTION_COPY = 1003;
    public static final int ACTION_RESEND = 1004;
    public static final int ACTION_TRANSLATE = 1005;

    private OnActionListener actionListener;

    /**
     * Single listener instances shared by every bound view; each one finds its message and action
     * in the tags the view carries, so rows need no listener objects of their own.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    private String userId;
    private String nickname;
    private String ownAvatar;
    private String targetId;

    /**
     * Requires MyApp to hold user info, since the own avatar is read from it without a check. View
     * type keys 2, 1 and 0 select the start, center and end row layouts.
     */
    public ChatMessageAdapter(List<MessageEntity> data, String userId, String nickname, String targetId) {
        super(data);
        this.userId = userId;
        this.nickname = nickname;
        this.targetId = targetId;
        ownAvatar = MyApp.getInstance().getUserInfo().getHeadPortrait();
        clickListener = v -> ChatMessageAdapter.this.onItemClick(v);
        longClickListener = v -> ChatMessageAdapter.this.onItemLongClick(v);
        addItemType(2, R.layout.item_chat_message_start);
        addItemType(1, R.layout.item_chat_message_center);
        addItemType(0, R.layout.item_chat_message_end);
    }

    /**
     * Until a listener is set, taps are ignored, because both dispatch methods check it for null.
     */
    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * For rows whose mType is 1, only createContentView's side effects on the holder count, such
     * as a system notice; the view it returns is not attached. Other rows first hide the translate
     * icon and unread dot of received messages and the progress bar, because holders are recycled
     * and a builder only turns these on when needed. For the same reason the panel is emptied
     * before the new bubble is added.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        final boolean isSelf = item.isSelf();
        if (item.mType == 1) {
            createContentView(helper, item, isSelf);
        } else {
            if (!isSelf) {
                helper.setGone(R.id.iv_item_chat_message_trans, false);
                helper.setVisible(R.id.view_item_chat_message_unread, false);
            }
            helper.setGone(R.id.pb_item_chat_message, false);
            FrameLayout flPanel = (FrameLayout) helper.getView(R.id.fl_item_chat_message_panel);
            flPanel.removeAllViews();
            View contentView = createContentView(helper, item, isSelf);
            if (contentView != null) {
                flPanel.addView(contentView);
            }
            // The time label appears only when isDurationEnough is set, and its text is set only
            // in that case.
            helper.setGone(R.id.layout_item_chat_message_sys, item.isDurationEnough);
            if (item.isDurationEnough) {
                helper.setText(R.id.layout_item_chat_message_sys, DateTimeUtils.formatChatTime(item.getShowTime()));
            }
            // The error icon shows for any failed send, but only own messages turn it into a
            // resend button.
            helper.setGone(R.id.iv_item_chat_message_error, item.isSentFailed());
            if (isSelf && item.isSentFailed()) {
                ImageView ivSentStatus = (ImageView) helper.getView(R.id.iv_item_chat_message_error);
                bindAction(ivSentStatus, item, ACTION_RESEND);
            }
        }
    }

    /**
     * Returns null both when no bubble applies and for notices drawn into the row's system label;
     * the caller then leaves the panel empty.
     */
    private View createContentView(BaseViewHolder helper, MessageEntity item, boolean isSelf) {
        if (item.mMessage == null) {
            return null;
        }
        MessageContent content = item.mMessage.getContent();
        if (content instanceof TextMessage) {
            return createTextView(helper, item, isSelf);
        } else if (content instanceof ImageMessage) {
            return createImageView(helper, item, isSelf);
        } else if (content instanceof VoiceMessage) {
            return createVoiceView(helper, item, isSelf);
        } else if (content instanceof FileMessage) {
            FileMessage file = (FileMessage) content;
            if (ChatMessageUtils.isVideoFileExtra(file.getExtra())) {
                return createFileView(helper, item, isSelf);
            } else {
                return createFileView(helper, item, isSelf);
            }
        } else if (content instanceof RecallNotificationMessage) {
            return createRevokeView(helper, item);
        } else if (content instanceof RongIMCustomMessage) {
            RongIMCustomMessage customMessage = (RongIMCustomMessage) content;
            // A null type string falls through to null. A non-null one must exactly match a
            // MessageType constant name, or Enum.valueOf throws IllegalArgumentException.
            // Constants other than VIDEO_CALL and BE_BLOCKED produce no bubble.
            if (customMessage.getType() != null) {
                switch (RongIMCustomMessage.MessageType.valueOf(customMessage.getType())) {
                    case VIDEO_CALL:
                        return createCallView(helper, item.mMessage, isSelf);
                    case BE_BLOCKED:
                        return createBlockedView(helper, item);
                    default:
                        break;
                }
            }
        } else {
            Logger.e(ChatMessageUtils.LOG_TAG, "未知消息" + item.mMessage.getObjectName());
        }
        return null;
    }

    /**
     * The translation is parsed from the Message extra, or from the TextMessage's own extra when
     * that is non-empty; when one is found it shows under the source text with a divider.
     */
    private View createTextView(BaseViewHolder helper, MessageEntity item, boolean isSelf) {

        TextMessage msgBody = (TextMessage) item.mMessage.getContent();
        String extra = item.mMessage.getExtra();

        int messageLayoutId = isSelf ? R.layout.item_chat_message_text_right : R.layout.item_chat_message_text_left;
        View contentView = LayoutInflater.from(MyApp.getInstance()).inflate(messageLayoutId, null);
        TextView tvSource = contentView.findViewById(R.id.tv_item_chat_message_text_source);
        TextView tvTarget = contentView.findViewById(R.id.tv_item_chat_message_text_target);
        View lineView = contentView.findViewById(R.id.line_item_chat_message_text);
        tvSource.setText(msgBody.getContent());

        if (!TextUtils.isEmpty(msgBody.getExtra())) {
            extra = msgBody.getExtra();
        }
        boolean hasTrans = false;
        String transText = ChatMessageUtils.parseTranslation(extra);
        if (!TextUtils.isEmpty(transText)) {
            tvTarget.setText(transText);
            hasTrans = true;
        }

        tvTarget.setVisibility(hasTrans ? View.VISIBLE : View.GONE);
        lineView.setVisibility(hasTrans ? View.VISIBLE : View.GONE);

        // The translate button is offered only for received messages that are not being translated
        // and have no translation yet, and only while TranslateManager.languageEqual() is false.
        boolean showTranslation = !isSelf && !item.isTranslating && !hasTrans && !TranslateManager.getInstance().languageEqual();
        if (showTranslation) {
            ImageView ivTransStatus = (ImageView) helper.getView(R.id.iv_item_chat_message_trans);
            ivTransStatus.setVisibility(View.VISIBLE);
            bindAction(ivTransStatus, item, ACTION_TRANSLATE);
        }
        // The row progress bar is the indicator for both a running translation and an unfinished
        // send.
        helper.setGone(R.id.pb_item_chat_message, item.isTranslating || item.isSending());

        // 设置点击事件
        bindAction(contentView, item, ACTION_LONG_CLICK);

        return contentView;
    }

    /**
     * Recognised speech and its translation come from one extra string: the VoiceMessage's own
     * extra when non-empty, else the Message's. Any non-empty value counts as translated and is
     * split by parseRecognitionAndTranslation into the source text (index 0) and the target text
     * (index 1).
     */
    private View createVoiceView(BaseViewHolder helper, MessageEntity item, boolean isSelf) {
        VoiceMessage voiceMessage = (VoiceMessage) item.mMessage.getContent();
        String transText;
        if (!TextUtils.isEmpty(voiceMessage.getExtra())) {
            transText = voiceMessage.getExtra();
        } else {
            transText = item.mMessage.getExtra();
        }
        boolean hasTrans = !TextUtils.isEmpty(transText);
        int voiceLayoutId = isSelf ? R.layout.item_chat_message_voice_right : R.layout.item_chat_message_voice_left;
        View contentView = LayoutInflater.from(MyApp.getInstance()).inflate(voiceLayoutId, null);
        TextView tvVoiceTime = contentView.findViewById(R.id.tv_item_chat_message_voice_line);
        tvVoiceTime.setText(ChatMessageUtils.formatVoiceDuration(voiceMessage.getDuration(), isSelf));

        int drawableId = isSelf ? R.drawable.anim_chat_play_voice_right : R.drawable.anim_chat_play_voice_left;
        ImageView imageView = contentView.findViewById(R.id.iv_item_chat_message_voice_anim);
        imageView.setBackgroundResource(drawableId);
        // The cast needs the background to be an AnimationDrawable. When the message is not
        // playing, the animation is stopped and frame 0 is selected, so the idle icon shows
        // instead of whatever frame it stopped on.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        if (item.isPlaying) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            // 选中默认背景
            animationDrawable.selectDrawable(0);
        }

        boolean showTranslation = !isSelf && !item.isTranslating && !hasTrans && !TranslateManager.getInstance().languageEqual();
        if (showTranslation) {
            ImageView ivTransStatus = (ImageView) helper.getView(R.id.iv_item_chat_message_trans);
            ivTransStatus.setVisibility(View.VISIBLE);
            bindAction(ivTransStatus, item, ACTION_TRANSLATE);
        }
        helper.setGone(R.id.pb_item_chat_message, item.isTranslating || item.isSending());

        View transLayout = contentView.findViewById(R.id.fl_item_chat_message_voice_trans);
        TextView tvSource = contentView.findViewById(R.id.tv_item_chat_message_text_source);
        TextView tvTarget = contentView.findViewById(R.id.tv_item_chat_message_text_target);
        View lineView = contentView.findViewById(R.id.line_item_chat_message_text);
        transLayout.setVisibility(hasTrans ? View.VISIBLE : View.GONE);
        tvTarget.setVisibility(hasTrans ? View.VISIBLE : View.GONE);
        lineView.setVisibility(hasTrans ? View.VISIBLE : View.GONE);

        if (hasTrans) {
            String[] cnAndTg = ChatMessageUtils.parseRecognitionAndTranslation(transText);
            tvSource.setText(cnAndTg[0]);
            tvTarget.setText(cnAndTg[1]);

            // 设置点击事件
            bindAction(transLayout, item, ACTION_LONG_CLICK);
        }

        // For received voice, the unread dot shows only when the message was never listened to and
        // has no translation; otherwise it is INVISIBLE rather than gone, so it keeps its space.
        if (!isSelf) {
            boolean isRead = item.mMessage.getReceivedStatus().isListened();
            View viewUnread = helper.getView(R.id.view_item_chat_message_unread);
            if (viewUnread != null) {
                viewUnread.setVisibility(!isRead && !hasTrans ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // bindAction stores click and long-click codes under separate tags, so binding both on the
        // same container keeps play on tap and the long-click action on press.
        View voiceContainer = contentView.findViewById(R.id.ll_item_chat_message_voice_line);
        // 设置点击事件
        bindAction(voiceContainer, item, ACTION_PLAY);
        bindAction(voiceContainer, item, ACTION_LONG_CLICK);

        return contentView;
    }

    /**
     * Sizes the image from the local thumbnail's bounds and shows the upload percentage while
     * sending; without a thumbnail URI the image view keeps its layout size and stays empty.
     */
    private View createImageView(BaseViewHolder helper, MessageEntity item, boolean isSelf) {

        helper.setGone(R.id.pb_item_chat_message, false);

        ImageMessage imageMessage = (ImageMessage) item.mMessage.getContent();

        View contentView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_image, null);
        ImageView imageView = contentView.findViewById(R.id.iv_item_chat_message_image);
        TextView tvProgress = contentView.findViewById(R.id.tv_item_chat_message_progress);

        if (imageMessage.getThumUri() != null) {

            // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates
            // no bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageMessage.getThumUri().getPath(), options);

            int minSize = mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_item_image_min_size);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // A thumbnail wider than it is tall, such as 800x600, gets its height pinned to the
            // minimum size and its width wrapped; square or tall ones pin the width and wrap the
            // height.
            if (options.outWidth > options.outHeight) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = minSize;
            } else {
                lp.width = minSize;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            imageView.setLayoutParams(lp);

            imageView.setImageURI(imageMessage.getThumUri());
        }

        // While sending, mProgress is shown as a percentage, so 45 becomes "45%".
        if (item.isSending()) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(item.mProgress + "%");
        } else {
            tvProgress.setVisibility(View.GONE);
        }

        // 设置点击事件
        bindAction(imageView, item, ACTION_PLAY);
        bindAction(imageView, item, ACTION_LONG_CLICK);

        return contentView;
    }

    /**
     * Draws a file message as a video-style thumbnail with a play icon, reusing the image bubble
     * layout. The size comes from the video extra; when parseVideoExtra gives null, the layout
     * size is left unchanged.
     */
    private View createFileView(BaseViewHolder helper, MessageEntity item, boolean isSelf) {

        helper.setGone(R.id.pb_item_chat_message, false);

        FileMessage imageMessage = (FileMessage) item.mMessage.getContent();

        View contentView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_image, null);
        ImageView imageView = contentView.findViewById(R.id.iv_item_chat_message_image);
        ImageView ivPlay = contentView.findViewById(R.id.iv_item_chat_message_play);
        TextView tvProgress = contentView.findViewById(R.id.tv_item_chat_message_progress);

        VideoMessageExtra info = ChatMessageUtils.parseVideoExtra(imageMessage.getExtra());
        if (info != null) {
            // The shorter side is fixed at the minimum size, and ChatMessageUtils computes the
            // other side from the video's width and height.
            int minSize = mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_item_image_min_size);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (info.getWidth() > info.getHeight()) {
                lp.height = minSize;
                lp.width = ChatMessageUtils.computeScaledWidth(info.getWidth(), info.getHeight(), minSize);
            } else {
                lp.width = minSize;
                lp.height = ChatMessageUtils.computeScaledHeight(info.getWidth(), info.getHeight(), minSize);
            }
            imageView.setLayoutParams(lp);
        }

        // A URL cached under the message id takes precedence over the extra's thumbnail URL; with
        // neither, load receives null.
        String url = MessageTextCache.getInstance().get(item.mMessageId);
        if (TextUtils.isEmpty(url)) {
            url = info != null ? info.getThumbUrl() : null;
        }
        ImageLoader.with(mContext)
                .load(url)
                .into(imageView);

        // While sending, the play icon is hidden and the percentage is shown instead; "%s%%" turns
        // a progress of 45 into "45%".
        if (item.isSending()) {
            ivPlay.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(String.format("%s%%", item.mProgress));
        } else {
            ivPlay.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.GONE);
        }

        // 设置点击事件
        bindAction(imageView, item, ACTION_PLAY);
        bindAction(imageView, item, ACTION_LONG_CLICK);

        return contentView;
    }

    /**
     * Puts the recall notice into the system label, naming the peer by nickname when they recalled
     * it, and hides the panel because no content view is passed.
     */
    private View createRevokeView(BaseViewHolder helper, MessageEntity item) {

        String content;
        if (item.isSelf()) {
            content = mContext.getString(R.string.chat_revoke);
        } else {
            content = mContext.getString(R.string.chat_revoke_other, nickname);
        }

        showSystemMessage(helper, content, null, true);

        return null;
    }

    /**
     * Shows the blocked notice in the system label the same way, with no bubble.
     */
    private View createBlockedView(BaseViewHolder helper, MessageEntity item) {

        String content = mContext.getString(R.string.chat_blocked_by_other);

        showSystemMessage(helper, content, null, true);

        return null;
    }

    /**
     * Builds a call record bubble whose text comes from VideoCallUtil using the message extra. The
     * side decides the background, the text colour and whether the video icon sits right of the
     * text for own calls or left of it for received ones.
     */
    private View createCallView(BaseViewHolder helper, Message message, boolean isSelf) {

        View contentView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_call, null);

        TextView textView = contentView.findViewById(R.id.tv_item_chat_message_call);
        String content = VideoCallUtil.getCallNoticeText(mContext, message.getExtra(), isSelf);
        textView.setText(content);
        int bgId = isSelf ? R.drawable.bg_chat_message_item_right_message : R.drawable.bg_chat_message_item_left_message;
        textView.setBackgroundResource(bgId);
        int textColor = isSelf ? R.color.white : R.color.text_dark;
        textView.setTextColor(mContext.getResources().getColor(textColor));
        if (isSelf) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_chat_video_call_right, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_chat_video_call_left, 0, 0, 0);
        }
        textView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_small));

        return contentView;
    }

    /**
     * Shows or hides the system label and sets its text only when showing with non-empty content,
     * so empty content keeps the label's earlier text. The panel is visible only when a content
     * view is given, and that view then replaces the panel's children.
     */
    private void showSystemMessage(BaseViewHolder helper, String content, View contentView, boolean show) {
        helper.setGone(R.id.layout_item_chat_message_sys, show);
        if (show && !TextUtils.isEmpty(content)) {
            helper.setText(R.id.layout_item_chat_message_sys, content);
        }
        helper.setGone(R.id.fl_item_chat_message_panel, contentView != null);
        if (contentView != null) {
            FrameLayout flPanel = (FrameLayout) helper.getView(R.id.fl_item_chat_message_panel);
            if (flPanel != null) {
                flPanel.removeAllViews();
                flPanel.addView(contentView);
            }
        }
    }

    /**
     * Reads back the tags set by bindAction; the action tag must be present, because it is unboxed
     * to int before the null checks.
     */
    private void onItemClick(View v) {
        MessageEntity entity = (MessageEntity) v.getTag(R.id.tag_chat_message_entity);
        int actType = (Integer) v.getTag(R.id.tag_chat_message_act_type);
        if (entity != null && actionListener != null) {
            actionListener.onAction(v, entity, actType);
        }
    }

    /**
     * Returns true to consume the long press, so no click follows it on the same view.
     */
    private boolean onItemLongClick(View v) {
        MessageEntity entity = (MessageEntity) v.getTag(R.id.tag_chat_message_entity);
        int actType = (Integer) v.getTag(R.id.tag_chat_message_act_type_long_click);
        if (entity != null && actionListener != null) {
            actionListener.onAction(v, entity, actType);
        }
        return true;
    }

    /**
     * Long-click codes go under their own tag and listener, so one view can carry a click action
     * and a long-click action at the same time without one overwriting the other.
     */
    private void bindAction(View view, MessageEntity entity, int actType) {

        view.setTag(R.id.tag_chat_message_entity, entity);

        if (actType == ACTION_LONG_CLICK) {
            view.setTag(R.id.tag_chat_message_act_type_long_click, actType);
            view.setOnLongClickListener(longClickListener);
        } else {
            view.setTag(R.id.tag_chat_message_act_type, actType);
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Receives every dispatched tap; the host decides what each ACTION_ code does for the given
     * message.
     */
    public interface OnActionListener {

        /**
         * 执行动作
         *
         * @param view           动作来源View
         * @param messageEntity  消息实体
         * @param actionType     执行的动作类型，由对应的Adapter提供
         */
        void onAction(View view, MessageEntity messageEntity, int actionType);
    }


}
