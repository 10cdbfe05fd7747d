/*
 * Shows a call's speech-recognition and translation lines as a chat list, newest at the bottom,
 * with a badge counting lines that arrive while the user is scrolled up. addMessage puts each item
 * at the front of the list, and a reversed LinearLayoutManager draws index 0 at the bottom. The
 * scroll listener keeps isScrolledAway current, and that flag decides whether a new line scrolls
 * into view or raises the unread count; tapping the badge jumps back and clears it. An item
 * decoration fades the list's top edge, and a GestureDetector on the list reports single taps to a
 * ListTapListener.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.timi.R;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.ui.Logger;

/**
 * 通话内翻译结果
 */
public class VideoCallTrans extends LinearLayout implements View.OnTouchListener {

    private static final String TAG = VideoCallTrans.class.getSimpleName();
    private static final int TYPE_SELF = 0;
    private static final int TYPE_OTHER = 1;

    /**
     * Newest first: index 0 is the latest line and, with the reversed layout, the bottom row. It
     * is handed to the adapter at construction; addMessage changes it and then notifies the
     * adapter.
     */
    private List<MessageItem> messages;
    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout newMsgLayout;
    private TextView newMsgCountView;
    /**
     * True while the user has dragged or come to rest away from the bottom; set by the scroll
     * listener and the badge click, read by addMessage.
     */
    private boolean isScrolledAway;
    private ListTapListener listener;
    private GestureDetector gestureDetector;
    private Paint fadePaint;
    private LinearGradient fadeGradient;
    /**
     * Layer id returned by saveLayer in the decoration's onDraw and used by restoreToCount in
     * onDrawOver of the same frame.
     */
    private int saveCount;

    /**
     * Lines received since the user scrolled away; reset to 0 when the bottom is reached or the
     * badge is tapped.
     */
    private int unreadCount;

    /**
     * Only single taps matter: onSingleTapUp forwards to the listener, and the callbacks with a
     * boolean result return false.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listener != null && recyclerView != null) {
                listener.onListTap(recyclerView);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    /**
     * Example: with the list at the bottom, a third line goes to index 0, notifyItemInserted(0)
     * animates it in and scrollToLatest keeps it visible. If the user had scrolled up, the whole
     * list is rebound instead and the badge goes from 2 to 3 without moving the view.
     */
    public void addMessage(String recognition, String translation, boolean isSelf) {
        Logger.e(TAG, "Rec:" + recognition + "   Trans:" + translation + "  Self:" + isSelf);
        messages.add(0, new MessageItem(recognition, translation, isSelf));
        if (isScrolledAway) {
            adapter.notifyDataSetChanged();
            showUnread();
        } else {
            adapter.notifyItemInserted(0);
            scrollToLatest();
        }
    }

    public VideoCallTrans(@NonNull Context context) {
        this(context, null);
    }

