package com.melnetro.timi.ui.chat.option;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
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
 * Epoxy model builder for the circle option item. Every attribute setter calls u() before it
 * writes its field, so keep that order in any setter added here. Setters return this so calls can
 * be chained.
 */
public class CircleOptionBuilder extends CircleOptionModel implements GeneratedModel<CircleOptionModel.ViewHolder>, CircleOptionModelBuilder {
  /**
   * The four listener fields count in equals and hashCode only as set or unset, never by which
   * listener instance they hold.
   */
  private OnModelBoundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> bindListener;
  private OnModelUnboundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> unbindListener;
  private OnModelVisibilityStateChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> visibilityStateChangedListener;

  @Override
  public CircleOptionModelBuilder id(int arg) {
    return setBgRes(arg);
  }

  @Override
  public CircleOptionModelBuilder id(long arg) {
    return setId(arg);
  }

  @Override
  public CircleOptionModelBuilder id(long arg0, long arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public CircleOptionModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback arg) {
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
  public CircleOptionModelBuilder id(@Nullable CharSequence arg) {
    return setId(arg);
  }

  @Override
  public CircleOptionModelBuilder id(@Nullable CharSequence arg0, long arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public CircleOptionModelBuilder id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public CircleOptionModelBuilder id(@Nullable Number... arg) {
    return setId(arg);
  }

  @Override
  public void a(Object another) {
    bindViewHolder((ViewHolder) another);
  }

  @Override
  public CircleOptionModelBuilder position(int position) {
    return setTxtRes(position);
  }

  @Override
  public EpoxyModel c(long arg) {
    return setId(arg);
  }

  @Override
  public EpoxyModel c(long arg0, long arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public EpoxyModel c(@Nullable EpoxyModel.SpanSizeOverrideCallback arg) {
    return setSpanSizeOverride(arg);
  }

  @Override
  public EpoxyModel c(@Nullable CharSequence arg) {
    return setId(arg);
  }

  @Override
  public EpoxyModel c(@Nullable CharSequence arg0, long arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public EpoxyModel c(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    return setId(arg0, arg1);
  }

  @Override
  public EpoxyModel c(@Nullable Number... arg) {
    return setId(arg);
  }

  @Override
  public CircleOptionModelBuilder textRes(int textRes) {
    return setColorRes(textRes);
  }

  @Override
  protected EpoxyHolder c() {
    return createViewHolder();
  }

  @Override
  public void c(EpoxyHolder another) {
    bindViewHolder((ViewHolder) another);
  }

  @Override
  public EpoxyModel d(boolean show) {
    return setShown(show);
  }

  @Override
  public CircleOptionModelBuilder textColorRes(int textColorRes) {
    return setIndex(textColorRes);
  }

  @Override
  public CircleOptionModelBuilder backgroundRes(@LayoutRes int backgroundRes) {
    return setLayoutRes(backgroundRes);
  }

  @Override
  public EpoxyModel h(@LayoutRes int layoutRes) {
    return setLayoutRes(layoutRes);
  }

  @Override
  public EpoxyModel n() {
    return show();
  }

  @Override
  public EpoxyModel o() {
    return hide();
  }

  @Override
  public EpoxyModel p() {
    return reset();
  }

  /**
   * Runs the superclass step before b(controller), both with the same controller.
   */
  @Override
  public void a(final EpoxyController controller) {
    super.a(controller);
    b(controller);
  }

  @Override
  public void a(EpoxyViewHolder viewHolder, ViewHolder holder, int position) {
    a("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bind listener runs before a(...) receives the "changed during the bind call" message, so
   * anything the listener does happens before that call.
   */
  @Override
  public void a(ViewHolder holder, int position) {
    if (bindListener != null) {
      bindListener.a(this, holder, position);
    }
    a("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  public CircleOptionBuilder setOnBindListener(
      OnModelBoundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    u();
    bindListener = listener;
    return this;
  }

  public void bindViewHolder(ViewHolder holder) {
    super.c(holder);
    if (unbindListener != null) {
      unbindListener.a(this, holder);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  public CircleOptionBuilder setOnUnbindListener(
      OnModelUnboundListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    u();
    unbindListener = listener;
    return this;
  }

  /**
   * The listener is notified first, then the superclass gets the same state and holder.
   */
  @Override
  public void a(int visibilityState, ViewHolder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.a(this, holder, visibilityState);
    }
    super.a(visibilityState, holder);
  }

  /**
   * Register a listener that will be called when the visibility state of this model changes.
   */
  public CircleOptionBuilder setOnVisibilityChangedListener(
      OnModelVisibilityStateChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    u();
    visibilityChangedListener = listener;
    return this;
  }

  /**
   * Same order for visible-area changes: the listener first with all four measurements, then the
   * superclass.
   */
  @Override
  public void a(float percentVisibleHeight, float percentVisibleWidth, int offsetPx, int parentHeight, ViewHolder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.a(this, holder, percentVisibleHeight, percentVisibleWidth, offsetPx, parentHeight);
    }
    super.a(percentVisibleHeight, percentVisibleWidth, offsetPx, parentHeight, holder);
  }

  /**
   * Register a listener that will be called when the visible area of this model changes.
   */
  public CircleOptionBuilder setOnVisibilityStateChangedListener(
      OnModelVisibilityChangedListener<CircleOptionBuilder, CircleOptionModel.ViewHolder> listener) {
    u();
    visibilityStateChangedListener = listener;
    return this;
  }

  public CircleOptionBuilder setBgRes(int bgRes) {
    u();
    this.bgRes = bgRes;
    return this;
  }

  public int getBgRes() {
    return bgRes;
  }

  public CircleOptionBuilder setTxtRes(int txtRes) {
    u();
    this.txtRes = txtRes;
    return this;
  }

  public int getTxtRes() {
    return txtRes;
  }

  public CircleOptionBuilder setColorRes(int colorRes) {
    u();
    this.colorRes = colorRes;
    return this;
  }

  public int getColorRes() {
    return colorRes;
  }

  public CircleOptionBuilder setIndex(int index) {
    u();
    this.index = index;
    return this;
  }

  public int getIndex() {
    return index;
  }

  public CircleOptionBuilder setIntegerPublishSubject(
      PublishSubject<Integer> integerPublishSubject) {
    u();
    this.mIntegerPublishSubject = integerPublishSubject;
    return this;
  }

  public PublishSubject<Integer> getIntegerPublishSubject() {
    return mIntegerPublishSubject;
  }

  public CircleOptionBuilder setId(long arg0) {
    super.c(arg0);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable Number... arg0) {
    super.c(arg0);
    return this;
  }

  public CircleOptionBuilder setId(long arg0, long arg1) {
    super.c(arg0, arg1);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable CharSequence arg0) {
    super.c(arg0);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    super.c(arg0, arg1);
    return this;
  }

  public CircleOptionBuilder setId(@Nullable CharSequence arg0, long arg1) {
    super.c(arg0, arg1);
    return this;
  }

  public CircleOptionBuilder setLayoutRes(@LayoutRes int arg0) {
    super.h(arg0);
    return this;
  }

  public CircleOptionBuilder setSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.c(arg0);
    return this;
  }

  public CircleOptionBuilder hide() {
    super.o();
    return this;
  }

  /**
   * Sets this view to either show or hide.
   * @see #hide()
   */
  public CircleOptionBuilder setShown(boolean shouldShowView) {
    super.d(shouldShowView);
    return this;
  }

  /**
   * Shows this view. This is the opposite of {@link #hide()}.
   */
  public CircleOptionBuilder show() {
    super.n();
    return this;
  }

  @Override
  @LayoutRes
  protected int k() {
    return R.layout.item_circle_option;
  }

  /**
   * Builds a new ViewHolder on every call; c() goes through here.
   */
  protected ViewHolder createViewHolder() {
    return new ViewHolder();
  }

  /**
   * Clears all listeners and attributes back to their defaults.
   */
  public CircleOptionBuilder reset() {
    // Listeners and the subject go back to null and the int fields to 0 before super.p(). A new
    // field must be added here too, or a reset model will not match a fresh one in equals.
    bindListener = null;
    unbindListener = null;
    visibilityChangedListener = null;
    visibilityStateChangedListener = null;
    bgRes = 0;
    txtRes = 0;
    colorRes = 0;
    index = 0;
    mIntegerPublishSubject = null;
    super.p();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Listeners are compared by presence only, so two models whose listeners are different lambdas
    // are still equal. The subject is compared with its own equals, and null matches only null.
    if (o == this) return true;
    if (!(o instanceof CircleOptionBuilder)) return false;
    if (!super.equals(o)) return false;
    CircleOptionBuilder that = (CircleOptionBuilder) o;
    if ((bindListener == null) != (that.bindListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if (bgRes != that.bgRes) return false;
    if (txtRes != that.txtRes) return false;
    if (colorRes != that.colorRes) return false;
    if (index != that.index) return false;
    if (mIntegerPublishSubject != null ? !mIntegerPublishSubject.equals(that.mIntegerPublishSubject) : that.mIntegerPublishSubject != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 or 0, and the ints are added as they are. If
    // super.hashCode() is 0 and only bindListener is set, the first two steps give 31*0+1 = 1,
    // then 31*1+0 = 31. Overflow wraps as Java int arithmetic does.
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + bgRes;
    result = 31 * result + txtRes;
    result = 31 * result + colorRes;
    result = 31 * result + index;
    result = 31 * result + (mIntegerPublishSubject != null ? mIntegerPublishSubject.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the five attribute fields but no listeners, followed by super.toString().
    return "CircleOptionModel_{" +
        "bgRes=" + bgRes +
        ", txtRes=" + txtRes +
        ", colorRes=" + colorRes +
        ", index=" + index +
        ", mIntegerPublishSubject=" + mIntegerPublishSubject +
        "}" + super.toString();
  }
}
