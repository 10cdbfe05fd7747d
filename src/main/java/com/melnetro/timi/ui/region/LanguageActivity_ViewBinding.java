/*
 * View binding for LanguageActivity. It finds the toolbar, search bar and language list by id,
 * stores them in the activity's fields, and unbind sets them back to null.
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
import com.melnetro.timi.widget.ToolbarView;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target) {
        // Without a given root, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;
        // A missing id, or a view of another type, makes the lookup throw with a message naming
        // the field.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_language, "field 'mToolbarView'", ToolbarView.class);
        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.sb_language, "field 'mSearchBar'", SearchBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbarView = null;
        target.mSearchBar = null;
        target.mRecyclerView = null;
    }
}
