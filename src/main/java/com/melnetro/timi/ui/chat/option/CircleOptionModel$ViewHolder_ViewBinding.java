/*
 * Looks up the option row's text view into CircleOptionModel.ViewHolder.mTxt and clears it again
 * on unbind.
 */
package com.melnetro.timi.ui.chat.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;

public class CircleOptionModel$ViewHolder_ViewBinding implements Unbinder {
    private CircleOptionModel.ViewHolder target;

    @UiThread
    public CircleOptionModel$ViewHolder_ViewBinding(CircleOptionModel.ViewHolder target, View source) {
        this.target = target;

        // Fails with an exception naming field mTxt if the layout has no TextView with id txt.
        target.mTxt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'mTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleOptionModel.ViewHolder target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxt = null;
    }
}
