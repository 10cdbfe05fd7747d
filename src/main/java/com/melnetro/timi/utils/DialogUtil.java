/*
 * Each public method builds a CommonDialog through its AlertDialogBuilder, shows it, and returns
 * it so the caller can dismiss it later. All of them except showTipDialog go through show. show
 * always sets a negative button and fills in a missing negative callback.
 */
package com.melnetro.timi.utils;

import android.app.Activity;
import android.app.Dialog;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.dialog.CommonDialog;

/**
 * The app's confirm and tip dialogs (CommonDialog). As in CommonDialog, a button hands the dialog
 * to its callback, which closes it when it wants; a button without a callback just closes it.
 * A null button text shows the default label.
 */
public class DialogUtil {

    /**
     * No title, and default labels on both buttons.
     */
    public static CommonDialog showConfirmDialog(Activity activity, String message,
                                                 CommonDialog.OnClickListener onPositive,
                                                 CommonDialog.OnClickListener onNegative) {
        return show(activity, null, message, null, null, onPositive, onNegative);
    }

    /**
     * Note the callback order: negative first.
     */
    public static CommonDialog showConfirmDialog(Activity activity, String title, String message, String positiveText,
                                                 CommonDialog.OnClickListener onNegative,
                                                 CommonDialog.OnClickListener onPositive) {
        // Passes the callbacks on in show's order, positive before negative, so they are swapped
        // back here; the negative text stays null.
        return show(activity, title, message, positiveText, null, onPositive, onNegative);
    }

    public static CommonDialog showConfirmDialog(Activity activity, String title, String message, String positiveText,
                                                 String negativeText, CommonDialog.OnClickListener onPositive,
                                                 CommonDialog.OnClickListener onNegative) {
        return show(activity, title, message, positiveText, negativeText, onPositive, onNegative);
    }

    public static CommonDialog showConfirm(Activity activity, String message, CommonDialog.OnClickListener onPositive) {
        // Only the positive callback is given; the negative button falls back to dismissing.
        return show(activity, null, message, null, null, onPositive, null);
    }

    public static CommonDialog showDialog(Activity activity, String title, String message, String positiveText,
                                          String negativeText, CommonDialog.OnClickListener onPositive) {
        return show(activity, title, message, positiveText, negativeText, onPositive, null);
    }

    /**
     * A message with one button.
     */
    public static CommonDialog showTipDialog(Activity activity, String message, CommonDialog.OnClickListener onPositive) {
        // Goes around show and sets no title and no negative button, so no dismiss fallback is
        // added.
        return new CommonDialog.AlertDialogBuilder(activity).setMessage(message).setPositiveButton(null, onPositive).show();
    }

    /**
     * The shortage message with the current balance; the positive button leads to recharge.
     */
    public static CommonDialog showNotEnoughDialog(Activity activity, String message, String balance,
                                                   CommonDialog.OnClickListener onRecharge) {
        // Joins the message and balance with ": ", e.g. "Not enough coins" and "12" give "Not
        // enough coins: 12"; the positive label comes from R.string.recharge.
        return show(activity, null, message + ": " + balance, activity.getString(R.string.recharge), null, onRecharge, null);
    }

    private static CommonDialog show(Activity activity, String title, String message, String positiveText,
                                     String negativeText, CommonDialog.OnClickListener onPositive,
                                     CommonDialog.OnClickListener onNegative) {
        // setNegativeButton is always called, so every dialog built here has a negative button,
        // and a null callback is replaced by Dialog::dismiss.
        return new CommonDialog.AlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative != null ? onNegative : Dialog::dismiss)
                .show();
    }
}
