/*
 * Describes one tappable option row for Epoxy: its text, text color and background resources, the
 * action index to report, and the subject that receives taps.
 */
package com.melnetro.timi.ui.chat.option;

import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyAttribute;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.widget.BindableEpoxyModel;

import io.reactivex.subjects.PublishSubject;

@EpoxyModelClass(layout = R.layout.item_circle_option)
public abstract class CircleOptionModel extends EpoxyModelWithHolder<CircleOptionModel.ViewHolder> {

    @EpoxyAttribute
    int textRes;
    @EpoxyAttribute
    int textColorRes;
    @EpoxyAttribute
    int backgroundRes;

    @EpoxyAttribute
    int position;

    @EpoxyAttribute
    PublishSubject<Integer> clickSubject;

    @Override
    public void bind(@NonNull ViewHolder holder) {
        super.bind(holder);
        holder.mTxt.setTextColor(androidx.core.content.ContextCompat.getColor(MyApp.getInstance(), textColorRes));
        holder.mTxt.setText(textRes);
        holder.mTxt.setBackgroundResource(backgroundRes);
        // A tap emits the stored position attribute, not the adapter position, so divider rows
        // around it never change the reported value. clickSubject must be set before binding, or a
        // tap fails on null.
        holder.mTxt.setOnClickListener(view -> {
            clickSubject.onNext(position);
        });
    }

    static class ViewHolder extends BindableEpoxyModel {
        @BindView(R.id.txt)
        TextView mTxt;

    }
}
