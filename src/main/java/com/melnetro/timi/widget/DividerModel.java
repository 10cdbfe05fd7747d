/*
 * Builds a divider row for an Epoxy list on top of LineModel: fluent setters store a color
 * resource, a line height, an id, layout and visibility choices and up to four lifecycle
 * listeners, and each returns this for chaining. Setters that change state call onMutation first,
 * so Epoxy can refuse edits once the model is in a controller. After addTo records the model's
 * state, the bind hooks check that hashCode has not moved, which is why equals and hashCode cover
 * every field a setter here touches.
 */
package com.melnetro.timi.widget;

import android.view.ViewParent;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melnetro.timi.R;

public class DividerModel extends LineModel
    implements GeneratedModel<LineModel.ViewHolder>, LineModelBuilder {
  /**
   * Each listener is fired from its matching hook below; equals and hashCode look only at whether
   * it is null, so swapping one lambda for another does not count as a change.
   */
  private OnModelBoundListener<DividerModel, LineModel.ViewHolder> onBindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<DividerModel, LineModel.ViewHolder> onUnbindListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<DividerModel, LineModel.ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<DividerModel, LineModel.ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the state recorded for later validation is the one present when
    // the model joined the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder parentViewHolder, LineModel.ViewHolder holder,
      int position) {
    // Throws if any setter changed the model between addTo and this bind, since hashCode would
    // then differ from the recorded value.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(LineModel.ViewHolder holder, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      // The listener runs before the check below, so a listener that edits this model makes that
      // validation fail.
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DividerModel onBind(
      OnModelBoundListener<DividerModel, LineModel.ViewHolder> listener) {
    // onMutation comes before the assignment, so a model already added to a controller is refused
    // before any field changes.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LineModel.ViewHolder holder) {
    // The base unbind runs first, so the listener sees the holder in whatever state the base class
    // left it.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public DividerModel onUnbind(
      OnModelUnboundListener<DividerModel, LineModel.ViewHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LineModel.ViewHolder holder) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Here the listener is called before the base class handles the change, the reverse of the
      // order in unbind.
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public DividerModel onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DividerModel, LineModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LineModel.ViewHolder holder) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public DividerModel onVisibilityChanged(
      OnModelVisibilityChangedListener<DividerModel, LineModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DividerModel colorRes(@ColorRes int color) {
    onMutation();
    // The value is a color resource id, not a color; toString prints it as color.
    this.backgroundRes = color;
    return this;
  }

  @ColorRes
  public int getColorRes() {
    return backgroundRes;
  }

  @Override
  public DividerModel height(int height) {
    onMutation();
    this.lineHeight = height;
    return this;
  }

  public int getHeight() {
    return lineHeight;
  }

  @Override
  public DividerModel id(long id) {
    // The id overloads only forward to EpoxyModel and narrow the return type, so chained calls can
    // still reach colorRes and height.
    super.id(id);
    return this;
  }

  @Override
  public DividerModel id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DividerModel id(long firstId, long secondId) {
    super.id(firstId, secondId);
    return this;
  }

  @Override
  public DividerModel id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DividerModel id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DividerModel id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DividerModel layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DividerModel spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DividerModel show() {
    super.show();
    return this;
  }

  @Override
  public DividerModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DividerModel hide() {
    super.hide();
    return this;
  }

  @Override
  protected LineModel.ViewHolder createNewHolder(@NonNull ViewParent parent) {
    return new LineModel.ViewHolder();
  }

  @Override
  public DividerModel reset() {
    // Listeners and both values go back to null and zero before super.reset clears the base state.
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    backgroundRes = 0;
    lineHeight = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DividerModel)) {
      return false;
    }
    // super.equals covers the base state before the fields owned here are compared.
    if (!super.equals(o)) {
      return false;
    }
    DividerModel that = (DividerModel) o;
    // Only nullness is compared, so two models with different non-null bind listeners are equal
    // and differ in nothing Epoxy compares.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (backgroundRes != that.backgroundRes) {
      return false;
    }
    return lineHeight == that.lineHeight;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching equals; with super.hashCode() of 0 and only a bind
    // listener set, this step gives 1 and the next three raise it to 29791 before color and height
    // are mixed in.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + backgroundRes;
    result = 31 * result + lineHeight;
    return result;
  }

  @Override
  public String toString() {
    return "LineModel_{"
        + "color=" + backgroundRes
        + ", " + "height=" + lineHeight
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when no layout was set through layout().
    return R.layout.item_line;
  }
}
