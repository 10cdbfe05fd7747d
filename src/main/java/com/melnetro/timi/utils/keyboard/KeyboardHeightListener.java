/*
 * Declares a callback that receives a keyboard height together with an orientation value.
 */
package com.melnetro.timi.utils.keyboard;

public interface KeyboardHeightListener {

    void onKeyboardHeightChanged(int keyboardHeight, int keyboardOrientation);
}
