/*
 * A six-digit code input that draws its own row of underlined cells in place of the usual edit
 * box. init removes the background and cursor, registers the view as its own TextWatcher and
 * prepares the paints. onMeasure lays out six equal cells from the measured size, and onDraw draws
 * one underline per cell with the typed character above it. afterTextChanged cuts input longer
 * than six characters and notifies the listener once the code is exactly six long.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melnetro.timi.R;
import com.melnetro.timi.utils.RtlUtil;

/**
 * 验证码输入控件
 */
public class VerifyCodeEditText extends AppCompatEditText implements TextWatcher {

    private static final String TAG = "VerifyCodeEditText";

    private static final int CODE_LENGTH = 6;
    private Paint linePaint;
    private Paint textPaint,accentPaint;
    private int viewWidth;
    private int viewHeight;
    private static final float LINE_WIDTH_DP = 0.5f;
    private int lineY;
    private int lineHalfLength;
    private int charSpacing;
    /**
     * Horizontal center of each cell in pixels, filled in onMeasure.
     */
    private int[] cellCenters = new int[CODE_LENGTH];
    private int topMargin;
    private int bottomMargin;
    private int centerY;
    private int textBaseline;

    public interface OnCodeInputListener {
        void onCodeComplete(String codeString);
    }

    private OnCodeInputListener listener;

    public void setOnCodeInputListener(OnCodeInputListener listener) {
        this.listener = listener;
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init() {
        //设置背景为无，可以修改为自己需要的颜色
        setBackground(null);
        //光标不可见
        setCursorVisible(false);
        //设置键盘显示为数字
        if (!RtlUtil.isRtl()){
            // The numeric keyboard is requested only in left-to-right layouts; in RTL the
            // inherited input type is kept.
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The view watches its own text, so afterTextChanged also runs for the setText calls it
        // makes itself.
        addTextChangedListener(this);

        // 0.5 dp is rounded to whole pixels, e.g. at density 3 it gives (int)(1.5 + 0.5) = 2.
        int lineWidthPx = dpToPx(getContext(), LINE_WIDTH_DP);
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidthPx);
        linePaint.setColor(0xFFD9D9D9);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);

        accentPaint = new Paint();
        accentPaint.setColor(getResources().getColor(R.color.colorAccent));

        requestFocus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        lineY = (int) (viewHeight * 0.95f);
        centerY = viewHeight / 2;
        topMargin = (int) (viewHeight * 0.1f);
        bottomMargin = (int) (viewHeight * 0.9f);
        // Each of the six cells is two of these half-widths wide; e.g. width 600 gives 50, centers
        // at 50, 150 up to 550, and a first underline running from 10 to 90.
        float cellWidth = viewWidth * 1f / 6 / 2;
        lineHalfLength = (int) (cellWidth * 0.8);
        for (int i = 0; i < CODE_LENGTH; i++) {
            cellCenters[i] = (int) (cellWidth * (1 + 2 * i));
        }
        textPaint.setTextSize(viewHeight*0.6f);
        // ascent is negative, so the baseline sits below the center by half the ascent, which
        // roughly centers the glyphs; e.g. height 100 gives text size 60 around centerY 50.
        textBaseline = (int) (centerY - (textPaint.getFontMetrics().ascent / 2f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so these cells replace the EditText's own drawing of its
        // text.
        String text = "";
        Editable editable = getText();
        if (editable != null) {
            text = editable.toString();
        }
        for (int i = 0; i < CODE_LENGTH; i++) {
            //画下划线
            canvas.drawLine(cellCenters[i] - lineHalfLength, lineY, cellCenters[i] + lineHalfLength, lineY, linePaint);

            // Cells past the typed length show only their underline.
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), cellCenters[i], textBaseline, textPaint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = s.toString().trim();
        int length = inputText.length();
        // A pasted 7-digit string is cut to 6; setText re-enters this method with length 6, which
        // fires the listener there, while this outer call skips it because its length is still 7.
        if (length > CODE_LENGTH) {
            setText(inputText.substring(0, CODE_LENGTH));
            setSelection(CODE_LENGTH);
        }
        if (length == CODE_LENGTH && listener!=null){
            listener.onCodeComplete(inputText);
        }
    }

    private int dpToPx(Context context, float dp) {
        final float brushdpi = context.getResources().getDisplayMetrics().density;
        // 根据手机适配进行density的计算
        return (int) (dp * brushdpi + 0.5f);
    }

}
