/*
 * Draws a list of emoji strings as a grid of seven columns and five rows, with a backspace bitmap
 * in the last cell of the first row, and turns a finished tap into an emoji or delete callback.
 * setEmojis keeps a marker entry at index 6 so that list index, drawn cell and tapped cell line
 * up. onDraw and getEmojiIndex both map an index to a cell as column i % 7 and row i / 7, using
 * the cell sizes that onMeasure stores.
 */
package com.melnetro.timi.widget.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiView extends FrameLayout {
    private static final String TAG = "EmojiView";

    private static final String DELETE_CHAR = "delete_char";
    private static final int DELETE_INDEX = 6;

    private static final int COLUMN_COUNT = 7;
    private static final int ROW_COUNT = 5;
    private static final int EMOJI_PAGE_SIZE = 18;

    private int fixedHeight;
    private boolean hasFixedHeight = false;
    private int viewWidth;

    private int cellWidth;
    private int cellHeight;

    private int textSize;

    private Paint paint;
    private Rect bounds;

    private Bitmap deleteIcon;

    private List<String> emojis;

    private EmojiListener listener;

    public void setEmojiViewListener(EmojiListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current list. With more than 6 entries, a marker goes in at index 6 (the one
     * from an earlier call is taken out first) and later entries shift up by one, so each drawn
     * cell and each tap index still point at the same entry.
     */
    public void setEmojis(List<String> list) {
        emojis.remove(DELETE_CHAR);
        emojis.addAll(list);
        if (emojis.size() > DELETE_INDEX) {
            emojis.add(DELETE_INDEX, DELETE_CHAR);
        }
        postInvalidate();
    }

    public EmojiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public EmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiView(@NonNull Context context) {
        this(context, null);
    }


    /**
     * After this call cellHeight is a fifth of the given height, and the measured height is this
     * height whatever the parent's spec says.
     */
    public void setFixedHeight(int height){
        fixedHeight = height;
        hasFixedHeight = true;
        invalidate();
    }

    private void initView(Context context) {
        setWillNotDraw(false);

        emojis = new ArrayList<>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);

        bounds = new Rect();

        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_emoji_back_space);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The remainder is removed first, so this is viewWidth / 7 rounded down: 1080 px gives
        // 1080 % 7 = 2, so 1078 / 7 = 154. The text size is then 154 / 2.5 = 61, and without a
        // fixed height the cells are 122 px tall and the view is 610 px.
        cellWidth = (viewWidth - viewWidth % COLUMN_COUNT) / COLUMN_COUNT;
        textSize = (int) (cellWidth  / 2.5f);
        paint.setTextSize(textSize);

        if(hasFixedHeight){
            cellHeight = fixedHeight / ROW_COUNT;
        }else{
            cellHeight = textSize * 2;
            fixedHeight = cellHeight * ROW_COUNT;
        }

        // The height spec is never read, so the view always claims either the fixed height or five
        // rows of cellHeight.
        setMeasuredDimension(viewWidth, fixedHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (emojis == null) {
            return;
        }

        int startX = cellWidth / 2;
        int startY = cellHeight / 2;

        // Ascent is negative and descent is positive, so drawing at the cell centre minus this
        // value puts the midpoint between ascent and descent on the centre.
        int baseLine = (int) ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2);

        for (int i = 0; i < emojis.size(); i++) {
            // Index 6 holds the marker, so its cell gets the bitmap instead of text. Entries from
            // 35 on fall in a sixth row, below the five measured rows.
            if(i == DELETE_INDEX){
                continue;
            }

            int x = startX + (i % COLUMN_COUNT) * cellWidth;
            int y = startY + (i / COLUMN_COUNT) * cellHeight - baseLine;
            canvas.drawText(emojis.get(i), x, y, paint);
        }

        // The bitmap is centred on cell 6 at its own pixel size whatever the list size, so it
        // shows even with six or fewer entries.
        int deleteX = startX + (DELETE_INDEX % COLUMN_COUNT) * cellWidth;
        int deleteY = startY + (DELETE_INDEX / COLUMN_COUNT) * cellHeight;

        bounds.left = deleteX - deleteIcon.getWidth() / 2;
        bounds.right = bounds.left + deleteIcon.getWidth();
        bounds.top = deleteY - deleteIcon.getHeight() / 2;
        bounds.bottom = bounds.top + deleteIcon.getHeight();

        canvas.drawBitmap(deleteIcon, null, bounds, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Returning true for every event, ACTION_DOWN included, keeps the whole gesture coming
        // here, so only the lift picks a cell.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int index = getEmojiIndex(x, y);

                if (listener != null) {
                    // Cell 6 means delete even when no marker was inserted. Other cells past the
                    // end of the list only log.
                    if(index == DELETE_INDEX){
                        listener.onDeleteClick();
                    }else if(index >= 0 && index < emojis.size()){
                        listener.onEmojiClick(emojis.get(index));
                    }else{
                        Log.d(TAG, "Illegal emoji index :" + index);
                    }
                }

                break;
        }
        return true;
    }

    private int getEmojiIndex(int x, int y){
        // With cells 154 by 122, a lift at x 500, y 200 is column 3, row 1, so index 3 + 7 = 10.
        return x / cellWidth + (y / cellHeight) * COLUMN_COUNT;
    }

    public void onSizeChange(int w, int h){

    }

    public interface EmojiListener{
        void onEmojiClick(String emoji);
        void onDeleteClick();
    }
}
