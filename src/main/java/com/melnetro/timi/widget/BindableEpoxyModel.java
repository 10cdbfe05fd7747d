package com.melnetro.timi.widget;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.airbnb.epoxy.ab;

public class BindableEpoxyModel extends ab {
    @Override
    @androidx.annotation.i_2
    protected void a(@NonNull View itemView) {
        // Binds this model's annotated fields to itemView on each call.
        ButterKnife.bind(this, itemView);
    }
}
