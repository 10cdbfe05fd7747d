/*
 * Binds the invite screen's views to `InviteActivity` fields and wires the two clickable views to
 * its methods. `unbind` reverses all of it once. Views are looked up under the window's decor view
 * unless a root is given. A missing or wrongly typed view fails at bind time with the field name
 * in the message.
 */
package com.melnetro.timi.ui.main.invite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View imgCancelView;

  private View txtInviteView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // The decor view is the root for every lookup, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'mImgCancel' and method 'onBackPressed'");
    target.mImgCancel = Utils.castView(view, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
    // Held so `unbind` can remove the listener later.
    imgCancelView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mViewToolbar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'mViewToolbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_invite, "field 'mTxtInvite' and method 'goInvite'");
    target.mTxtInvite = Utils.castView(view, R.id.txt_invite, "field 'mTxtInvite'", TextView.class);
    txtInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInvite();
      }
    });
    target.mTxtRuleTitle = Utils.findRequiredViewAsType(source, R.id.txt_rule_title, "field 'mTxtRuleTitle'", TextView.class);
    target.mTxtRule0 = Utils.findRequiredViewAsType(source, R.id.txt_rule_0, "field 'mTxtRule0'", TextView.class);
    target.mTxtRule1 = Utils.findRequiredViewAsType(source, R.id.txt_rule_1, "field 'mTxtRule1'", TextView.class);
    target.mTxtRule2 = Utils.findRequiredViewAsType(source, R.id.txt_rule_2, "field 'mTxtRule2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second `unbind` call throws, because the first call nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCancel = null;
    target.mViewToolbar = null;
    target.mTxtInvite = null;
    target.mTxtRuleTitle = null;
    target.mTxtRule0 = null;
    target.mTxtRule1 = null;
    target.mTxtRule2 = null;

    // Removing the listeners drops the references they hold to the activity.
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
    txtInviteView.setOnClickListener(null);
    txtInviteView = null;
  }
}
