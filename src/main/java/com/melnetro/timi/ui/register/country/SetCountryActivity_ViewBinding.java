/*
 * Wires SetCountryActivity's toolbar, flag image and commit text from a root view. Each required
 * view is looked up by id and cast to its field type. The flag image calls selectCountry and the
 * commit text calls commit through debouncing listeners. Both clickable views are kept so unbind
 * can detach their listeners, and unbind can run only once.
 */
package com.melnetro.timi.ui.register.country;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SetCountryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private SetCountryActivity target;

  private View countryImageView;

  private View commitView;

  @UiThread
  public SetCountryActivity_ViewBinding(SetCountryActivity target) {
    // Binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCountryActivity_ViewBinding(final SetCountryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    // Fails with a message naming mImgCountry and selectCountry if the id is missing or the view
    // is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.img_country, "field 'mImgCountry' and method 'selectCountry'");
    target.mImgCountry = Utils.castView(view, R.id.img_country, "field 'mImgCountry'", CircleImageView.class);
    countryImageView = view;
    // Debounced, so a quick double tap opens the region picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'mTxtCommit' and method 'commit'");
    target.mTxtCommit = Utils.castView(view, R.id.txt_commit, "field 'mTxtCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCountryActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgCountry = null;
    target.mTxtCommit = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    countryImageView.setOnClickListener(null);
    countryImageView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
