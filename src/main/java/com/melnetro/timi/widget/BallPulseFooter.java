/*
 * Draws a loading footer for a pull-to-refresh layout as three circles that shrink and grow one
 * after another. The constructor reads the spinner style and two colors from styled attributes.
 * onStartAnimator switches the paint to the animating color and records a start time. dispatchDraw
 * computes each ball's scale from the wall-clock time elapsed since then, and while animating it
 * keeps requesting frames. onFinish stops the loop and restores the normal color. No animator
 * object is kept; the start time and the animating flag are the only animation state.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.melnetro.timi.res.Styleable;
import com.melnetro.timi.utils.DensityUtils;

public class BallPulseFooter extends InternalAbstract implements RefreshFooter {

    protected Paint paint;
    protected float spacing;

    /**
     * The color setters set these flags, and setPrimaryColors skips any color whose flag is set.
     */
    protected boolean normalColorSet;
    protected boolean animatingColorSet;
    protected int normalColor = 0xffeeeeee;
    protected int animatingColor = 0xffe75946;
    /**
     * The start of the pulse in milliseconds, or 0 when idle; dispatchDraw measures each ball's
     * phase from it.
     */
    protected long animationStartTime = 0;
    protected boolean animating = false;
    protected Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public BallPulseFooter(@NonNull Context context) {
        this(context, null);
    }

    public BallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The footer is at least 60 dp tall, so the circles have room even if the layout gives a
        // smaller height.
        setMinimumHeight(DensityUtils.dp2px(context, 60.0F));

        final TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.BallPulseFooter);
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        mSpinnerStyle = SpinnerStyle.Translate;
        // Attribute index 1 is used as an index into SpinnerStyle.values. When the attribute is
        // absent, the fallback is the ordinal of the style assigned just above.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // Attribute index 2 supplies the normal color and index 0 the animating color; if either
        // is absent, the field's initial value stays.
        if (ta.hasValue(2)) {
            setNormalColor(ta.getColor(2, 0));
        }
        if (ta.hasValue(0)) {
            setAnimatingColor(ta.getColor(0, 0));
        }

        ta.recycle();
        spacing = DensityUtils.dp2px(context, 4.0F);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // The circle radius is an eighth of the smaller side after two spacings are removed. For
        // example, a 400x120 view with spacing 8 gives cradius (120-16)/8 = 13, radius 26, and sx
        // = 200-34 = 166, so the ball centers land at 166, 200 and 234 with the middle ball
        // centered.
        final float cradius = (Math.min(width, height) - spacing * 2) / 8f;
        final float radius = 2 * cradius;
        final float sx = width / 2f - (spacing + radius);
        final float sy = height / 2f;

        long now = System.currentTimeMillis();

        for (int i = 0; i < 3; i++) {
            float translateX = radius * i + sx + spacing * i;

            float fraction = 0;
            // Ball i starts 120*(i+1) ms after the start time, and each ball loops every 750 ms.
            // Until its delay has passed, its fraction stays 0. For example, 500 ms after the
            // start, ball 0 has time 380 and fraction about 0.51.
            long time = now - animationStartTime - (120 * (i + 1));
            if (time > 0) {
                time %= 750;
                fraction = time / 750f;
            }
            float animationProgress = interpolator.getInterpolation(fraction);

            canvas.save();
            canvas.translate(translateX, sy);
            // The scale falls linearly from 1 to 0.3 as progress goes to 0.5, then rises back to 1
            // at progress 1. For example, progress 0.25 gives 1-0.35 = 0.65.
            if (animationProgress < 0.5f) {
                float scaleValue = 1 - 0.7f * animationProgress * 2;
                canvas.scale(scaleValue, scaleValue);
            } else {
                float scaleValue = 0.3f + 0.7f * (animationProgress * 2 - 1);
                canvas.scale(scaleValue, scaleValue);
            }
            canvas.drawCircle(0, 0, cradius, paint);
            canvas.restore();
        }

        super.dispatchDraw(canvas);

        // While animating, each frame requests the next one, so redrawing continues until
        // onFinish() clears the flag.
        if (animating) {
            invalidate();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // The guard stops repeated start calls from resetting the start time in the middle of a
        // pulse.
        if (!animating) {
            invalidate();
            animating = true;
            animationStartTime = System.currentTimeMillis();
            paint.setColor(animatingColor);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animating = false;
        animationStartTime = 0;
        paint.setColor(normalColor);
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return true;
    }

    /**
     * 设置 主要颜色
     *
     * @param colors 只会用到第1-2个颜色,分别作为 {@link #setAnimatingColor(int)}, {@link #setNormalColor(int)}
     */
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Two or more colors are needed before the first one becomes the animating color. Clearing
        // the flag again after the setter runs means a color applied here does not block later
        // calls to this method.
        if (!animatingColorSet && colors.length > 1) {
            setAnimatingColor(colors[0]);
            animatingColorSet = false;
        }
        if (!normalColorSet) {
            if (colors.length > 1) {
                setNormalColor(colors[1]);
            } else if (colors.length > 0) {
                // With a single color, the normal color is derived by compositing a fixed color
                // over the given one.
                setNormalColor(ColorUtils.compositeColors(0x99ffffff, colors[0]));
            }
            normalColorSet = false;
        }
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.mSpinnerStyle = mSpinnerStyle;
        return this;
    }

    /**
     * While animating, the paint keeps the animating color, and the new color is applied when
     * onFinish() stops the pulse.
     */
    public BallPulseFooter setNormalColor(@ColorInt int color) {
        normalColor = color;
        normalColorSet = true;
        if (!animating) {
            paint.setColor(color);
        }
        return this;
    }

    /**
     * The paint changes immediately only while animating. Otherwise the new color is used on the
     * next call to onStartAnimator().
     */
    public BallPulseFooter setAnimatingColor(@ColorInt int animatingColor) {
        this.animatingColor = animatingColor;
        animatingColorSet = true;
        if (animating) {
            paint.setColor(animatingColor);
        }
        return this;
    }
}
