/*
 * Vertical letter index drawn on a button, with each letter in an equal-height slot and the
 * touched slot drawn larger in a highlight colour. dispatchTouchEvent maps the touch's y position
 * to a slot and stores it in selectedIndex. It tells the listener on press and on slot changes. On
 * release, cancel or a touch outside the slots, it clears the index and reports the end.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

//定义字母导航的btn
public class SlideBar extends AppCompatButton {

    //字母数据
    private String[] letters = new String[]{};

    //正常文字的大小sp
    private static final int NORMAL_TEXT_SIZE_DP = 10;

    //选中文字的大小sp
    private static final int SELECTED_TEXT_SIZE_DP = 14;

    //正常颜色值
    private static final int NORMAL_COLOR = 0xFF5F5F5F;

    //选中颜色值
    private static final int SELECTED_COLOR = 0xFF3399FF;


    //画笔
    private Paint textPaint = new Paint();

    //按下第几个下标-1，表示手指抬起
    private int selectedIndex = -1;

    //监听
    private OnTouchAssortListener listener = null;

    //正常字体大小（PX）
    private int normalTextSizePx;

    //选择字体大小（PX）
    private int selectedTextSizePx;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextSizes(context);
    }

    private void initTextSizes(Context context) {
        // Both size constants are converted with the sp unit, so they follow the user's font
        // scale.
        normalTextSizePx = spToPx(context, NORMAL_TEXT_SIZE_DP);
        selectedTextSizePx = spToPx(context, SELECTED_TEXT_SIZE_DP);
    }

    /**
     * 设置监听，并实现回调接口
     *
     * @param listener
     */
    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.listener = listener;
    }

    /**
     * 设置字母数组
     *
     * @param letters
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        // postInvalidate lets the letters be set from a thread other than the UI thread.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取控件高和宽
        int height = getHeight();
        int width = getWidth();
        if (letters.length == 0) {
            return;
        }
        // Integer division: 260px and 26 letters give 10px slots. Leftover pixels stay empty at
        // the bottom.
        int itemHeight = height / letters.length;

        //遍历数组
        int size = letters.length;
        for (int i = 0; i < size; i++) {
            //设置画笔，抗锯齿，字体风格
            textPaint.setAntiAlias(true);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            textPaint.setTypeface(typeface);

            //是否选中状态
            if (i == selectedIndex) {
                textPaint.setColor(SELECTED_COLOR);
                textPaint.setTextSize(selectedTextSizePx);
                // reset at the end of each pass clears every paint setting, fake bold included.
                // That is why antialias and typeface are set again for each letter.
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setColor(NORMAL_COLOR);
                textPaint.setTextSize(normalTextSizePx);
            }

            // Centres the letter horizontally and puts its baseline at the bottom of its slot.
            // With 10px slots, letter 3 sits at y 40.
            float xPos = width / 2 - textPaint.measureText(letters[i]) / 2;
            float yPos = itemHeight * i + itemHeight;
            canvas.drawText(letters[i], xPos, yPos, textPaint);
            textPaint.reset();
        }
    }

    /**
     * 定义点击导航接口
     */
    public interface OnTouchAssortListener {
        void onTouchEnd();

        void onLetterSelected(String letter);
    }

    /**
     * Handles every touch itself without calling super and always returns true, so the button's
     * own touch and click handling never runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获取当前所点击按钮的下标，int值
        int oldSelected = (int) (event.getY() / getHeight() * letters.length);

        //判断按下事件是否在按钮范围内
        if (oldSelected < 0 || oldSelected >= letters.length) {
            // Example: height 260, 26 letters and y 95 give (int) 9.5 = 9. The cast truncates
            // toward zero, so y slightly above the top still maps to 0, while y at or below the
            // bottom is out of range. With no letters, every touch lands here.
            selectedIndex = -1;
            if (listener != null) {
                // 超出范围时通知回调
                listener.onTouchEnd();
            }
            invalidate();
            return true;
        }

        //判断按下事件，注意变量的引用
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press always reports its letter, even when it matches the previous one.
                selectedIndex = oldSelected;
                //判断接口是否被实现
                if (listener != null) {
                    listener.onLetterSelected(letters[selectedIndex]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves report only when the finger enters a different slot, so dragging within
                // one slot sends nothing.
                if (selectedIndex != oldSelected) {
                    selectedIndex = oldSelected;
                    //判断接口是否被实现
                    if (listener != null) {
                        listener.onLetterSelected(letters[selectedIndex]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is told before the index is cleared. The invalidate below then
                // redraws every letter in the normal style.
                if (listener != null) {
                    listener.onTouchEnd();
                }
                selectedIndex = -1;
                break;
            default:
                break;
        }
        invalidate();

        return true;
    }

    private int spToPx(Context context, float spValue) {
        // applyDimension returns a float, which the cast truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
}
