/*
 * Gives each row a top offset equal to the resolved margin, so neighbouring rows sit one margin
 * apart, and gives a bottom offset only to the last adapter position. With 3 items, position 2
 * gets the margin on both sides.
 */
package com.melnetro.timi.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a margin of the given dimension above every row, and below the last one.
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    private final int marginRes;

    public MarginItemDecoration(@DimenRes int marginRes) {
        this.marginRes = marginRes;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Resolved on every call from the resource id, so the id must name a dimension.
        int margin = parent.getResources().getDimensionPixelSize(marginRes);
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, margin, 0, position == state.getItemCount() - 1 ? margin : 0);
    }
}
