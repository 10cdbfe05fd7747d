/*
 * Single-line text view that shortens long text in the middle, keeping its start and end around
 * "...", when its width is set. The check runs only in onSizeChanged. Text set after a size change
 * is left to the end ellipsis set up in the constructor.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShowEmailTextView extends AppCompatTextView {
    private Paint textPaint;
    private int maxWidth;

    public ShowEmailTextView(Context context) {
        this(context, null);
    }

    public ShowEmailTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowEmailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        // This separate paint copies only the text size, so widths are measured without the
        // typeface or other styling.
        textPaint = new Paint();
        textPaint.setTextSize(getTextSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxWidth = w;

        String src = getText().toString().trim();
        float textWidth = textPaint.measureText(src);
        // Empty text, text that already fits and text of four characters or fewer are kept
        // unchanged.
        if (textWidth <= maxWidth || TextUtils.isEmpty(src) || src.length() <= 4) {
            return;
        }
        int beginIndex = src.length() / 2;

        String firstStr = src.substring(0, beginIndex);
        String lastStr = src.substring(beginIndex);
        // 从中间向两侧删减字符，直到文字宽度不超过控件宽度
        while (textWidth > maxWidth && lastStr.length() > 1) {
            lastStr = lastStr.substring(1);
            if (firstStr.length() <= 1) {
                break;
            }
            firstStr = firstStr.substring(0, firstStr.length() - 1);
            src = firstStr + "..." + lastStr;
            if (src.length() <= 5) {
                break;
            }
            textWidth = textPaint.measureText(src);

        }
        // Uses the current halves even after a break, when src has not been measured again.
        setText(firstStr + "..." + lastStr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
