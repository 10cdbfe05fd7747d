package com.melnetro.timi.utils.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melnetro.timi.R;

public class InputViewHelper {

    public static void resetInputState(ViewGroup input){

    }

    /**
     * Shows the progress indicator while sending, otherwise the signal and send icons.
     *
     * @param input the input layout
     * @param sending whether a message is being sent
     */
    public static void setSendingState(ViewGroup input,boolean sending){
        // The layout must contain all three views, or the lookup returns null.
        ProgressBar progress = input.findViewById(R.id.pb_internal_chat_input_send);
        InternalSignalView signal = input.findViewById(R.id.iv_internal_chat_input_signal);
        ImageView icon = input.findViewById(R.id.iv_layout_chat_input_send);
        // The progress bar and the two icons are never visible together. INVISIBLE keeps their
        // space so the row does not shift.
        progress.setVisibility(sending ? View.VISIBLE : View.INVISIBLE);
        signal.setVisibility(sending ? View.INVISIBLE :View.VISIBLE);
        icon.setVisibility(!sending ? View.VISIBLE : View.INVISIBLE);
    }

    public static void resetFrame(FrameLayout chatFrm){

    }

    public static void hideInputs(ViewGroup input){
    }


}
