/*
 * Wires FaceAuthActivity's views to its fields and click methods from a root view. Each required
 * view is looked up by id and cast to its field type. The face image and the commit text get
 * debouncing listeners that call goSelectFace and nextStep. Those two views are also kept here so
 * unbind can detach their listeners. unbind nulls every bound field and can run only once.
 */
package com.melnetro.timi.ui.register.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

public class FaceAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private FaceAuthActivity target;

  private View faceView;

  private View commitView;

  @UiThread
  public FaceAuthActivity_ViewBinding(FaceAuthActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthActivity_ViewBinding(final FaceAuthActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the failure message if the view is
    // missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.img_face, "field 'mImgFace' and method 'goSelectFace'");
    target.mImgFace = Utils.castView(view, R.id.img_face, "field 'mImgFace'", ImageView.class);
    faceView = view;
    // A debouncing listener drops taps that follow too closely after one already handled, so
    // goSelectFace does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSelectFace();
      }
    });
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'mImgCamera'", ImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'mTxtCommit' and method 'nextStep'");
    target.mTxtCommit = Utils.castView(view, R.id.txt_commit, "field 'mTxtCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
    target.mImgAuthExample = Utils.findRequiredViewAsType(source, R.id.image_auth_example, "field 'mImgAuthExample'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFace = null;
    target.mImgCamera = null;
    target.mCardView = null;
    target.mTxtCommit = null;
    target.mToolbarView = null;
    target.mImgAuthExample = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    faceView.setOnClickListener(null);
    faceView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
