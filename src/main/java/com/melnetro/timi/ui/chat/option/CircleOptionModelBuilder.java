package com.melnetro.timi.ui.chat.option;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.ad;
import com.airbnb.epoxy.bg;
import com.airbnb.epoxy.bl;
import com.airbnb.epoxy.bm;
import com.airbnb.epoxy.bn;

import io.reactivex.subjects.PublishSubject;

/**
 * Builder for CircleOptionModel rows; every setter returns the builder so calls chain. The id
 * overloads set the model id Epoxy uses to match rows across builds.
 */
public interface CircleOptionModelBuilder {
    CircleOptionModelBuilder id(@Nullable CharSequence key);

    CircleOptionModelBuilder id(@Nullable CharSequence key, long id);

    CircleOptionModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    CircleOptionModelBuilder id(@Nullable Number... ids);

    CircleOptionModelBuilder id(long id);

    CircleOptionModelBuilder id(long id1, long id2);

    CircleOptionModelBuilder backgroundRes(int backgroundRes);

    CircleOptionModelBuilder textRes(int textRes);

    CircleOptionModelBuilder textColorRes(int textColorRes);

    CircleOptionModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * This value is what a tap on the row publishes on clickSubject.
     */
    CircleOptionModelBuilder position(int position);

    CircleOptionModelBuilder spanSizeOverride(@Nullable ad.b_2 spanSizeCallback);

    CircleOptionModelBuilder onBind(bg<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onUnbind(bl<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onVisibilityChanged(bm<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onVisibilityStateChanged(bn<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder clickSubject(PublishSubject<Integer> clickSubject);
}
