/*
 * Builds and shows an AlertDialog asking the user to pay for a video call, and reports cancel or
 * charge to an OnPayListener. show stores the price and prompt flag, then initDialog inflates a
 * fresh layout and dialog on every call. bindListeners wires the two buttons so each dismisses the
 * dialog before notifying the listener. A no-prompt flag can be saved and read through
 * SharedPrefsUtils.
 */
package com.melnetro.timi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnetro.timi.R;
import com.melnetro.timi.utils.SharedPrefsUtils;
import com.melnetro.timi.utils.SystemUiUtils;

public class VideoTranslateDialog {
    private static final String NO_PROMPT_KEY = "Key_NoPrompt";
    public static final int PAY_CANCEL = 0;
    public static final int PAY_CHARGE = 1;
    public static final int PAY_OTHER = 2;

    private Context context;
    private TextView chargeText;
    private TextView cancelText;
    private TextView contentText;
    private AlertDialog dialog;
    private int price = 10;
    private OnPayListener listener;
    private boolean noPrompt;

    public VideoTranslateDialog(Context c) {
        context = c;
    }

    public void setListener(OnPayListener l) {
        listener = l;
    }

    /**
     * Each call replaces the dialog field with a new dialog. setListener must be called first,
     * because the click handlers call listener without a null check.
     */
    public void show(int price, boolean prompt) {
        this.price = price;
        noPrompt = prompt;
        initDialog();
        // If the window is null, nothing is shown.
        if (dialog.getWindow() != null) {
            // 显示期间暂不获取焦点，显示后再恢复
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            SystemUiUtils.setImmersiveMode(dialog.getWindow().getDecorView());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void initDialog() {
        // Inflated with no parent because the builder's setView supplies the container.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_video_translate, null);
        chargeText = root.findViewById(R.id.tv_dialog_video_trans_charge);
        cancelText = root.findViewById(R.id.tv_dialog_video_trans_cancel);
        contentText = root.findViewById(R.id.tv_dialog_video_trans_content);

        chargeText.setText(R.string.video_call_trans_dialog_charge);
        cancelText.setText(R.string.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);
        builder.setCancelable(true);
        dialog = builder.create();
        // Back or an outside touch cancels the dialog without calling onPay, since no cancel
        // listener is set.
        dialog.setCanceledOnTouchOutside(true);
        bindListeners();
    }

    private void bindListeners() {
        // The content is a fixed string resource, and the stored price is not inserted here.
        contentText.setText(R.string.video_call_price_pay_three_minutes);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Runs after dismissal; a null listener throws a NullPointerException here.
                listener.onPay(PAY_CANCEL);
            }
        });

        chargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onPay(PAY_CHARGE);
            }
        });


    }

    private void saveNoPrompt() {
        // Stores true under NO_PROMPT_KEY; nothing here ever resets it to false.
        SharedPrefsUtils.putValue(context, NO_PROMPT_KEY, true);
    }

    private boolean isNoPrompt() {
        // The Object returned is cast and unboxed to boolean, with DEFAULT_BOOLEAN as the fallback
        // when the key is absent.
        return (boolean) SharedPrefsUtils.getValue(context, NO_PROMPT_KEY, SharedPrefsUtils.DEFAULT_BOOLEAN);
    }

    /**
     * Returns null until show has run at least once.
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    public interface OnPayListener {
        void onPay(int selection);
    }
}
