/*
 * Animates a bitmap bursting into shrinking, jittering dots, for a QBadgeView. The constructor
 * samples the bitmap into a grid of particles and recycles the bitmap. Each frame, the update
 * listener invalidates the badge view, and the view is expected to call draw(canvas) from its own
 * drawing. If the view is gone or hidden, the animator cancels itself. When the animation ends,
 * reset() is called on the view if it still exists.
 */
package com.melnetro.timi.widget.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

/**
 * Description: 小红点爆炸
 */
public class BurstAnimator extends ValueAnimator {
    /**
     * Held weakly so that a running animation does not keep the view alive, which is why each
     * listener checks for null.
     */
    private WeakReference<QBadgeView> badgeRef;
    private Particle[][] particles;

    /**
     * 爆炸动画
     */
    public BurstAnimator(Bitmap bitmap, PointF center, QBadgeView qBadgeView) {
        badgeRef = new WeakReference<>(qBadgeView);
        // The animated value runs from 0 to 1 over 500 ms, and draw uses it as the fraction by
        // which every particle has shrunk.
        setFloatValues(0, 1);
        setDuration(500L);
        //创建爆炸粒子集合
        particles = createParticles(bitmap, center);
        //动画监听
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView qBadgeView1 = badgeRef.get();
                if (qBadgeView1 != null && qBadgeView1.isShown()) {
                    qBadgeView1.invalidate();
                } else {
                    cancel();
                }

            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView qBadgeView12 = badgeRef.get();
                if (null != qBadgeView12) {
                    qBadgeView12.reset();
                }
            }
        });
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                // The current animated value, between 0 and 1, is read again for every particle
                // and passed as the shrink fraction.
                particles[i][j]
                        .draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    /**
     * 创建爆炸粒子集合，创建后回收 bitmap
     */
    private Particle[][] createParticles(Bitmap bitmap, PointF center) {
        final int radius = 6;
        final int bmpW = bitmap.getWidth();
        final int bmpH = bitmap.getHeight();
        // The shorter side is always split into 6 cells: for a 30x24 bitmap the cell is 24/6 = 4,
        // which gives 6 rows and (int)(30/4) = 7 columns.
        float particleSize = Math.min(bmpW, bmpH) / ((float) radius);
        float left = center.x - bitmap.getWidth() / 2f;
        float top = center.y - bitmap.getHeight() / 2f;
        Particle[][] particles = (Particle[][]) Array.newInstance(Particle.class, (int) (bmpH / particleSize), (int) (bmpW / particleSize));

        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle particle = new Particle();
                float xInBitmap = particleSize * j;
                float yInBitmap = particleSize * i;
                // Each particle takes the colour of its cell's top-left pixel, and since
                // j*particleSize < width that pixel stays inside the bitmap.
                particle.color = bitmap.getPixel((int) xInBitmap, (int) yInBitmap);
                particle.x = left + xInBitmap;
                particle.y = top + yInBitmap;
                particle.radius = particleSize;
                // Random.nextInt needs a positive bound, so the bitmap must have a non-zero side.
                particle.jitterRange = Math.max(bmpW, bmpH);
                particles[i][j] = particle;
            }
        }

        // Recycled once sampling is done, so the caller must not use this bitmap afterwards.
        bitmap.recycle();

        return particles;
    }

    /**
     * 爆炸粒子
     */
    private class Particle {
        int color;
        float x, y, radius;
        int jitterRange;
        Paint paint = new Paint();
        Random random;

        public Particle() {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        public void draw(float angle, Canvas canvas) {
            paint.setColor(color);
            // Each frame moves the particle by nextInt(range)*0.1*(-0.5..0.5), so the offsets add
            // up as a random walk: with range 30 a step is at most 29*0.1*0.5 = 1.45 px per axis.
            x += random.nextInt(jitterRange) * 0.1f * (random.nextFloat() - 0.5f);
            y += random.nextInt(jitterRange) * 0.1f * (random.nextFloat() - 0.5f);
            // The radius shrinks linearly with the animated value and reaches 0 at value 1.
            canvas.drawCircle(x, y, radius - (angle * radius), paint);
        }
    }
}
