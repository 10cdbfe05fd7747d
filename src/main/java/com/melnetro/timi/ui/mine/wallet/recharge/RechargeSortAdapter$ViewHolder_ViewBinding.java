/*
 * Fills the five view fields of one recharge-option cell by looking up their ids under the cell's
 * root view. unbind clears them again and may be called only once.
 */
package com.melnetro.timi.ui.mine.wallet.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;

public class RechargeSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeSortAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from item_recharge_sort or the view has the wrong
   * type.
   */
  @UiThread
  public RechargeSortAdapter$ViewHolder_ViewBinding(RechargeSortAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTxtPrice'", TextView.class);
    target.mViewRechargeMore = Utils.findRequiredView(source, R.id.lyt_recharge_more, "field 'mViewRechargeMore'");
    target.mTxtTipStart = Utils.findRequiredViewAsType(source, R.id.txt_tip_start, "field 'mTxtTipStart'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RechargeSortAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCount = null;
    target.mTxtTip = null;
    target.mTxtPrice = null;
    target.mViewRechargeMore = null;
    target.mTxtTipStart = null;
  }
}
