/*
 * Time interpolator that scales input to six units. It rises from 0 to 1 along a half sine over
 * the first third, then falls back to 0 along a squared sine over the remaining two thirds.
 */
package com.melnetro.timi.widget;

import android.animation.TimeInterpolator;

/**
 * 分段正弦插值器
 */
public class SineInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float interpolation;
        float fraction = input * 6.0f;
        float start = 0;
        float segments = 6;

        if (fraction >= start && fraction < (1 - 0.6666666f) * segments) {
            float t = segments * 0.33333334f;
            float x = fraction - t / 2.0f - start;
            interpolation = (float) (Math.sin(3.1416f / t * x) * 0.5 + 0.5);
        } else if (fraction >= (1 - 0.6666666f) * segments && fraction < 6) {
            float t = 0.6666666f * segments;
            float x = fraction - 2.6666667f * segments / 2.0f - start;
            interpolation = (float) Math.pow(Math.sin(3.1416f / t * x) * 0.5 + 0.5, 2.0);
        } else {
            interpolation = 0;
        }
        return interpolation;
    }
}
