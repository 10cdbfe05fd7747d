/*
 * Looks up the personal-info editor's views under a root view, stores them in
 * EditPersonalInfoActivity's fields, and sets a click handler on four of them. unbind clears every
 * field and removes those four handlers. The nickname and signature fields are only bound, with no
 * click handling.
 */
package com.melnetro.timi.ui.mine.edit;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the editor's fields and its avatar, birthday, height and weight clicks.
 */
public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  private EditPersonalInfoActivity target;

  /**
   * The four clickable views are kept here, apart from the target's fields, so unbind can remove
   * their listeners after the target is released.
   */
  private View avatarView;
  private View birthdayView;
  private View heightView;
  private View weightView;

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtClickChange = Utils.findRequiredViewAsType(source, R.id.txt_click_change, "field 'mTxtClickChange'", TextView.class);
    target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'mEdtNickname'", EditText.class);
    target.mEdtSignature = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'mEdtSignature'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'goSelectAvatar'");
    // castView checks the view already found against the field type, so an img_avatar that is not
    // a CircleImageView fails here with the quoted field name.
    target.mImgAvatar = Utils.castView(view, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    avatarView = view;
    // Debounced, so a double tap calls goSelectAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSelectAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_birthday, "field 'mEdtBirthday' and method 'selectBirthday'");
    // edt_birthday is bound as a TextView and tapping it calls selectBirthday; height and weight
    // below repeat the same three steps.
    target.mEdtBirthday = Utils.castView(view, R.id.edt_birthday, "field 'mEdtBirthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_height, "field 'mEdtHeight' and method 'selectHeight'");
    target.mEdtHeight = Utils.castView(view, R.id.edt_height, "field 'mEdtHeight'", TextView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_weight, "field 'mEdtWeight' and method 'selectWeight'");
    target.mEdtWeight = Utils.castView(view, R.id.edt_weight, "field 'mEdtWeight'", TextView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWeight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalInfoActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtClickChange = null;
    target.mImgAvatar = null;
    target.mEdtNickname = null;
    target.mEdtBirthday = null;
    target.mEdtHeight = null;
    target.mEdtWeight = null;
    target.mEdtSignature = null;

    // Listeners are removed only after the fields are nulled; this works because the views are
    // still held in the binding's own fields.
    avatarView.setOnClickListener(null);
    avatarView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
  }
}
