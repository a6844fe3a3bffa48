/*
 * Draws a stroked arc and, while attached and shown, animates it with one AnimatorSet of three
 * chained steps, each growing the arc from 15 to 255 degrees and shrinking it back while separate
 * animators turn it. Every animator's listener is handed this view, whose setters and static
 * helpers hold the angles onDraw paints. Attaching or becoming visible starts a cycle, detaching
 * cancels it. After the first setProgress no shown code sets indeterminate back to true, so no
 * cycle starts again.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import app.optimize.anim.CancelableHideListener;
import app.optimize.anim.CircularProgressAnimator;
import unnamed.CircularLoadingAnimationListener;
import unnamed.CircularLoadingAnimatorListener;

/**
 * Circular loading arc. While attached it spins on its own: the front end of the arc runs ahead,
 * then the back end catches up, while the whole arc turns. setProgress switches it to a fixed
 * arc for a progress of 0 to 100.
 */
public class CircularLoadingView extends View {
    public interface LoadingListener {
        void onLoadingEnd(float progress);
    }

    /**
     * Shortest arc in degrees, at the start and end of every step, so the arc never vanishes.
     */
    private static final float MIN_SWEEP = 15f;
    private static final int STEPS = 3;
    /**
     * Milliseconds for a whole cycle, split evenly over the steps and their two halves.
     */
    private static final long DURATION = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<LoadingListener> listeners = new ArrayList<>();
    private float startAngle = -90f;
    private float sweepAngle = MIN_SWEEP;
    private float rotateOffset;
    private float progress;
    private boolean indeterminate = true;
    private AnimatorSet animator;

    public CircularLoadingView(Context context) {
        this(context, null);
    }

    public CircularLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Flat caps keep the drawn arc exactly sweepAngle long.
        paint.setStrokeCap(Paint.Cap.BUTT);
        // Example: 3 dp is 6 pixels at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLUE);
    }

    public static List<LoadingListener> getListeners(CircularLoadingView view) {
        return view.listeners;
    }

    public static void applyProgress(CircularLoadingView view, Float value) {
        view.setProgress(value);
    }

    // Turns the whole arc; the next frame of the arc's own animators redraws it.
    public static void applyAnimationValue(CircularLoadingView view, Float value) {
        view.rotateOffset = value;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setProgress(float progress) {
        // Leaving spinning mode cancels the running cycle; later calls only store the value and
        // redraw.
        this.progress = progress;
        if (indeterminate) {
            indeterminate = false;
            stopAnimation();
        }
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Starts the spinning cycle again from the top; the cycle's end listener calls it to loop.
     * A hidden view, or one whose animators are off (they end at once), stops looping instead of
     * restarting every frame; it starts again when shown.
     */
    public void continueAnimation() {
        stopAnimation();
        if (!indeterminate || !isShown() || !animatorsEnabled()) {
            return;
        }
        // Each cycle starts at the top (-90 degrees in Canvas angles) with the shortest arc and no
        // turn.
        startAngle = -90f;
        sweepAngle = MIN_SWEEP;
        rotateOffset = 0f;
        animator = new AnimatorSet();
        AnimatorSet previous = null;
        for (int step = 0; step < STEPS; step++) {
            AnimatorSet next = createStep(step);
            AnimatorSet.Builder builder = animator.play(next);
            if (previous != null) {
                // Each step plays after the one before, so the three run in sequence.
                builder.after(previous);
            }
            previous = next;
        }
        animator.addListener(new CancelableHideListener(this));
        animator.start();
    }

    private AnimatorSet createStep(int step) {
        // With the constants: 360 * 2 / 3 = 240, plus 15 gives 255.
        float maxSweep = 360f * (STEPS - 1) / STEPS + MIN_SWEEP;
        // Steps start at -90, 150 and 390: step 0's front end reaches -90 + 255 = 165, and a 15
        // degree arc ending there starts at 150.
        float start = -90f + step * (maxSweep - MIN_SWEEP);
        // Integer division: 4000 / 3 = 1333, halved to 666 ms, so a cycle lasts 3996 ms.
        long half = DURATION / STEPS / 2;

        ValueAnimator frontEndExtend = ValueAnimator.ofFloat(MIN_SWEEP, maxSweep);
        frontEndExtend.setDuration(half);
        frontEndExtend.setInterpolator(new DecelerateInterpolator(1));
        frontEndExtend.addUpdateListener(new CircularLoadingAnimationListener(0, this));

        // The turn animators together run 0 to 720 degrees: step 0 covers 0 to 240, step 1 240 to
        // 480, step 2 480 to 720.
        ValueAnimator rotate1 = ValueAnimator.ofFloat(step * 720f / STEPS, (step + .5f) * 720f / STEPS);
        rotate1.setDuration(half);
        rotate1.setInterpolator(new LinearInterpolator());
        rotate1.addUpdateListener(new CircularLoadingAnimatorListener(1, this));

        // The back end follows: the sweep shrinks while the front end stays where it is.
        ValueAnimator backEndRetract = ValueAnimator.ofFloat(maxSweep, MIN_SWEEP);
        backEndRetract.setDuration(half);
        backEndRetract.setInterpolator(new DecelerateInterpolator(1));
        backEndRetract.addUpdateListener(new CircularProgressAnimator(this, maxSweep, start));

        ValueAnimator rotate2 = ValueAnimator.ofFloat((step + .5f) * 720f / STEPS, (step + 1) * 720f / STEPS);
        rotate2.setDuration(half);
        rotate2.setInterpolator(new LinearInterpolator());
        rotate2.addUpdateListener(new CircularLoadingAnimatorListener(2, this));

        AnimatorSet set = new AnimatorSet();
        set.play(frontEndExtend).with(rotate1);
        // The retract and second turn begin when the first turn ends, which is also when the
        // extend ends, since both last one half.
        set.play(backEndRetract).with(rotate2).after(rotate1);
        return set;
    }

    private static boolean animatorsEnabled() {
        // areAnimatorsEnabled exists from API 26; earlier versions count as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Restarts a loop that stopped while hidden; a running cycle is left alone.
        if (animator == null && isAttachedToWindow() && isShown()) {
            continueAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        continueAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the arc's path, so bounds are inset by half its width to stay
        // inside the padding: a 6 px stroke insets 3 px.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (indeterminate) {
            canvas.drawArc(bounds, startAngle + rotateOffset, sweepAngle, false, paint);
        } else {
            // Example: progress 50 draws a half circle clockwise from the top.
            canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint);
        }
    }
}
