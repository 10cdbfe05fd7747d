/*
 * Binds LoginActivity's view fields and click handlers to a view tree, and undoes that binding in
 * unbind. Each required id is looked up; where the activity has a field, the view is cast and
 * stored there. Clickable views get a debounced listener that passes the clicked view to one of
 * four activity methods, so each handler must tell its views apart. Every clickable view is also
 * kept here, so unbind can clear the activity's fields and detach each listener; a second unbind
 * throws.
 */
package com.melnetro.timi.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.SelectRegionCodeView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; ten are held, one per
   * listener installed.
   */
  private View viewSelectRegionCode;

  private View viewLoginChange;

  private View viewOneInputDelete;

  private View viewTwoInputDelete;

  private View viewGetVerifyCode;

  private View viewLogin;

  private View viewFacebook;

  private View viewGoogle;

  private View viewClose;

  private View viewRegister;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Lookups are rooted at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView checks the type; the quoted text
    // names the field and method for those errors.
    view = Utils.findRequiredView(source, R.id.layout_select_region_code, "field 'mSelectRegionCodeView' and method 'onSelectRegion'");
    target.mSelectRegionCodeView = Utils.castView(view, R.id.layout_select_region_code, "field 'mSelectRegionCodeView'", SelectRegionCodeView.class);
    viewSelectRegionCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the handler can read which view fired.
        target.onSelectRegion(v);
      }
    });
    // Bound without a listener, like the two input fields below.
    target.mTxtContract = Utils.findRequiredViewAsType(source, R.id.txt_contract, "field 'mTxtContract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_change, "field 'mTxtLoginChange' and method 'onChangeLogin'");
    target.mTxtLoginChange = Utils.castView(view, R.id.tv_login_change, "field 'mTxtLoginChange'", TextView.class);
    viewLoginChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeLogin(v);
      }
    });
    target.mEditPhoneInput = Utils.findRequiredViewAsType(source, R.id.et_login_one_input, "field 'mEditPhoneInput'", EditText.class);
    target.mEditPassInput = Utils.findRequiredViewAsType(source, R.id.et_login_two_input, "field 'mEditPassInput'", EditText.class);
    // Both delete icons call onInputDelete, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.img_login_one_input_delete, "field 'mOneInputDelete' and method 'onInputDelete'");
    target.mOneInputDelete = Utils.castView(view, R.id.img_login_one_input_delete, "field 'mOneInputDelete'", ImageView.class);
    viewOneInputDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputDelete(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login_two_input_delete, "field 'mTwoInputDelete' and method 'onInputDelete'");
    target.mTwoInputDelete = Utils.castView(view, R.id.img_login_two_input_delete, "field 'mTwoInputDelete'", ImageView.class);
    viewTwoInputDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputDelete(v);
      }
    });
    // The verify-code link, the login button, the close icon and the register link all call
    // onLogin; only the view argument separates them.
    view = Utils.findRequiredView(source, R.id.text_get_verify_code, "field 'mTxtGetVerifyCode' and method 'onLogin'");
    target.mTxtGetVerifyCode = Utils.castView(view, R.id.text_get_verify_code, "field 'mTxtGetVerifyCode'", TextView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mButtonLogin' and method 'onLogin'");
    target.mButtonLogin = Utils.castView(view, R.id.btn_login, "field 'mButtonLogin'", ImageView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin(v);
      }
    });
    // The Facebook and Google icons are also routed to onInputDelete, so that method receives
    // these two views as well.
    view = Utils.findRequiredView(source, R.id.img_third_login_facebook, "field 'mImgFacebook' and method 'onInputDelete'");
    target.mImgFacebook = Utils.castView(view, R.id.img_third_login_facebook, "field 'mImgFacebook'", ImageView.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputDelete(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_third_login_google, "field 'mImgGoogle' and method 'onInputDelete'");
    target.mImgGoogle = Utils.castView(view, R.id.img_third_login_google, "field 'mImgGoogle'", ImageView.class);
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputDelete(v);
      }
    });
    // This view has no field: it is looked up only to attach the onLogin listener, so the message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onLogin'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onLogin'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectRegionCodeView = null;
    target.mTxtContract = null;
    target.mTxtLoginChange = null;
    target.mEditPhoneInput = null;
    target.mEditPassInput = null;
    target.mOneInputDelete = null;
    target.mTwoInputDelete = null;
    target.mTxtGetVerifyCode = null;
    target.mButtonLogin = null;
    target.mImgFacebook = null;
    target.mImgGoogle = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewSelectRegionCode.setOnClickListener(null);
    viewSelectRegionCode = null;
    viewLoginChange.setOnClickListener(null);
    viewLoginChange = null;
    viewOneInputDelete.setOnClickListener(null);
    viewOneInputDelete = null;
    viewTwoInputDelete.setOnClickListener(null);
    viewTwoInputDelete = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
