/*
 * Connects SelectPayTypeActivity's annotated fields to views in its layout and routes clicks on
 * the six option layouts to the matching select methods. The constructor looks up each id under
 * source, casts it and stores it on the activity. For clickable layouts it also keeps the view, so
 * unbind can detach that view's listener. unbind reverses all of this once, and a second call
 * throws. mTxtPay gets no listener here, because its clicks come through the activity's RxView
 * subscription.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.paytype;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

public class SelectPayTypeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private SelectPayTypeActivity target;

  /**
   * Views whose click listeners were set, kept so unbind can clear them without looking them up
   * again.
   */
  private View viewAlipay;

  private View viewWechat;

  private View viewGoogle;

  private View viewPayPal;

  private View viewPayPalH5;

  private View viewHuaWei;

  @UiThread
  public SelectPayTypeActivity_ViewBinding(SelectPayTypeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayTypeActivity_ViewBinding(final SelectPayTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so a layout change shows up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtPriceTip = Utils.findRequiredViewAsType(source, R.id.txt_price_tip, "field 'mTxtPriceTip'", TextView.class);
    target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTxtPrice'", TextView.class);
    target.mTxtOrderTip = Utils.findRequiredViewAsType(source, R.id.txt_order_tip, "field 'mTxtOrderTip'", TextView.class);
    target.mImgDrill = Utils.findRequiredViewAsType(source, R.id.img_drill, "field 'mImgDrill'", ImageView.class);
    target.mCyt = Utils.findRequiredViewAsType(source, R.id.cyt, "field 'mCyt'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_alipay, "field 'mLytAlipay' and method 'selectAliPay'");
    target.mLytAlipay = Utils.castView(view, R.id.lyt_alipay, "field 'mLytAlipay'", LinearLayout.class);
    viewAlipay = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap selects only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_wechat, "field 'mLytWechat' and method 'selectWechat'");
    target.mLytWechat = Utils.castView(view, R.id.lyt_wechat, "field 'mLytWechat'", LinearLayout.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_google, "field 'mLytGoogle' and method 'selectGoogle'");
    target.mLytGoogle = Utils.castView(view, R.id.lyt_google, "field 'mLytGoogle'", LinearLayout.class);
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_paypal, "field 'mLytPayPal' and method 'selectPayPal'");
    target.mLytPayPal = Utils.castView(view, R.id.lyt_paypal, "field 'mLytPayPal'", LinearLayout.class);
    viewPayPal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPayPal();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_paypal_h5, "field 'mLytPayPalH5' and method 'selectPayPalH5'");
    target.mLytPayPalH5 = Utils.castView(view, R.id.lyt_paypal_h5, "field 'mLytPayPalH5'", LinearLayout.class);
    viewPayPalH5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPayPalH5();
      }
    });
    // Looked up without a click listener; pay clicks are subscribed in the activity's
    // initListener.
    target.mTxtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'mTxtPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_huawei, "field 'mLytHuaWei' and method 'selectHuaWei'");
    target.mLytHuaWei = Utils.castView(view, R.id.lyt_huawei, "field 'mLytHuaWei'", LinearLayout.class);
    viewHuaWei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHuaWei();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeActivity target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mToolbar = null;
    target.mTxtPriceTip = null;
    target.mTxtPrice = null;
    target.mTxtOrderTip = null;
    target.mImgDrill = null;
    target.mCyt = null;
    target.mLytAlipay = null;
    target.mLytWechat = null;
    target.mLytGoogle = null;
    target.mLytPayPal = null;
    target.mLytPayPalH5 = null;
    target.mTxtPay = null;
    target.mLytHuaWei = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the old target.
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewPayPal.setOnClickListener(null);
    viewPayPal = null;
    viewPayPalH5.setOnClickListener(null);
    viewPayPalH5 = null;
    viewHuaWei.setOnClickListener(null);
    viewHuaWei = null;
  }
}
