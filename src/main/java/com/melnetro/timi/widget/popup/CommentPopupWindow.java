/*
 * Shows a long-press menu for one comment, with delete and report entries. A tap passes the action
 * code to a listener and then closes the window. Delete appears only when the logged-in Rong user
 * id equals authorId or the comment's timi id; report is always present.
 */
package com.melnetro.timi.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.CommentInfo;

import melnetro.basecode.ui.Logger;

/**
 * 评论列表长按弹窗：删除 & 举报
 */

public class CommentPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final int ACTION_DELETE = 11;
    public static final int ACTION_REPORT = 12;

    private TextView deleteView, reportView;
    private View    reportDivider;
    private String       authorId;
    private CommentInfo comment;

    private OnCommentActionListener actionListener;

    public CommentPopupWindow(Context context, String authorId, CommentInfo comment) {
        super(context);
        this.authorId = authorId;
        this.comment = comment;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_comment, null);
        deleteView = contentView.findViewById(R.id.tv_popup_comment_delete);
        reportView = contentView.findViewById(R.id.tv_popup_comment_report);
        reportDivider = contentView.findViewById(R.id.view_popup_comment_line_report);

        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);

        String rongId = MyApp.getInstance().getRongUserId();

        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // Compares the logged-in user's id with both authorId and the comment's getTimiId(); a
        // match on either shows delete.
        setDeleteVisible(TextUtils.equals(authorId, rongId) || TextUtils.equals(comment.getTimiId(), rongId));
    }

    @Override
    public void onClick(View v) {
        // Stays 0 if the clicked view matches neither entry.
        int action = 0;
        if (v == deleteView) {
            action = ACTION_DELETE;
        } else if (v == reportView) {
            action = ACTION_REPORT;
        }
        if (actionListener != null) {
            actionListener.onAction(action);
        }
        dismiss();
    }

    /**
     * 设置删除是否可见(当前用户是作者或评论者本人)
     */
    private void setDeleteVisible(boolean visible) {
        deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The report divider is hidden along with delete, which leaves report alone in the menu.
        reportDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showOnView(View v) {
        if (v != null) {
            // Shifts the window up by half the anchor height, so it overlaps the anchor instead of
            // sitting below it.
            int yOffset = -v.getHeight() / 2;
            showAsDropDown(v, 0, yOffset);
        } else {
            Logger.e("CommentPopupWindow", "showOnMsgView(view) view is null");
        }
    }

    public void setActionListener(OnCommentActionListener listener) {
        actionListener = listener;
    }

    public interface OnCommentActionListener {
        /**
         * Only the action code is passed, so the caller has to keep track of which comment was
         * pressed.
         */
        void onAction(int action);
    }

}
