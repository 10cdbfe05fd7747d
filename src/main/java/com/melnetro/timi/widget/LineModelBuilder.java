package com.melnetro.timi.widget;

import androidx.annotation.Nullable;
import androidx.annotation.ac;

import com.airbnb.epoxy.ad;
import com.airbnb.epoxy.bg;
import com.airbnb.epoxy.bl;
import com.airbnb.epoxy.bm;
import com.airbnb.epoxy.bn;

/**
 * Each setter returns the builder, so calls can be chained.
 */
public interface LineModelBuilder {
  LineModelBuilder backgroundRes(@androidx.annotation.m int backgroundRes);

  LineModelBuilder id(long id);

  LineModelBuilder idPair(long id, long nextModelId);

  LineModelBuilder spanSizeOverride(@Nullable ad.b_2 spanSizeOverride);

  /**
   * The bind and visibility callbacks are typed on DividerModel with LineModel.ViewHolder.
   */
  LineModelBuilder onBind(bg<DividerModel, LineModel.ViewHolder> onBind);

  LineModelBuilder onUnbind(bl<DividerModel, LineModel.ViewHolder> onUnbind);

  LineModelBuilder onVisibilityChanged(
      bm<DividerModel, LineModel.ViewHolder> onVisibilityChanged);

  LineModelBuilder onVisibilityStateChanged(
      bn<DividerModel, LineModel.ViewHolder> onVisibilityStateChanged);

  LineModelBuilder text(@Nullable CharSequence value);

  LineModelBuilder textWithDuration(@Nullable CharSequence value, long duration);

  LineModelBuilder textWithArgs(@Nullable CharSequence value, @Nullable CharSequence... args);

  LineModelBuilder numberValues(@Nullable Number... values);

  LineModelBuilder spanSize(int value);

  LineModelBuilder colorRes(@ac int colorRes);
}
