/*
 * Binds a list of ChatImageInfo items into DragPhotoView rows and loads each one from a local file
 * or its remote url through ImageLoader. All rows share the exit listener given to the
 * constructor. A tap on any row publishes that row's adapter position on positionSubject, which a
 * host reads through getPositionSubject and must subscribe to before taps occur.
 */
package com.melnetro.timi.ui.chat.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.ChatImageInfo;
import com.melnetro.timi.im.ImFileUtils;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.widget.DragPhotoView;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class ChatImageAdapter extends BaseQuickAdapter<ChatImageInfo, BaseViewHolder> {

    private DragPhotoView.OnDragListener exitListener;

    private final PublishSubject<Integer> positionSubject = PublishSubject.create();

    public ChatImageAdapter(@Nullable List<ChatImageInfo> data, DragPhotoView.OnDragListener exitListener) {
        super(R.layout.item_chat_image, data);
        this.exitListener = exitListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatImageInfo model) {
        DragPhotoView imgNormal = holder.getView(R.id.image_normal);
        imgNormal.setOnExitListener(exitListener);
        imgNormal.setOnClickListener(view -> {
            // The position is read at tap time rather than bind time, so it follows later
            // insertions or removals above this item.
            positionSubject.onNext(holder.getAdapterPosition());
        });

        loadImage(model, imgNormal);
    }

    private void loadImage(ChatImageInfo model, ImageView imgNormal) {
        Context context = imgNormal.getContext();
        // The local branch needs both the local flag and a url that ImFileUtils.isLocalPath
        // accepts, and then loads urlLocal through resolveLocalPath. Every other case, including
        // local items whose url fails the check, loads url.
        if (model.local && ImFileUtils.isLocalPath(model.url)) {
            ImageLoader.with(context)
                    .load(ImFileUtils.resolveLocalPath(model.urlLocal))
                    .into(imgNormal);
        } else {
            ImageLoader.with(context)
                    .load(model.url)
                    .into(imgNormal);
        }
    }

    public PublishSubject<Integer> getPositionSubject() {
        return positionSubject;
    }
}
