/*
 * Binds the activity's view fields to layout views by id. By default it searches the window's
 * decor view. Plain and typed lookups throw if a view is missing or has the wrong type. It
 * attaches debounced click listeners for play, edit and re-upload. unbind clears every field and
 * listener, and a second unbind throws.
 */
package com.melnetro.timi.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.willy.ratingbar.ScaleRatingBar;
import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.UserFlagLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners after the target's fields are
   * nulled.
   */
  private View viewImgVideoPlay;

  private View viewImgEdit;

  private View viewTxtReUpload;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
    target.mImgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'mImgVideo'", ImageView.class);
    // The description string names both the field and the method, and appears in the error if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.img_video_play, "field 'mImgVideoPlay' and method 'goPlayVideo'");
    target.mImgVideoPlay = Utils.castView(view, R.id.img_video_play, "field 'mImgVideoPlay'", ImageView.class);
    viewImgVideoPlay = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPlayVideo();
      }
    });
    target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'mTxtInfo'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtNickname'", TextView.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mLineCountry = Utils.findRequiredView(source, R.id.line_country, "field 'mLineCountry'");
    target.mTxtHeight = Utils.findRequiredViewAsType(source, R.id.txt_height, "field 'mTxtHeight'", TextView.class);
    target.mLineHeight = Utils.findRequiredView(source, R.id.line_height, "field 'mLineHeight'");
    target.mTxtWeight = Utils.findRequiredViewAsType(source, R.id.txt_weight, "field 'mTxtWeight'", TextView.class);
    target.mTxtUnitOneMinutes = Utils.findRequiredViewAsType(source, R.id.txt_unit_one_minutes, "field 'mTxtUnitOneMinutes'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", ScaleRatingBar.class);
    target.mRcvFlag = Utils.findRequiredViewAsType(source, R.id.rcv_flag, "field 'mRcvFlag'", RecyclerView.class);
    target.mTxtSignatureTip = Utils.findRequiredViewAsType(source, R.id.txt_signature_tip, "field 'mTxtSignatureTip'", TextView.class);
    target.mTxtSignature = Utils.findRequiredViewAsType(source, R.id.txt_signature, "field 'mTxtSignature'", TextView.class);
    target.mTxtGift = Utils.findRequiredViewAsType(source, R.id.txt_gift, "field 'mTxtGift'", TextView.class);
    target.mRcvGift = Utils.findRequiredViewAsType(source, R.id.rcv_gift, "field 'mRcvGift'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'mImgEdit' and method 'goEdit'");
    // The field type is plain View, so no cast is needed.
    target.mImgEdit = view;
    viewImgEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_re_upload, "field 'mTxtReUpload' and method 'goReUpload'");
    target.mTxtReUpload = view;
    viewTxtReUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goReUpload();
      }
    });
    target.mUserFlagLinearLayout = Utils.findRequiredViewAsType(source, R.id.user_flag_layout, "field 'mUserFlagLinearLayout'", UserFlagLinearLayout.class);
    target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'mTxtAge'", TextView.class);
    target.mLineWeght = Utils.findRequiredView(source, R.id.line_weight, "field 'mLineWeght'");
    target.mTxtAuthStatus = Utils.findRequiredViewAsType(source, R.id.txt_auth_status, "field 'mTxtAuthStatus'", TextView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.fyt_top, "field 'mViewTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mImgVideo = null;
    target.mImgVideoPlay = null;
    target.mTxtInfo = null;
    target.mImgAvatar = null;
    target.mTxtNickname = null;
    target.mImgCountry = null;
    target.mLineCountry = null;
    target.mTxtHeight = null;
    target.mLineHeight = null;
    target.mTxtWeight = null;
    target.mTxtUnitOneMinutes = null;
    target.mRatingBar = null;
    target.mRcvFlag = null;
    target.mTxtSignatureTip = null;
    target.mTxtSignature = null;
    target.mTxtGift = null;
    target.mRcvGift = null;
    target.mImgEdit = null;
    target.mTxtReUpload = null;
    target.mUserFlagLinearLayout = null;
    target.mTxtAge = null;
    target.mLineWeght = null;
    target.mTxtAuthStatus = null;
    target.mViewTop = null;

    // Removes the listeners so the views no longer hold the anonymous listeners that reference the
    // target.
    viewImgVideoPlay.setOnClickListener(null);
    viewImgVideoPlay = null;
    viewImgEdit.setOnClickListener(null);
    viewImgEdit = null;
    viewTxtReUpload.setOnClickListener(null);
    viewTxtReUpload = null;
  }
}
