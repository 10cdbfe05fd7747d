/*
 * Epoxy model for a horizontal divider row using the item_line layout. Its height and background
 * colour are applied when the model is bound.
 */
package com.melnetro.timi.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.melnetro.timi.R;

@EpoxyModelClass(layout = R.layout.item_line)
public abstract class LineModel extends EpoxyModelWithHolder<LineModel.ViewHolder> {

    @EpoxyAttribute
    int lineHeight;// 横线的高
    @ColorRes
    @EpoxyAttribute
    int backgroundRes;// 横线的背景资源

    @Override
    public void bind(@NonNull LineModel.ViewHolder holder) {
        super.bind(holder);
        ViewGroup.LayoutParams lp = holder.mLine.getLayoutParams();
        // Zero in either attribute means unset. The height falls back to 1 pixel and the
        // background to the common grey colour.
        lp.height = lineHeight == 0 ? 1 : lineHeight;// 高度，缺省1px
        holder.mLine.setBackgroundResource(backgroundRes == 0 ? R.color.bg_common_grey : backgroundRes);
    }

    static class ViewHolder extends BindableEpoxyModel {

        /**
         * Filled by the view binding when the holder is attached to its item view.
         */
        @BindView(R.id.line)
        View mLine;

    }

}
