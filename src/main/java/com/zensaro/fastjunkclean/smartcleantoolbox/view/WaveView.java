/*
 * A Drawable that draws filled circles which grow and fade in a loop. startAnimation builds a
 * ValueAnimator from 0 to 1 that repeats without end. Each update stores the value in fraction and
 * invalidates, and draw turns fraction into one or three circles spaced evenly over a cycle.
 * Animation time and interpolator take effect only at the next startAnimation, while single-wave
 * mode is read by every draw. setVisible cancels the animator when the drawable is hidden and
 * starts it again when shown.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Despite its name a Drawable (set as a view's background): circles of the given colour grow from
 * the centre to the given radius and fade out from the given alpha, over and over.
 */
public class WaveView extends Drawable {
    private static final int WAVES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final float waveAlpha;
    /**
     * Read only when startAnimation builds the animator.
     */
    private long animationTime = 1000;
    private boolean singleWave;
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    /**
     * Cycle position from 0 to 1, written by the animator's update listener and read by draw.
     */
    private float fraction;

    public WaveView(int color, int radius, float alpha) {
        this.radius = radius;
        this.waveAlpha = alpha;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSingleWave(boolean singleWave) {
        this.singleWave = singleWave;
    }

    public void setWaveInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationTime);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (Float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int count = singleWave ? 1 : WAVES;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < count; i++) {
            // Waves are spread evenly over one cycle.
            float f = (fraction + (float) i / count) % 1f;
            // Alpha falls linearly as a circle grows: base 255, waveAlpha 0.4 and f 0.5 give (int)
            // 51.
            paint.setAlpha((int) (baseAlpha * waveAlpha * (1f - f)));
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius * f, paint);
        }
        // The base alpha is restored so that the value from setAlpha stays the starting point for
        // the next frame.
        paint.setAlpha(baseAlpha);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (animator != null) {
            // Hiding cancels the animator. Showing starts a cancelled animator again from the
            // beginning of a cycle, and only once startAnimation has created it.
            if (!visible) {
                animator.cancel();
            } else if (!animator.isStarted()) {
                animator.start();
            }
        }
        return changed;
    }
}
