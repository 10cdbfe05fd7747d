/*
 * Chained builder for a line model: each setter returns the builder so calls can be strung
 * together. It sets the Epoxy id, span size, bind and visibility listeners, and the line's colour
 * resource and height.
 */
package com.melnetro.timi.widget;

import androidx.annotation.Nullable;
import androidx.annotation.ColorRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface LineModelBuilder {
  LineModelBuilder id(long id);

  LineModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Listeners here receive a DividerModel paired with a LineModel.ViewHolder.
   */
  LineModelBuilder onBind(OnModelBoundListener<DividerModel, LineModel.ViewHolder> onBind);

  LineModelBuilder onUnbind(OnModelUnboundListener<DividerModel, LineModel.ViewHolder> onUnbind);

  LineModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DividerModel, LineModel.ViewHolder> onVisibilityChanged);

  LineModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DividerModel, LineModel.ViewHolder> onVisibilityStateChanged);

  /**
   * Takes a colour resource id, not a resolved colour value.
   */
  LineModelBuilder colorRes(@ColorRes int colorRes);

  LineModelBuilder height(int height);
}
