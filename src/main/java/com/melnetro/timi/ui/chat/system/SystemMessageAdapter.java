/*
 * Renders SystemMessageInfo rows and reports row taps and delete taps as ids through two
 * PublishSubjects that the activity subscribes to. Each row shows its content with an inline
 * diamond image, its title, an unread marker tied to lastRedPointShowCount, and an icon chosen by
 * infoType. The helper methods edit the adapter's own data list in place, matching entries by id,
 * and notify only the affected positions where they can.
 */
package com.melnetro.timi.ui.chat.system;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.SystemMessageInfo;
import com.melnetro.timi.ui.chat.system.detail.SystemMessageDetailActivity;
import com.melnetro.timi.widget.EllipsizedTextView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageInfo, BaseViewHolder> {
    /**
     * Emits the id of each tapped row; the activity forwards it to the presenter's markRead.
     */
    private final PublishSubject<Long> readSubject = PublishSubject.create();
    private final PublishSubject<Long> deleteSubject = PublishSubject.create();
    /**
     * An infoType's index in this list picks the entry at the same index in iconResIds.
     */
    private List<Integer> iconTypes = Arrays.asList(101, 102, 13, 8);
    private int[] iconResIds = new int[] {
            R.mipmap.system_message_recharge,
            R.mipmap.system_message_forbid,
    };

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessageInfo info) {
        ((EllipsizedTextView)holder.getView(R.id.txt_content))
                .setText(SystemMessageActivity.buildDiamondText(info.info), TextView.BufferType.SPANNABLE);
        holder.setText(R.id.txt_title, info.title);
        // The unread marker follows whether lastRedPointShowCount is positive. For the icon,
        // infoType 102 is at index 1 and gets the forbid icon, while 13 is at index 2, past the
        // two icons, and gets the notice icon.
        holder.setGone(R.id.view_unread_notice, info.lastRedPointShowCount > 0);

        // types without their own icon fall back to the notice icon
        holder.setImageResource(R.id.img_icon, iconTypes.contains(info.infoType) && iconTypes.indexOf(info.infoType) < iconResIds.length ?
                iconResIds[iconTypes.indexOf(info.infoType)] : R.mipmap.system_message_notice);
        holder.setOnClickListener(R.id.cyt_container, v -> onItemClick(info, holder, v));
        holder.setOnClickListener(R.id.img_delete, v -> onDeleteClick(info, v));
    }

    private void onItemClick(SystemMessageInfo info, BaseViewHolder holder, View view) {
        // 将消息标示为已读
        readSubject.onNext(info.id);
        // The local update clears the marker right away, before the detail screen opens.
        markRead(info.id);

        SystemMessageDetailActivity.start(holder.itemView.getContext(), info);
    }

    private void onDeleteClick(SystemMessageInfo info, View view) {
        deleteSubject.onNext(info.id);
    }

    /**
     * Marks only the first matching unread item, zeroes its red-point count and redraws that row;
     * an already-read or unknown id changes nothing.
     */
    public void markRead(long id) {
        List<SystemMessageInfo> items = getData();
        int position = -1;
        for(int i = 0, size = items.size(); i < size; i++) {
            if(items.get(i).id == id && !items.get(i).noticeRead) {
                items.get(i).noticeRead = true;
                items.get(i).lastRedPointShowCount = 0;
                position = i;
                break;
            }
        }
        if(position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Sets noticeRead on every item but leaves red-point counts alone and sends no change
     * notification.
     */
    public void markAllRead() {
        List<SystemMessageInfo> items = getData();
        for(int i = 0, size = items.size(); i < size; i++) {
            if(!items.get(i).noticeRead) {
                items.get(i).noticeRead = true;
            }
        }
    }

    public void clearItems() {
        List<SystemMessageInfo> items = getData();
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws the first row with this id without changing its data.
     */
    public void refreshItem(long id) {
        List<SystemMessageInfo> items = getData();
        for(int i = 0, size = items.size(); i < size; i++) {
            if(items.get(i).id == id) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes only the first item with this id and notifies that position. Breaking right away
     * keeps the loop, whose size was cached, from reading past the shortened list.
     */
    public void removeItem(long item) {
        List<SystemMessageInfo> items = getData();
        for(int i = 0, size = items.size(); i < size; i++) {
            if(items.get(i).id == item) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public List<Long> getIds() {
        List<SystemMessageInfo> items = getData();
        List<Long> list = new ArrayList<>();
        if(items.size() > 0) {
            for(SystemMessageInfo info : items) {
                list.add(info.id);
            }
        }
        return list;
    }

    public PublishSubject<Long> getReadSubject() {
        return readSubject;
    }

    public PublishSubject<Long> getDeleteSubject() {
        return deleteSubject;
    }

    /**
     * Counts items whose noticeRead is false, whatever their red-point counts.
     */
    public int getUnreadCount() {
        int count = 0;
        List<SystemMessageInfo> items = getData();
        for(int i = 0, size = items.size(); i < size; i++) {
            if(!items.get(i).noticeRead) {
                count++;
            }
        }
        return count;
    }

    public boolean hasRedPoint() {
        List<SystemMessageInfo> items = getData();
        for(int i = 0, size = items.size(); i < size; i++) {
            if(items.get(i).lastRedPointShowCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lowers every positive red-point count by one, and redraws the whole list only if some count
     * reached zero. For example, counts 2, 1, 0 become 1, 0, 0 and trigger a refresh, while a
     * single count of 3 becomes 2 with no refresh.
     */
    public void decrementRedPoints() {
        List<SystemMessageInfo> items = getData();
        boolean doNotify = false;
        for(int i = 0, size = items.size(); i < size; i++) {
            if(items.get(i).lastRedPointShowCount > 0) {
                items.get(i).lastRedPointShowCount = items.get(i).lastRedPointShowCount - 1;
                if(items.get(i).lastRedPointShowCount == 0) {
                    doNotify = true;
                }
            }
        }
        if(doNotify) {
            notifyDataSetChanged();
        }
    }
}
