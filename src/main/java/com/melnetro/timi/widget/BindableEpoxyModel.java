/*
 * Epoxy holder that binds its ButterKnife-annotated fields to the item view in bindView; overrides
 * must call super.
 */
package com.melnetro.timi.widget;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public class BindableEpoxyModel extends EpoxyHolder {
    @Override
    @androidx.annotation.CallSuper
    protected void bindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
