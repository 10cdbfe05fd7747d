/*
 * Configures the Epoxy model for one circle option item and adds bind, unbind and visibility
 * listeners plus change checks on top of CircleOptionModel. The builder-interface methods forward
 * to typed setters that write the fields inherited from CircleOptionModel. addTo registers the
 * model with a controller and records it for debug validation. handlePreBind and handlePostBind
 * then check that no setter ran after adding or during binding. The lifecycle callbacks reach the
 * stored listeners, reset clears every attribute, and equals and hashCode compare the attributes,
 * but only check whether each listener is set.
 */
package com.melnetro.timi.ui.chat.option;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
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

import io.reactivex.subjects.PublishSubject;

/**
 * Epoxy model builder for the circle option item. Every attribute setter calls onMutation() before it
 * writes its field, so keep that order in any setter added here. Setters return this so calls can
 * be chained.
 */
public class CircleOptionBuilder extends CircleOptionModel implements GeneratedModel<CircleOptionModel.ViewHolder>, CircleOptionModelBuilder {
  /**
   * Listeners count in equals only as present or absent, so replacing one non-null listener with
   * another leaves two models equal.
   */
  private OnModelBoundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> bindListener;
  private OnModelUnboundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> unbindListener;
  /**
   * visibilityChangedListener holds the state listener and is read by onVisibilityStateChanged;
   * visibilityStateChangedListener holds the OnModelVisibilityChangedListener and is read by
   * onVisibilityChanged.
   */
  private OnModelVisibilityStateChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> visibilityStateChangedListener;

  /**
   * Each CircleOptionModelBuilder method forwards to a typed setter; the overrides declared to
   * return CircleOptionBuilder keep the concrete type in a chain.
   */
  @Override
  public CircleOptionModelBuilder backgroundRes(int arg) {
    return setBgRes(arg);
  }

  @Override
  public CircleOptionBuilder id(long arg) {
    return setId(arg);
  }

  @Override
  public CircleOptionBuilder id(long arg0, long arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public CircleOptionBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback arg) {
    return setSpanSizeOverride(arg);
  }

  @Override
  public CircleOptionModelBuilder onBind(OnModelBoundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> arg1) {
    return setOnBindListener(arg1);
  }

  @Override
  public CircleOptionModelBuilder onUnbind(OnModelUnboundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> arg1) {
    return setOnUnbindListener(arg1);
  }