    public VideoCallTrans(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCallTrans(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_call_trans, this);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout puts position 0 at the bottom, so prepending to messages makes the chat
        // grow upward.
        layoutManager.setReverseLayout(true);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Lengthens change animations to one second; insert and remove animations keep the default
        // timing.
        animator.setChangeDuration(1000L);
        recyclerView = findViewById(R.id.rv_layout_video_call_trans);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(animator);
        gestureDetector = new GestureDetector(context, gestureListener);
        // onTouch returns false, so the list still scrolls while the detector watches for taps.
        recyclerView.setOnTouchListener(this);

        newMsgLayout = findViewById(R.id.ll_layout_video_call_trans_msg);
        newMsgCountView = findViewById(R.id.tv_layout_video_call_trans_msg_num);
        newMsgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset here rather than left to the scroll listener, because a
                // scrollToPosition jump need not produce a scroll-state change.
                scrollToLatest();
                isScrolledAway = false;
                clearUnread();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest, being unable to scroll further down (direction 1) means the newest line
                // is in view; the start of a drag marks the list as scrolled away at once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        // reach bottom
                        isScrolledAway = false;
                        clearUnread();
                    } else {
                        isScrolledAway = true;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolledAway = true;
                }
            }
        });

        // Height in pixels of the faded strip at the top of the list.
        final float margin = getResources().getDimension(R.dimen.margin_default);
        // ARGB colors whose alpha climbs from fully transparent at the top to opaque at the
        // strip's lower edge; with DST_IN only alpha matters, so list content fades out toward the
        // top.
        final int[] gradientColors = new int[]{0x0, 0xaa000000, 0xEE000000, 0xFF000000};
        final float[] gradientPositions = new float[]{0.0f, 0.6f, 0.9f, 1.0f};
        final Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        fadePaint = new Paint();
        // The gradient spans y from 0 to margin, and CLAMP keeps the end colors beyond that range.
        fadeGradient = new LinearGradient(0, 0, 0, margin, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Opens an offscreen layer before the items draw, so the later DST_IN rectangle
                // masks only this list's content and not what lies behind it.
                saveCount = c.saveLayer(0f, 0f, parent.getWidth(), parent.getHeight(), fadePaint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);
                // Runs after the items: DST_IN keeps the drawn content scaled by the gradient's
                // alpha. The xfermode is then cleared so the paint is plain again for the next
                // frame's saveLayer, and restoreToCount composites the masked layer back.
                fadePaint.setXfermode(mode);
                fadePaint.setShader(fadeGradient);
                canvas.drawRect(0, 0, parent.getRight(), margin, fadePaint);
                fadePaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    private void scrollToLatest() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Called once for each line that arrives while the list is scrolled away.
     */
    private void showUnread() {
        unreadCount++;
        newMsgCountView.setText(String.valueOf(unreadCount));
        newMsgLayout.setVisibility(VISIBLE);
    }

    private void clearUnread() {
        unreadCount = 0;
        newMsgCountView.setText(String.valueOf(unreadCount));
        newMsgLayout.setVisibility(INVISIBLE);
    }

    public void setOnListTapListener(ListTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every list touch goes to the detector; returning false leaves RecyclerView's own
        // scrolling running.
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public interface ListTapListener {
        void onListTap(RecyclerView recyclerView);
    }

    /**
     * One recognised line plus its translation; isSelf chooses the bubble layout through
     * getItemType.
     */
    private static class MessageItem implements MultiItemEntity {
        private boolean isSelf;
        private String srcText;
        private String transText;

        public MessageItem(String srcText, String transText, boolean isSelf) {
            this.srcText = srcText;
            this.transText = transText;
            this.isSelf = isSelf;
        }

        @Override
        public int getItemType() {
            return isSelf ? TYPE_SELF : TYPE_OTHER;
        }
    }

    /**
     * Maps TYPE_SELF to the right-side item layout and TYPE_OTHER to the left-side one; convert
     * binds text for either.
     */
    private static class MessageAdapter extends BaseMultiItemQuickAdapter<MessageItem, BaseViewHolder> {

        public MessageAdapter(@Nullable List<MessageItem> data) {
            super(data);
            addItemType(TYPE_SELF, R.layout.item_video_call_trans_right);
            addItemType(TYPE_OTHER, R.layout.item_video_call_trans_left);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageItem item) {
            TextView srcView = helper.getView(R.id.tv_item_video_call_src);
            TextView transView = helper.getView(R.id.tv_item_video_call_trans);
            View lineView = helper.getView(R.id.line_video_call_trans);
            // When the translation equals the recognised text (TextUtils.equals also treats two
            // nulls as equal), the translation and divider are hidden. Both branches set
            // visibility because holders are reused across items.
            if (TextUtils.equals(item.srcText, item.transText)) {
                transView.setVisibility(GONE);
                lineView.setVisibility(GONE);
            } else {
                transView.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);
            }
            srcView.setText(item.srcText);
            transView.setText(item.transText);
        }
    }
}
