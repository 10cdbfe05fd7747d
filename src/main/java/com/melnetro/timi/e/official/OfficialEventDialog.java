/*
 * Shows a full-screen image popup for one event record and reports taps to a listener the caller
 * supplies. bind stores the record and listener and then calls show, which reaches the base dialog
 * only when the record is non-null and has a non-empty image URL. createView inflates the layout,
 * registers the close button with the base class, gives the image its own click listener, and
 * loads the record's image URL into it. Because createView reads eventInfo, it relies on bind
 * having set it. Both animator hooks return null, so this class supplies no animator of its own.
 */
package com.melnetro.timi.e.official;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetro.timi.R;
import com.melnetro.timi.data.OfficialEventInfo;
import com.melnetro.timi.dialog.BaseDialog;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.image.ImageLoader;

import melnetro.basecode.ui.Logger;

/**
 * 官方活动弹窗
 */
public class OfficialEventDialog extends BaseDialog {

    private ImageView imageView;
    private ImageView closeButton;

    private OnEventActionListener listener;
    private OfficialEventInfo eventInfo;

    public OfficialEventDialog(Activity activity, String tag) {
        super(activity, tag);

        // ARGB color int: alpha 0x99 over black, a partly see-through dark mask.
        setMaskColor(0x99000000);
    }

    @Override
    protected View createView(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_official_event, parent, false);
        imageView = view.findViewById(R.id.iv_dialog_official_event);
        closeButton =  view.findViewById(R.id.iv_dialog_official_event_close);
        registerClickView(closeButton);
        // The image has its own listener instead of registerClickView, so a tap on it goes straight
        // to notifyEventClicked.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyEventClicked();
            }
        });

        // eventInfo is read here, so a record must be bound before the view is created.
        ImageLoader.with(activity).load(eventInfo.getImageUrl()).into(imageView);
        return view;
    }

    @Override
    protected RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    @Override
    protected void onItemClick(View view) {
        if(view == imageView) {
            if(listener != null && eventInfo != null) {
                listener.onEventAction(this, eventInfo);
            }
        } else if(view == closeButton) {

            Logger.e(tag, "Close");

            // Each close tap adds one to the stored close count, with or without a listener.
            AppCountInfoManage.addActivityCloseCount();
        }
    }

    /**
     * 仅在活动图片地址有效时显示
     */
    @Override
    public void show() {
        // Without a bound record and a non-empty image URL, the call returns and nothing is shown.
        if(eventInfo != null && !TextUtils.isEmpty(eventInfo.getImageUrl())) {
            super.show();
        }
    }

    public void bind(OfficialEventInfo eventInfo, OnEventActionListener listener) {
        this.listener = listener;
        this.eventInfo = eventInfo;
        show();
    }


    private void notifyEventClicked() {
        if(listener != null) {
            // Only the listener is null-checked; eventInfo is passed exactly as stored.
            listener.onEventAction(this, eventInfo);
        }
    }

    @Override
    protected Animator createShowAnimator(View contentView) {
        return null;
    }

    @Override
    protected Animator createHideAnimator(View contentView) {
        return null;
    }


    public interface OnEventActionListener {

        void onEventAction(OfficialEventDialog dialog, OfficialEventInfo eventInfo);
    }
}
