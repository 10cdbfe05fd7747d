/*
 * Volume meter that stacks seven slanted bars, shortest at the bottom, and fills them from the
 * bottom up to the level set by setVolumeLevel. onMeasure reports zero size on its first pass.
 * From the next pass on, it takes the height once, derives bar thickness, gap and width, and
 * builds one Path per bar. onDraw fills paths 0 through currentLevel. setVolumeLevel clamps volume
 * to 50–90 and maps it to a bar index using 5-unit thresholds.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melnetro.timi.R;

/**
 * 语音输入的音量等级显示View
 *
 * 一共绘制7个等级
 */
public class VoiceVolumeView extends View {

    private Context context;
    private Paint paint;
    private Path[] barPaths;  //每一个等级的路径

    private int height;
    private int barWidth;
    private int barGap;

    /**
     * Upper bounds 55, 60, … 85 for bars 0 to 6.
     */
    private double[] levelThresholds;//每个等级的阈值
    private final int MIN_LEVEL = 50; //最低等级
    private final int MAX_LEVEL = 90; //最高等级
    private final int BAR_COUNT = 7; //等级数量

    /**
     * Index of the highest bar filled; 0 shows only the bottom bar.
     */
    private double currentLevel = 0; //当前等级
    private int width;
    /**
     * Stays -1 until the first onMeasure call, which tells that pass apart from later ones.
     */
    private int firstMeasureSpec = -1;

    public VoiceVolumeView(Context context) {
        this(context, null);
    }

    public VoiceVolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceVolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        levelThresholds = new double[BAR_COUNT];
        barPaths = new Path[BAR_COUNT];
        for (int i = 0; i < BAR_COUNT; i++) {
            // i = 0 gives 50 + 5 = 55, and i = 6 gives 85.
            levelThresholds[i] = MIN_LEVEL + 5.0 * (i + 1);
        }

        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        paint.setStyle(Paint.Style.FILL); // 实心
        paint.setColor(ContextCompat.getColor(context, R.color.chat_voice_level_content));
    }

    private void buildBarPaths() {
        //构建多个等级的路径
        for (int i = 0; i < BAR_COUNT; i++) {
            // With height 100, barWidth is 10, the gap 5 and width 30. Bar 0 spans y 90–100, and
            // each bar above sits 15 px higher. Its right edge is 15 + 2·i, e.g. 27 for the top
            // bar.
            float top = height - barWidth - barWidth * i - barGap * i; //矩形等级上部高度
            float right = width / 2 + width / 2 / BAR_COUNT * i; //右边长度
            Path path = new Path(); //创建路径
            path.moveTo(0, top);
            path.rLineTo(right, 0);
            // The lower edge ends barGap short of the upper one, which gives each bar a slanted
            // right end.
            path.lineTo(right - barGap, top + barWidth);
            path.lineTo(0, top + barWidth);
            path.close();
            barPaths[i] = path;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取到此视图的大小尺寸，并进行初始化
        if(firstMeasureSpec == -1){
            // The first pass reports 0 × 0 whatever the spec; real sizing starts on the second
            // pass.
            firstMeasureSpec = heightMeasureSpec; //初次测量只记录高度规格
            setMeasuredDimension(0, 0);
            return;
        }

        /**
         * 只获取一次宽高
         */
        if (0 == height) {
            // Taken only once, so later height changes are ignored. Seven bars of a tenth of the
            // height plus six gaps of half that fill it: 7·10 + 6·5 = 100.
            height = MeasureSpec.getSize(heightMeasureSpec);
            barWidth = (int) (height / 1.0f / 10);
            barGap = barWidth / 2;
            width = barWidth * 3;
            buildBarPaths();
        }

        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制多个等级， 0为最低等级
        for (int i = 0; i <= currentLevel; i++) {
            canvas.drawPath(barPaths[i], paint);
        }
    }


    /**
     * 设置当前等级
     */
    public void setVolumeLevel(double level) {
        //当前等级
        if (level > MAX_LEVEL) {
            level = MAX_LEVEL;
        }
        if (level < MIN_LEVEL) {
            level = MIN_LEVEL;
        }

        // Starts at the top bar, so volumes of 85 to 90, which are below no threshold, show all
        // seven bars.
        currentLevel = BAR_COUNT - 1;
        for (int i = 0; i < levelThresholds.length; i++) { //遍历等级
            // For example, level 72 first falls below 75, which gives level 4. Levels of 85 and up
            // match no threshold and show the top bar.
            if (level < levelThresholds[i]) { //找到第一个高于当前音量的阈值
                double newLevel = i;
                if (newLevel == level) {
                    return;
                }
                currentLevel = newLevel;
                break; //跳出循环
            }
        }

        //刷新View并重新绘制等级
        invalidate();
    }

}
