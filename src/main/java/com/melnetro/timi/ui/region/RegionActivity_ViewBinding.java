/*
 * View binding for RegionActivity. It finds the toolbar, search bar, region list and slide bar by
 * id, stores them in the activity's fields, and unbind clears all four.
 */
package com.melnetro.timi.ui.region;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.SearchBar;
import com.melnetro.timi.widget.SlideBar;
import com.melnetro.timi.widget.ToolbarView;

public class RegionActivity_ViewBinding implements Unbinder {
    private RegionActivity target;

    @UiThread
    public RegionActivity_ViewBinding(RegionActivity target) {
        // Lookups start from the window's decor view when no root is passed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegionActivity_ViewBinding(RegionActivity target, View source) {
        this.target = target;
        // Throws with a message naming the field when the id is missing or the view has another
        // type.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_region, "field 'mToolbarView'", ToolbarView.class);
        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.sb_region, "field 'mSearchBar'", SearchBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_region, "field 'mRecyclerView'", RecyclerView.class);
        target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar_region, "field 'mSlideBar'", SlideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegionActivity target = this.target;
        // Calling unbind again throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbarView = null;
        target.mSearchBar = null;
        target.mRecyclerView = null;
        target.mSlideBar = null;
    }
}
