/*
 * A LinearLayoutManager whose vertical scrolling can be switched off: canScrollVertically reports
 * the scrollEnabled flag, which starts true and is changed with setScrollEnabled.
 */
package com.melnetro.timi.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ControlScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ControlScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }
}
