/*
 * ButterKnife binding for VideoAuthActivity. The constructor looks up each view in the source
 * view, assigns it to the activity's fields and attaches debounced click listeners that call
 * goPreview, commitVideo and goPlayVideo. The clicked views are kept so that unbind can clear
 * their listeners and null out the activity's fields.
 */
package com.melnetro.timi.ui.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

public class VideoAuthActivity_ViewBinding implements Unbinder {
  private VideoAuthActivity target;

  private View previewClickView;
  private View commitClickView;
  private View playClickView;

  @UiThread
  public VideoAuthActivity_ViewBinding(VideoAuthActivity target) {
    // Uses the window's decor view as the search root, so the bound ids must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAuthActivity_ViewBinding(final VideoAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    view = Utils.findRequiredView(source, R.id.img_preview, "field 'mImgPreview' and method 'goPreview'");
    target.mImgPreview = Utils.castView(view, R.id.img_preview, "field 'mImgPreview'", ImageView.class);
    previewClickView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap calls
    // goPreview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'mTxtCommit' and method 'commitVideo'");
    target.mTxtCommit = Utils.castView(view, R.id.txt_commit, "field 'mTxtCommit'", TextView.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitVideo();
      }
    });
    target.mViewStatusBarBg = Utils.findRequiredViewAsType(source, R.id.view_status_bar_bg, "field 'mViewStatusBarBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'goPlayVideo'");
    // img_play is bound as a plain View, so no cast is needed.
    target.mImgPlay = view;
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPlayVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAuthActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgPreview = null;
    target.mTxtCommit = null;
    target.mViewStatusBarBg = null;
    target.mImgPlay = null;

    // Removing the listeners drops the click callbacks' references to the activity.
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
  }
}
