/*
 * RecyclerView holder that binds its ButterKnife-annotated fields to the item view during
 * construction, so they are set once super(itemView) returns.
 */
package com.melnetro.timi.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * ViewHolder的封装，支持使用butterknife插件
 */

public class ButterKnifeViewHolder extends RecyclerView.ViewHolder {
    public ButterKnifeViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
