/*
 * Declares the fluent setters for a CircleOptionModel row: one per attribute (text, color and
 * background resources, position, clickSubject), plus id overloads, layout and span size
 * overrides, and bind, unbind and visibility listeners. Each returns the builder so calls can be
 * chained.
 */
package com.melnetro.timi.ui.chat.option;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.subjects.PublishSubject;

public interface CircleOptionModelBuilder {
    /**
     * The id overloads take the row's id from a string key, from numbers, or from a key combined
     * with further keys or a number.
     */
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

    CircleOptionModelBuilder position(int position);

    CircleOptionModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The listeners receive the built model as CircleOptionBuilder together with the bound
     * ViewHolder.
     */
    CircleOptionModelBuilder onBind(OnModelBoundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onUnbind(OnModelUnboundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener);

    CircleOptionModelBuilder clickSubject(PublishSubject<Integer> clickSubject);
}
