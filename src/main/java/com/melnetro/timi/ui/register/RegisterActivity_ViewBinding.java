/*
 * Binds RegisterActivity's views by resource id into its fields and sends clicks on eight views to
 * RegisterActivity.onClick through DebouncingOnClickListener. The two-argument constructor does
 * all the lookups; the one-argument form searches the activity's decor view. The clickable views
 * are also kept in fields so unbind can later remove their listeners after it nulls every bound
 * field. The target field doubles as a guard, so a second unbind throws.
 */
package com.melnetro.timi.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.SelectRegionCodeView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null at the start of unbind; null means the bindings
   * are already gone.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the same holds for the other view
   * fields below.
   */
  private View viewSelectRegionCode;

  private View viewRegister;

  private View viewPhoneDelete;

  private View viewPassDelete;

  private View viewGetVerifyCode;

  private View viewVerifyDelete;

  private View viewBack;

  private View viewLoginChange;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity's decor view as the search root, so every id must be present in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.layout_select_region_code, "field 'mSelectRegionCodeView' and method 'onClick'");
    // castView checks that the found view is a SelectRegionCodeView before it is assigned to the
    // field.
    target.mSelectRegionCodeView = Utils.castView(view, R.id.layout_select_region_code, "field 'mSelectRegionCodeView'", SelectRegionCodeView.class);
    viewSelectRegionCode = view;
    // The debouncing listener ignores rapid repeat taps and passes the clicked view on, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are bound without click listeners; their behaviour is attached in
    // RegisterActivity.initListener.
    target.mTxtContract = Utils.findRequiredViewAsType(source, R.id.txt_contract, "field 'mTxtContract'", TextView.class);
    target.mEditPhoneInput = Utils.findRequiredViewAsType(source, R.id.et_register_phone_input, "field 'mEditPhoneInput'", EditText.class);
    target.mEditPassInput = Utils.findRequiredViewAsType(source, R.id.et_register_pass_input, "field 'mEditPassInput'", EditText.class);
    target.mEditVerifyInput = Utils.findRequiredViewAsType(source, R.id.et_register_verify_input, "field 'mEditVerifyInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_register_phone_delete, "field 'mPhoneInputDelete' and method 'onClick'");
    target.mPhoneInputDelete = Utils.castView(view, R.id.img_register_phone_delete, "field 'mPhoneInputDelete'", ImageView.class);
    viewPhoneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_register_verify_delete, "field 'mVerifyInputDelete' and method 'onClick'");
    target.mVerifyInputDelete = Utils.castView(view, R.id.img_register_verify_delete, "field 'mVerifyInputDelete'", ImageView.class);
    viewVerifyDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_register_pass_delete, "field 'mPassInputDelete' and method 'onClick'");
    target.mPassInputDelete = Utils.castView(view, R.id.img_register_pass_delete, "field 'mPassInputDelete'", ImageView.class);
    viewPassDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_get_verify_code, "field 'mTxtGetVerifyCode' and method 'onClick'");
    target.mTxtGetVerifyCode = Utils.castView(view, R.id.text_get_verify_code, "field 'mTxtGetVerifyCode'", TextView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mButtonRegister' and method 'onClick'");
    target.mButtonRegister = Utils.castView(view, R.id.btn_register, "field 'mButtonRegister'", ImageView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow and the login link have no activity field; only their listener is bound, and
    // it is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_change, "method 'onClick'");
    viewLoginChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading target and clearing it first makes a second unbind fail fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled before the listeners are removed; any later use of
    // them in the activity would hit null.
    target.mSelectRegionCodeView = null;
    target.mTxtContract = null;
    target.mEditPhoneInput = null;
    target.mEditPassInput = null;
    target.mEditVerifyInput = null;
    target.mPhoneInputDelete = null;
    target.mVerifyInputDelete = null;
    target.mPassInputDelete = null;
    target.mTxtGetVerifyCode = null;
    target.mButtonRegister = null;

    // Removing each listener drops its reference to the target activity.
    viewSelectRegionCode.setOnClickListener(null);
    viewSelectRegionCode = null;
    viewPhoneDelete.setOnClickListener(null);
    viewPhoneDelete = null;
    viewVerifyDelete.setOnClickListener(null);
    viewVerifyDelete = null;
    viewPassDelete.setOnClickListener(null);
    viewPassDelete = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLoginChange.setOnClickListener(null);
    viewLoginChange = null;
  }
}
