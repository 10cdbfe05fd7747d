/*
 * Connects FeedbackActivity's annotated fields and the delete icon's click handler to the views in
 * its layout, and undoes all of it in unbind. The one-argument constructor searches the window's
 * decor view, so it must run after the content view is set. Every lookup is required: a missing id
 * or a view of the wrong type throws, and the message names the field.
 */
package com.melnetro.timi.ui.set.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held here as well as in the activity field, so unbind can still detach the click listener
   * after it has nulled the target's fields.
   */
  private View deleteView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
    target.mTxtTipWelcome = Utils.findRequiredViewAsType(source, R.id.txt_tip_welcome, "field 'mTxtTipWelcome'", TextView.class);
    target.mTxtTipQq = Utils.findRequiredViewAsType(source, R.id.txt_tip_qq, "field 'mTxtTipQq'", TextView.class);
    target.mTxtTipId = Utils.findRequiredViewAsType(source, R.id.txt_tip_id, "field 'mTxtTipId'", TextView.class);
    target.mTxtTipEmail = Utils.findRequiredViewAsType(source, R.id.txt_tip_email, "field 'mTxtTipEmail'", TextView.class);
    View view;
    // One view serves as both the mViewDelete field and the deleteInfo click target, so it is
    // looked up only once.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mViewDelete' and method 'deleteInfo'");
    target.mViewDelete = view;
    deleteView = view;
    // DebouncingOnClickListener passes only the first of several rapid taps on to deleteInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdt = null;
    target.mTxtTipWelcome = null;
    target.mTxtTipQq = null;
    target.mTxtTipId = null;
    target.mTxtTipEmail = null;
    target.mViewDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
