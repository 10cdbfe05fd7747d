/*
 * Binds JoinServiceActivity's view fields and click handlers to a view tree, and later undoes the
 * binding. The constructor looks up each id and stores it in the activity's field. For the back
 * arrow, skip link and go button, it installs a debounced listener that calls the matching
 * activity method. It also keeps those three views itself so unbind can detach their listeners.
 * unbind clears every field and listener, and works only once.
 */
package com.melnetro.timi.ui.joinservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;

public class JoinServiceActivity_ViewBinding implements Unbinder {
  private JoinServiceActivity target;

  private View viewImgBack;

  private View viewTxtSkip;

  private View viewImgGo;

  @UiThread
  public JoinServiceActivity_ViewBinding(JoinServiceActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinServiceActivity_ViewBinding(final JoinServiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field
    // for that error message.
    target.mViewStatusBarBg = Utils.findRequiredViewAsType(source, R.id.view_status_bar_bg, "field 'mViewStatusBarBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackPressed'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // Debounced, so quick repeated clicks are ignored and the same screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_skip, "field 'mTxtSkip' and method 'skip'");
    target.mTxtSkip = Utils.castView(view, R.id.txt_skip, "field 'mTxtSkip'", TextView.class);
    viewTxtSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_go, "field 'mImgGo' and method 'goJoinService'");
    target.mImgGo = view;
    viewImgGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goJoinService();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinServiceActivity target = this.target;
    // target is nulled before anything else, so a second call fails here instead of touching views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBarBg = null;
    target.mImgBack = null;
    target.mTxtSkip = null;
    target.mImgGo = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTxtSkip.setOnClickListener(null);
    viewTxtSkip = null;
    viewImgGo.setOnClickListener(null);
    viewImgGo = null;
  }
}
