package com.melnetro.timi.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Base of the app's popups; each subclass builds and configures its own content.
 */
public class BasePopup extends PopupWindow {

    public BasePopup(Context context) {
        super(context);
    }
}
