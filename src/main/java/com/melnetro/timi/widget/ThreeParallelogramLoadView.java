/*
 * A three-dot loading indicator that pulses each dot's scale and alpha out of phase and can slide
 * down into place from above its own bounds. initView inflates the dots and builds one AnimatorSet
 * of repeating per-dot animators, which startAnimation and stopAnimation drive. onSizeChanged
 * builds a separate short translation animator from the current height and parks the view one full
 * height up. slideIn plays that animator only from the parked position, and moveOut jumps straight
 * back to it. Both animators are cancelled when the view is detached.
 */
package com.melnetro.timi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeParallelogramLoadView extends LinearLayout {

    /**
     * Length in ms of one pulse cycle, shared by every child of animatorSet; with 1050 ms, dot 0
     * peaks at 1/6 of it, about 175 ms.
     */
    private static final long DURATION = 1050;
    /**
     * Length in ms of the slide from -height to 0.
     */
    private static final long TRANSLATE_DURATION = 100;

    private ImageView[] dots;
    private ObjectAnimator translateAnimator;
    /**
     * Last height seen in onSizeChanged, and 0 until the first layout; moveOut and slideIn compare
     * against its negation.
     */
    private int translationHeight;
    private AnimatorSet animatorSet;

    public ThreeParallelogramLoadView(Context context) {
        this(context,null);
    }

    public ThreeParallelogramLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ThreeParallelogramLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.translationHeight = h;
        // Rebuilt on every size change so the slide distance matches the new height, e.g. h = 120
        // slides from -120 to 0.
        translateAnimator = ObjectAnimator.ofFloat(this,TRANSLATION_Y,-h,0);
        translateAnimator.setDuration(TRANSLATE_DURATION);
        translateAnimator.setInterpolator(new DecelerateInterpolator());
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Puts the dots back at their rest scale and alpha as the slide begins, so the
                // view enters from a known state.
                resetViews();
            }
        });
        // Parks the view one full height above its laid-out position, which is the exact value
        // slideIn checks for.
        setTranslationY(-translationHeight);
        resetViews();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weight_three_parallelogram_loading,this,true);
        dots = new ImageView[] {
                findViewById(R.id.ic_0),
                findViewById(R.id.ic_1),
                findViewById(R.id.ic_2),
        };

        // One keyframe list per dot, in dot order; the loop below reads entry i for dot i, so
        // there must be at least as many lists as dots.
        List<List<Keyframe>> keyframesList = new ArrayList<>();
        Keyframe kf0, kf1, kf2, kf3;
        List<Keyframe> keyframes;

        // 第一个跳动动画
        kf0 = Keyframe.ofFloat(0f, 0.6666667f);
        // Dot 0 starts at 0.667, rises to 1 at 1/6 of the cycle, falls to 0 at 2/3, and returns to
        // 0.667 so the repeat joins without a jump.
        kf1 = Keyframe.ofFloat(0.16666667f, 1f);
        kf2 = Keyframe.ofFloat(0.6666667f, 0f);
        kf3 = Keyframe.ofFloat(1f, 0.6666667f);

        keyframes = new ArrayList<>();
        keyframes.add(kf0);
        keyframes.add(kf1);
        keyframes.add(kf2);
        keyframes.add(kf3);

        keyframesList.add(keyframes);

        // 第二个跳动动画
        kf0 = Keyframe.ofFloat(0f, 1f);
        // Middle dot: full size at the start and end of the cycle, 0 at the half-way point.
        kf1 = Keyframe.ofFloat(0.5f, 0f);
        kf2 = Keyframe.ofFloat(1.0f, 1f);

        keyframes = new ArrayList<>();
        keyframes.add(kf0);
        keyframes.add(kf1);
        keyframes.add(kf2);

        keyframesList.add(keyframes);

        // 第三个跳动动画
        kf0 = Keyframe.ofFloat(0f, 0.6666667f);
        // Dot 2 mirrors dot 0: it drops to 0 at 1/3 and rises to 1 at 5/6.
        kf1 = Keyframe.ofFloat(0.33333334f, 0f);
        kf2 = Keyframe.ofFloat(0.8333333f, 1f);
        kf3 = Keyframe.ofFloat(1.0f, 0.6666667f);

        keyframes = new ArrayList<>();
        keyframes.add(kf0);
        keyframes.add(kf1);
        keyframes.add(kf2);
        keyframes.add(kf3);

        keyframesList.add(keyframes);

        animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // 存在3个ImageView
        for (int i = 0; i < ThreeParallelogramLoadView.this.dots.length; i++) {
            Keyframe[] kfArr = keyframesList.get(i).toArray(new Keyframe[0]);
            // The same keyframes drive scaleY, scaleX and alpha, so a dot shrinks and fades
            // together; at value 0 it has no size and no opacity.
            PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(SCALE_Y,kfArr);
            PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(SCALE_X,kfArr);
            PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofKeyframe(ALPHA,kfArr);
            ObjectAnimator objAnimator = ObjectAnimator.ofPropertyValuesHolder(dots[i],scaleYValuesHolder,scaleXValuesHolder,alphaValuesHolder);
            // Each child repeats without end, so the set keeps running until stopAnimation cancels
            // it.
            objAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            animators.add(objAnimator);
        }
        animatorSet.playTogether(animators);
        // The set-wide duration overrides each child's own, so all three share the 1050 ms cycle
        // and stay in phase.
        animatorSet.setDuration(DURATION);
    }

    public void startAnimation() {
        if (this.animatorSet != null){
            this.animatorSet.start();
        }
    }

    public void stopAnimation() {
        if (this.animatorSet != null){
            this.animatorSet.cancel();
        }
    }

    /**
     * Rest pose: the middle dot at full scale, the outer dots at 0.8, all fully opaque.
     */
    public void resetViews() {
        for (int i = 0; i < dots.length; i++) {
            ImageView view = dots[i];
            view.setScaleX(1 == i ? 1f : 0.8f);
            view.setScaleY(1 == i ? 1f : 0.8f);
            view.setAlpha(1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        if (this.translateAnimator != null) {
            this.translateAnimator.cancel();
        }
    }

    public void moveOut() {
        setTranslationY(-translationHeight);
    }

    public void slideIn() {
        // Starts only from the parked position, so a call while the view is already shown or
        // mid-slide does nothing; before the first layout translateAnimator is still null and
        // nothing runs.
        if (getTranslationY() == -translationHeight) {
            if (translateAnimator != null) {
                translateAnimator.start();
            }
        }
    }
}
