/*
 * Shows and hides one loading spinner: the ProgressDialog is created on the first show call, then
 * reused and stays tied to that first activity. Each show hides the soft keyboard, does nothing if
 * the dialog is already up, and applies the current cancelable flag and cancel listener, so the
 * setters take effect on the next show.
 */
package com.melnetro.timi.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.melnetro.timi.R;

public class LoadingDialogHelper {

  private ProgressDialog dialog;
  private boolean cancelable = true;
  private DialogInterface.OnCancelListener cancelListener;

  public void show(Activity activity) {
    hideKeyboard(activity);
    if (dialog == null) {
      dialog = new ProgressDialog(activity, R.style.LoadingDialog);
    }
    if (dialog.isShowing()) {
      return;
    }
    dialog.getWindow().setWindowAnimations(R.style.LoadingDialogAnim);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(cancelable);
    // The window cannot take focus while show() attaches it; the flag is cleared right after, so
    // the dialog can be focused once visible.
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    dialog.show();
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    // Content is replaced only after show, because the dialog builds its own views while first
    // showing and would cover this layout.
    dialog.setContentView(R.layout.progress_dialog);
    dialog.setOnCancelListener(cancelListener);
  }

  public void showIfNotDestroyed(Activity activity) {
    hideKeyboard(activity);
    // Keyboard hiding still runs for a destroyed activity; only the dialog is skipped. Unlike
    // show, this path does not toggle the focus flag.
    if (activity.isDestroyed()) {
      return;
    }
    if (dialog == null) {
      dialog = new ProgressDialog(activity, R.style.LoadingDialog);
    }
    if (dialog.isShowing()) {
      return;
    }
    dialog.getWindow().setWindowAnimations(R.style.LoadingDialogAnim);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(cancelable);
    dialog.show();
    dialog.setContentView(R.layout.progress_dialog);
    dialog.setOnCancelListener(cancelListener);
  }

  public void dismiss() {
    if (dialog != null &&
        dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  private void hideKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides only when a focused view has a window token, since hideSoftInputFromWindow needs that
    // token.
    if (imm.isActive() && activity.getCurrentFocus() != null) {
      if (activity.getCurrentFocus().getWindowToken() != null) {
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  /**
   * 设置是否可以通过back键关闭loadingDialog
   */
  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
  }

  /**
   * 设置dialog取消的监听回调
   */
  public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }
}