  /**
   * onVisibilityChanged stores its listener through setOnVisibilityStateChangedListener, and
   * onVisibilityStateChanged through setOnVisibilityChangedListener; in both pairs the parameter
   * types match, so each listener lands in the field its callback reads.
   */
  @Override
  public CircleOptionModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> arg1) {
    return setOnVisibilityStateChangedListener(arg1);
  }

  @Override
  public CircleOptionModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> arg1) {
    return setOnVisibilityChangedListener(arg1);
  }

  @Override
  public CircleOptionModelBuilder clickSubject(PublishSubject<Integer> clickSubject) {
    return setIntegerPublishSubject(clickSubject);
  }

  @Override
  public CircleOptionBuilder id(@Nullable CharSequence arg) {
    return setId(arg);
  }

  @Override
  public CircleOptionBuilder id(@Nullable CharSequence arg0, long arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public CircleOptionBuilder id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public CircleOptionBuilder id(@Nullable Number... arg) {
    return setId(arg);
  }

  @Override
  public CircleOptionModelBuilder textRes(int textRes) {
    return setTxtRes(textRes);
  }

  @Override
  public CircleOptionModelBuilder textColorRes(int textColorRes) {
    return setColorRes(textColorRes);
  }

  /**
   * The parent argument is ignored, so every holder comes from createViewHolder.
   */
  @Override
  protected ViewHolder createNewHolder(ViewParent parent) {
    return createViewHolder();
  }

  @Override
  public CircleOptionBuilder show(boolean show) {
    return setShown(show);
  }

  /**
   * position is stored as a plain int and takes part in equals and hashCode, so a new position
   * makes the model differ from its earlier build.
   */
  @Override
  public CircleOptionModelBuilder position(int position) {
    return setIndex(position);
  }

  @Override
  public CircleOptionBuilder layout(@LayoutRes int layoutRes) {
    return setLayoutRes(layoutRes);
  }

  /**
   * Runs the superclass step before addWithDebugValidation, both with the same controller.
   */
  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ViewHolder holder, int position) {
    // Runs before the view is bound; if any setter called onMutation after addTo, the check
    // reports this message with the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bind listener runs before validateStateHasNotChangedSinceAdded receives the "changed during the bind call" message, so
   * anything the listener does happens before that call.
   */
  @Override
  public void handlePostBind(ViewHolder holder, int position) {
    if (bindListener != null) {
      bindListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  public CircleOptionBuilder setOnBindListener(
      OnModelBoundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    onMutation();
    bindListener = listener;
    return this;
  }

  @Override
  public void unbind(ViewHolder holder) {
    // The superclass unbind runs first, so the unbind listener is called after the base step has
    // finished with the holder.
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  public CircleOptionBuilder setOnUnbindListener(
      OnModelUnboundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    onMutation();
    unbindListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewHolder holder) {
    // The listener is called before the superclass handler, the reverse of the order in unbind.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Register a listener that will be called when the visibility state of this model changes.
   */
  public CircleOptionBuilder setOnVisibilityChangedListener(
      OnModelVisibilityStateChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    onMutation();
    visibilityChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int offsetPx, int parentHeight, ViewHolder holder) {
    // Same order as onVisibilityStateChanged: the listener runs first, then the superclass.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, offsetPx, parentHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, offsetPx, parentHeight, holder);
  }

  /**
   * Register a listener that will be called when the visible area of this model changes.
   */
  public CircleOptionBuilder setOnVisibilityStateChangedListener(
      OnModelVisibilityChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    onMutation();
    visibilityStateChangedListener = listener;
    return this;
  }

  /**
   * Each write comes after onMutation so that a change made after addTo is caught by the bind-time
   * checks; the getters return the fields unchanged.
   */
  public CircleOptionBuilder setBgRes(int bgRes) {
    onMutation();
    this.backgroundRes = bgRes;
    return this;
  }

  public int getBgRes() {
    return backgroundRes;
  }

  public CircleOptionBuilder setTxtRes(int txtRes) {
    onMutation();
    this.textRes = txtRes;
    return this;
  }

  public int getTxtRes() {
    return textRes;
  }

  public CircleOptionBuilder setColorRes(int colorRes) {
    onMutation();
    this.textColorRes = colorRes;
    return this;
  }

  public int getColorRes() {
    return textColorRes;
  }

  public CircleOptionBuilder setIndex(int index) {
    onMutation();
    this.position = index;
    return this;
  }

  public int getIndex() {
    return position;
  }

  /**
   * The subject is stored by reference, and equals compares it with equals, so two builds given
   * the same subject instance still match.
   */
  public CircleOptionBuilder setIntegerPublishSubject(
      PublishSubject<Integer> integerPublishSubject) {
    onMutation();
    this.clickSubject = integerPublishSubject;
    return this;
  }

  public PublishSubject<Integer> getIntegerPublishSubject() {
    return clickSubject;
  }

  /**
   * The id and layout setters delegate to the superclass overload rather than calling onMutation
   * themselves, and return this as CircleOptionBuilder so a chain keeps the concrete type.
   */
  public CircleOptionBuilder setId(long arg0) {
    super.id(arg0);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable Number... arg0) {
    super.id(arg0);
    return this;
  }

  public CircleOptionBuilder setId(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  public CircleOptionBuilder setLayoutRes(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  public CircleOptionBuilder setSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  /**
   * hide, setShown and show delegate to the superclass and only narrow the return type.
   */
  @Override
  public CircleOptionBuilder hide() {
    super.hide();
    return this;
  }

  /**
   * Sets this view to either show or hide.
   * @see #hide()
   */
  public CircleOptionBuilder setShown(boolean shouldShowView) {
    super.show(shouldShowView);
    return this;
  }

  /**
   * Shows this view. This is the opposite of {@link #hide()}.
   */
  @Override
  public CircleOptionBuilder show() {
    super.show();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This layout is used when no layout resource was set through layout or setLayoutRes.
    return R.layout.item_circle_option;
  }

  /**
   * Builds a new ViewHolder on every call; createNewHolder goes through here.
   */
  protected ViewHolder createViewHolder() {
    return new ViewHolder();
  }

  /**
   * Clears all listeners and attributes back to their defaults.
   */
  @Override
  public CircleOptionBuilder reset() {
    // Listeners and the subject go back to null and the int fields to 0 before super.reset(). A new
    // field must be added here too, or a reset model will not match a fresh one in equals.
    bindListener = null;
    unbindListener = null;
    visibilityChangedListener = null;
    visibilityStateChangedListener = null;
    backgroundRes = 0;
    textRes = 0;
    textColorRes = 0;
    position = 0;
    clickSubject = null;
    // super.reset() runs last, after this class's fields, to clear the base model's own state.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // super.equals must pass before any field is checked. Listeners then count only as set or
    // unset, and clickSubject must be null on both sides or equal.
    if (o == this) return true;
    if (!(o instanceof CircleOptionBuilder)) return false;
    if (!super.equals(o)) return false;
    CircleOptionBuilder that = (CircleOptionBuilder) o;
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if (backgroundRes != that.backgroundRes) return false;
    if (textRes != that.textRes) return false;
    if (textColorRes != that.textColorRes) return false;
    if (position != that.position) return false;
    if (clickSubject != null ? !clickSubject.equals(that.clickSubject) : that.clickSubject != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // hashCode mirrors equals: each listener adds 1 when set and 0 when not. With super.hashCode()
    // = 7 and only bindListener set, the first step gives 31*7+1 = 218 and the next gives 31*218+0
    // = 6758.
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + backgroundRes;
    result = 31 * result + textRes;
    result = 31 * result + textColorRes;
    result = 31 * result + position;
    result = 31 * result + (clickSubject != null ? clickSubject.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the attributes but not the listeners, then appends the superclass string.
    return "CircleOptionModel_{" +
        "backgroundRes=" + backgroundRes +
        ", textRes=" + textRes +
        ", textColorRes=" + textColorRes +
        ", position=" + position +
        ", clickSubject=" + clickSubject +
        "}" + super.toString();
  }
}
