/*
 * Links LineModel.ViewHolder's mLine field to the view with id line inside the item, and clears
 * the field on unbind. findRequiredView fails if that view is missing.
 */
package com.melnetro.timi.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;

/**
 * 列表分割横线
 */
public class LineModel$ViewHolder_ViewBinding implements Unbinder {
  private LineModel.ViewHolder target;

  @UiThread
  public LineModel$ViewHolder_ViewBinding(LineModel.ViewHolder target, View source) {
    this.target = target;

    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LineModel.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLine = null;
  }
}
