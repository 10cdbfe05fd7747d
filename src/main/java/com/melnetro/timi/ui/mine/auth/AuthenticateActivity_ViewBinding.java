/*
 * Connects the activity's three annotated view fields to views found by id, and clears them again.
 * The one-argument constructor searches the window's decor view, and each lookup fails if its id
 * is missing or the view has the wrong type. unbind may be called once; a second call throws.
 */
package com.melnetro.timi.ui.mine.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

public class AuthenticateActivity_ViewBinding implements Unbinder {
  private AuthenticateActivity target;

  @UiThread
  public AuthenticateActivity_ViewBinding(AuthenticateActivity target) {
    // The decor view is the root of the whole window, so all three ids are looked up across the
    // full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticateActivity_ViewBinding(AuthenticateActivity target, View source) {
    this.target = target;

    // The field name string only labels the failure when the view is missing or of the wrong type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
    target.mAuthRulesText = Utils.findRequiredViewAsType(source, R.id.text_authenticate_rules, "field 'mAuthRulesText'", TextView.class);
    target.mAuthText = Utils.findRequiredViewAsType(source, R.id.text_auth, "field 'mAuthText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticateActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before the fields are nulled leaves the binding holding no
    // reference to the activity.
    this.target = null;

    target.mToolbarView = null;
    target.mAuthRulesText = null;
    target.mAuthText = null;
  }
}
