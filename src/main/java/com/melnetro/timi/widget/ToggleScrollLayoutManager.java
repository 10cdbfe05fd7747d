package com.melnetro.timi.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ToggleScrollLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled;

    public ToggleScrollLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    /**
     * scrollEnabled starts false, so canScrollVertically() returns false until setScrollEnabled(true). After that,
     * the superclass result decides.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
