/*
 * Reserves a gap of lineHeight px under rows through getItemOffsets and paints a rect of the same
 * height into that gap in onDraw. Both callbacks ask hasLine, so a row gets reserved space exactly
 * when it gets a drawn line. The setters only change fields, which are read on the list's next
 * layout and draw pass.
 */
package com.melnetro.timi.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.timi.R;

/**
 * Line under each row of a vertical list, inset by a start and an end padding. By default it is
 * 1 px of the common grey, and the last row has none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint();
    /**
     * Used both as the bottom offset and as the drawn rect's height, so the gap and the line stay
     * the same size.
     */
    private int lineHeight = 1;
    /**
     * Pixel insets resolved from dimension resources, kept in start/end terms; onDraw maps them to
     * left and right for the layout direction.
     */
    private int paddingStart;
    private int paddingEnd;
    /**
     * Read by hasLine for both offsets and drawing, so changing it moves space and line together.
     */
    private boolean drawLast;

    public DividerItemDecoration(Context context) {
        this.context = context;
        paint.setColor(ContextCompat.getColor(context, R.color.bg_common_grey));
    }

    /**
     * @param height line height in px
     */
    public void setDivider(int height, @DimenRes int paddingStartRes, @DimenRes int paddingEndRes,
                           @ColorRes int colorRes) {
        // The height is raw px, while the paddings and the colour are resource ids resolved here.
        lineHeight = height;
        setLinePadding(paddingStartRes, paddingEndRes);
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setLinePadding(@DimenRes int paddingStartRes, @DimenRes int paddingEndRes) {
        paddingStart = context.getResources().getDimensionPixelSize(paddingStartRes);
        paddingEnd = context.getResources().getDimensionPixelSize(paddingEndRes);
    }

    /**
     * True also draws a line under the last row.
     */
    public void setDividerFlag(boolean drawLast) {
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, which puts the gap under the row, where onDraw paints the
        // line.
        outRect.set(0, 0, 0, hasLine(parent, view, state) ? lineHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // In RTL the start inset goes on the right. On a 1080 px list with no list padding,
        // paddingStart 48 and paddingEnd 16, LTR draws from 48 to 1064 and RTL from 16 to 1032.
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int left = parent.getPaddingLeft() + (rtl ? paddingEnd : paddingStart);
        int right = parent.getWidth() - parent.getPaddingRight() - (rtl ? paddingStart : paddingEnd);
        // Only attached children are visited, so only rows currently laid out get painted.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent, child, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin and the rounded translationY are added so the line follows the
            // row's visible bottom while the row is translated, for example during item
            // animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + lineHeight, paint);
        }
    }

    private boolean hasLine(RecyclerView parent, View child, RecyclerView.State state) {
        // A view without an adapter position gets neither gap nor line. Otherwise the last
        // position, itemCount − 1, is skipped unless drawLast is set: with 5 items, positions 0–3
        // get lines and position 4 gets one only when drawLast is true.
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && (drawLast || position < state.getItemCount() - 1);
    }
}
