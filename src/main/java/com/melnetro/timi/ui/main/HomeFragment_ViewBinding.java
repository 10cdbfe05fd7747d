/*
 * Binds HomeFragment's three view fields to views found by id under the given root, and nulls them
 * again on unbind. Each lookup is required, so a layout missing one of these ids fails in the
 * constructor rather than leaving a null field.
 */
package com.melnetro.timi.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnetro.timi.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.player_cloud_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.player_iv_cover, "field 'mImgCover'", ImageView.class);
    // mImgPause is typed as a plain View, so no cast check is made.
    target.mImgPause = Utils.findRequiredView(source, R.id.img_pause, "field 'mImgPause'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTXCloudVideoView = null;
    target.mImgCover = null;
    target.mImgPause = null;
  }
}
