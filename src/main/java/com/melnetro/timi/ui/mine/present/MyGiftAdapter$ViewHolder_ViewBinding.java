/*
 * Binds one gift row's views by id into the holder's two fields, and unbind() clears them again.
 * The constructor fills the fields and unbind() nulls them.
 */
package com.melnetro.timi.ui.mine.present;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;

public class MyGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyGiftAdapter.ViewHolder target;

    /**
     * Looks up the icon and count views in the row's own view, so each holder gets its own pair. A
     * required lookup fails at once if an id is missing or has the wrong type.
     */
    @UiThread
    public MyGiftAdapter$ViewHolder_ViewBinding(MyGiftAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mImgPresent = Utils.findRequiredViewAsType(source, R.id.img_present, "field 'mImgPresent'", ImageView.class);
        target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGiftAdapter.ViewHolder target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgPresent = null;
        target.mTxtCount = null;
    }
}
